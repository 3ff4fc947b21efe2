/*
 * Lists the sound files and how many playable instances of each AssetCache loads; the weights also
 * define the load steps of the sound phase.
 */
package net.belvara.droidmachine.assets;

public enum SoundFile {
	entityRotate("EntityRotate.ogg"),
	entityReshape("EntityReshape.ogg"),
	entityMove("EntityMove.ogg"),
	entitySelection("EntitySelection.ogg"),
	levelCompleted("LevelCompleted.ogg"),
	levelCompletedNewBestScore("LevelCompletedNewBestScore.ogg"),
	mainMenuLoop("OpeningScreen.ogg"),
	sceneLoop("GameScreen.ogg"),
	orangeHitOrange("OrangeHitOrange.ogg", 4),
	save("Save.ogg"),
	scroll("Scroll.ogg"),
	selection("Selection.ogg"),
	startSimulation("StartSimulation.ogg"),
	stopSimulation("StopSimulation.ogg");

	public final String fileName;
	/**
	 * Number of instances and load steps for this sound; 1 unless given.
	 */
	public final int weight;

	SoundFile(String fileName) {
		this(fileName, 1);
	}

	SoundFile(String fileName, int weight) {
		this.fileName = fileName;
		this.weight = weight;
	}

	public static int totalWeight() {
		int totalWeight = 0;
		for (SoundFile soundFile : values()) {
			totalWeight += soundFile.weight;
		}
		return totalWeight;
	}

	/**
	 * Maps a step offset to the sound whose weight range covers it: offsets 0–7 are the first
	 * eight sounds, 8–11 are orangeHitOrange and 12 is save. An offset outside 0–16 returns null.
	 */
	public static SoundFile getSoundAt(int position) {
		SoundFile soundFile = null;
		int pos = 0;
		for (SoundFile sound : values()) {
			if(position >= pos && position < pos + sound.weight) {
				soundFile = sound;
				break;
			}
			pos += sound.weight;
		}
		return soundFile;
	}
}
