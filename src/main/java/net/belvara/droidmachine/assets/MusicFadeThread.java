package net.belvara.droidmachine.assets;

import com.badlogic.gdx.audio.Music;

import net.belvara.droidmachine.action.VolumeLevel;
import net.belvara.droidmachine.settings.StateRegistry;

/**
 * One step of a music fade-in. Each step starts a new thread, which waits, then calls fadeTo again
 * with a higher volume.
 */
final class MusicFadeThread extends Thread {
	final float targetVolume;
	final Music music;

	MusicFadeThread(float targetVolume, Music music) {
		this.targetVolume = targetVolume;
		this.music = music;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(600);
			float currentVolume = ((VolumeLevel)StateRegistry.drawState.value).ratio;
			// Raises the volume by a tenth of the setting, capped at the setting. From 0.1 with a
			// setting of 0.8, the steps go 0.18, 0.26 and so on, ending at 0.8 after about 9 steps
			// of 600 ms.
			float nextVolume = targetVolume + (currentVolume / 10);
			nextVolume = (nextVolume > currentVolume) ? currentVolume : nextVolume;
			AssetCache.fadeTo(music, nextVolume);
		}
		catch(InterruptedException e) {
		}
	}
}
