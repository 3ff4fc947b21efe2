/*
 * Loads the game's textures, fonts and sounds one step at a time and serves them from static maps.
 * A caller keeps invoking loadNext, which uses loadedCount as a cursor through four phases (atlas,
 * texture regions, fonts, sound instances) until it returns true. getLoadProgress against
 * totalAssets gives a progress figure. Sounds are held as lists of Music objects, so several
 * copies of one effect can play at once. Music tracks fade in through fadeTo and MusicFadeThread,
 * while effects play at the sound volume. reset disposes everything and returns loadedCount to
 * zero so loading can start again; all state is static and most methods synchronize on the class,
 * including fadeTo when fade threads call it.
 */
package net.belvara.droidmachine.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.action.VolumeLevel;
import net.belvara.droidmachine.settings.StateRegistry;

public final class AssetCache {
    private static TextureAtlas atlas;
    /**
     * Each texture's region and its pixel position and size within the atlas, filled per texture
     * by loadNext; all five maps share the same keys.
     */
    private static final Map<TextureName, AtlasRegion> regions = new HashMap<TextureName, AtlasRegion>();
    private static final Map<TextureName, Integer> regionXs = new HashMap<TextureName, Integer>();
    private static final Map<TextureName, Integer> regionYs = new HashMap<TextureName, Integer>();
    private static final Map<TextureName, Integer> regionWidths = new HashMap<TextureName, Integer>();
    private static final Map<TextureName, Integer> regionHeights = new HashMap<TextureName, Integer>();
    private static final Map<FontFile, BitmapFont> fonts = new HashMap<FontFile, BitmapFont>();
    /**
     * Each sound maps to a list holding one Music instance per unit of its weight, so a weight-4
     * sound can play four overlapping copies; an entry may be null if both creation attempts
     * failed.
     */
    private static final Map<SoundFile, List<Music>> musics = new HashMap<SoundFile, List<Music>>();
    /**
     * Number of load steps: one for the atlas, one per texture, five per font and the summed sound
     * weights; with six fonts and sounds weighing 17, this is the texture count plus 48.
     */
    public static final int totalAssets = TextureName.values().length + 1 + (FontFile.values().length * 5) + SoundFile.totalWeight();
    private static int loadedCount = 0;
    /**
     * Track set by playMusic and used to restart, resume or adjust volume; null means no music is
     * selected.
     */
    private static SoundFile currentSound = null;
    public static boolean musicEnabled = true;

    private static synchronized void loadAtlas() {
        atlas = new TextureAtlas(Gdx.files.internal("data/textures/pack"), Gdx.files.internal("data/textures"));
        for (Texture texture : atlas.getTextures()) {
        	// Nearest filtering keeps pixels sharp when regions are scaled, instead of blending
        	// neighbours.
        	texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        }
    }

    public static synchronized void reset() {
    	// No need to unload assets as it is already unloaded
    	if(isIdle()) {
    		return;
    	}

    	musicEnabled = false;
    	
    	// Unloads all assets
		loadedCount = 0;
		regions.clear();
		regionXs.clear();
		regionYs.clear();
		regionWidths.clear();
		regionHeights.clear();
		if(atlas != null) {
			atlas.dispose();
		}
		atlas = null;

    	// Unloads all music
    	for (List<Music> list : musics.values()) {
    		if(list != null) {
    			for (Music music : list) {
    				if(music != null) {
    					music.dispose();
    				}
    			}
    		}
    	}
    	musics.clear();

		// Unloads all fonts
		for (BitmapFont font : fonts.values()) {
			if(font != null) {
				font.dispose();
			}
		}
		fonts.clear();
    }

    public static synchronized boolean isIdle() {
    	return loadedCount == 0;
    }

    public static synchronized boolean isFullyLoaded() {
    	return loadedCount == totalAssets;
    }

    public static synchronized int getLoadProgress() {
    	return loadedCount;
    }

