package net.belvara.droidmachine.lib.levels;

/**
 * Sixteen-level stage, also without tutorial pages.
 */
public final class Stage3Levels extends LevelSet {

	public Stage3Levels(final net.belvara.droidmachine.lib.GameBase gameData) {
		super(gameData);
	}

	@Override
	public final int getStars() {
		return 16;
	}

	@Override
	public final String getId() {
		return "stage3";
	}

	@Override
	public final String getTitle() {
		return net.belvara.droidmachine.messages.UiText.STAGE3.toString();
	}
}