    /**
     * Performs one load step and advances loadedCount by that step's size. It returns false on
     * every loading step, including the last, so only the call after the last step returns true
     * and resets the game timer. The atlas step must come first because region lookup reads it.
     */
    public static synchronized boolean loadNext() {
    	boolean done = false;
    	if(loadedCount == 0) {
    		loadAtlas();
    		loadedCount++;
    		done = false;
    	}
    	else if(loadedCount < TextureName.values().length + 1) {
    		// loadedCount-1 maps steps 1..N onto texture indexes 0..N-1, since step 0 was the
    		// atlas.
    		TextureName textureName = TextureName.values()[loadedCount-1];
    		AtlasRegion region = atlas.findRegion(textureName.regionName);
        	if(region != null) {
	    		regions.put(textureName, region);
	    		regionXs.put(textureName, region.getRegionX());
	    		regionYs.put(textureName, region.getRegionY());
	    		regionWidths.put(textureName, region.getRegionWidth());
	    		regionHeights.put(textureName, region.getRegionHeight());
        	}
        	else {
        		// A missing region aborts loading without advancing loadedCount, so a retry hits
        		// the same texture.
        		throw new RuntimeException(String.format("Cannot load asset for '%s'. ", textureName.regionName));
        	}
        	loadedCount++;
        	done = false;
    	}
    	else if(loadedCount < TextureName.values().length + 1 + (FontFile.values().length * 5)) {
        	// Each font counts as five steps but loads in one call; the offset divided by five
        	// picks the font, e.g. loadedCount N+6 gives offset 5, index 1, the second font.
        	FontFile fontFile = FontFile.values()[(loadedCount - (TextureName.values().length + 1)) / 5];
        	fonts.put(fontFile, new BitmapFont(Gdx.files.internal("data/fonts/" + fontFile.fileName), false));
        	loadedCount += 5;
        	done = false;
    	}
    	else if(loadedCount < TextureName.values().length + 1 + (FontFile.values().length * 5) + SoundFile.totalWeight()) {
    		// Finds the sound file this load step belongs to
    		SoundFile sound = SoundFile.getSoundAt((loadedCount - (TextureName.values().length + 1 + (FontFile.values().length * 5))));
    		if(sound != null) {
    			if(musics.get(sound) == null) {
    				musics.put(sound, new ArrayList<Music>());
    			}
    			Music music = null;
    			try {
    				// Creation is tried twice; after a second failure a null is stored, so the
    				// list keeps one slot per weight unit and the players skip it.
    				music = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/" + sound.fileName));
    			}
    			catch(Exception e) {
        			try {
        				music = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/" + sound.fileName));
        			}
        			catch(Exception e2) {
        				music = null;
        			}
    			}
				musics.get(sound).add(music);
    		}
	    	loadedCount++;
	    	done = false;
    	}
    	else {
    		done = true;
    		// Everything is loaded: resets the game's timer
    		DroidMachineGame.getInstance().timer = 0L;
    	}

    	return done;
    }

    /**
     * Reads the atlas directly without synchronization; the first loadNext step must already have
     * loaded it.
     */
    public static AtlasRegion findRegion(String name) {
    	return atlas.findRegion(name);
	}

	public static synchronized void restartCurrentMusic() {
		if(currentSound != null && DroidMachineGame.platform.isMusicEnabled()) {
			startFadeIn(currentSound);
		}
	}

    public static synchronized TextureRegion getTexture(TextureName textureName) {
    	return regions.get(textureName);
    }

    /**
     * Integer values unbox to float; calling this before the texture is loaded unboxes null and
     * throws NullPointerException.
     */
    public static synchronized float getRegionWidth(TextureName textureName) {
    	return regionWidths.get(textureName);
    }

    public static synchronized float getRegionHeight(TextureName textureName) {
    	return regionHeights.get(textureName);
    }
    
    public static synchronized float getRegionX(TextureName textureName) {
    	return regionXs.get(textureName);
    }

    public static synchronized float getRegionY(TextureName textureName) {
    	return regionYs.get(textureName);
    }

    public static synchronized BitmapFont getFont(FontFile fontFile) {
    	return fonts.get(fontFile);
    }

    public static synchronized void playMusic(SoundFile sound) {
    	currentSound = sound;
    	if(DroidMachineGame.platform.isMusicEnabled()) {
    		startFadeIn(sound);
    	}
    }

    /**
     * Plays only the first instance that is not already playing, so for a single-instance track a
     * repeated call leaves a running track alone. play comes before fadeTo because fadeTo ignores
     * instances that are not playing. The starting volume is at most 0.1, or the music setting if
     * that is lower.
     */
    private static synchronized void startFadeIn(SoundFile sound) {
		for (Music music : musics.get(sound)) {
			if(music != null && !isMusicPlaying(music)) {
				music.play();
				fadeTo(music, Math.min(0.1f, ((VolumeLevel)StateRegistry.musicVolume.value).ratio));
				music.setLooping(true);
				break;
			}
		}
    }

	/**
	 * Counts as not playing whenever the game's running flag is false or isPlaying throws.
	 */
	private static boolean isMusicPlaying(Music music) {
		boolean isPlaying = false;

		// isPlaying() may throw; that counts as not playing
		if(music != null) {
			try {
				if(DroidMachineGame.running) {
					isPlaying = music.isPlaying();
				}
			}
			catch(RuntimeException e) {
			}
		}

		return isPlaying;	}

	/**
	 * Sets the volume and, unless it already equals the music setting, starts a thread that raises
	 * it again after 600 ms. For example, a setting of 0.8 goes 0.1, 0.18, 0.26 … 0.74, then 0.82
	 * capped to 0.8, after nine threads. The chain ends if the music stops playing.
	 */
	static synchronized void fadeTo(Music music, float toVolume) {
    	if(isMusicPlaying(music)) {
    		music.setVolume(toVolume);
    		if(toVolume != ((VolumeLevel)StateRegistry.musicVolume.value).ratio) {
    			new MusicFadeThread(toVolume, music).start();
    		}
    	}
	}

    /**
     * Clears currentSound only when it is the sound being stopped; instances are paused, not
     * disposed, so they can be played again.
     */
    public static synchronized void stopMusic(SoundFile sound) {
    	if(currentSound == sound) {
    		currentSound = null;
    	}
    	if(DroidMachineGame.platform.isMusicEnabled()) {
    		pauseMusic(sound);
    	}
    }

    private static synchronized void pauseMusic(SoundFile sound) {
		for (Music music : musics.get(sound)) {
			if(music != null) {
				music.pause();
			}
		}
    }

    public static synchronized void adjustVolume() {
    	if(currentSound != null) {
			// Applies the setting directly to the first playing instance of the current track.
			for (Music music : musics.get(currentSound)) {
				if(music != null && isMusicPlaying(music)) {
					music.setVolume(((VolumeLevel)StateRegistry.musicVolume.value).ratio);
					break;
				}
			}
    	}
    }

    /**
     * When platform music is off, the current track is paused rather than started.
     */
    public static synchronized void resumeMusic() {
    	if(currentSound != null) {
    		if(DroidMachineGame.platform.isMusicEnabled()) {
    			startFadeIn(currentSound);
    		}
    		else {
    			pauseMusic(currentSound);
    		}
    	}
    }

	/**
	 * Effects use the sound volume while music uses the music volume. A sound is skipped when all
	 * of its instances are busy.
	 */
	public static synchronized void playIfEnabled(SoundFile sound) {
		// Unlike music, the volume is set before play and the instance does not loop.
		if(DroidMachineGame.platform.isSoundEnabled()) {
			for (Music music : musics.get(sound)) {
				if(music != null && !isMusicPlaying(music)) {
					music.setVolume(((VolumeLevel)StateRegistry.soundVolume.value).ratio);
					music.play();
					break;
				}
			}
		}
	}
}
