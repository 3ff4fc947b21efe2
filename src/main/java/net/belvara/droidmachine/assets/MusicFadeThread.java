/*
 * Carries out one step of a music fade-in on a separate thread, then calls back into
 * AssetCache.fadeTo, which starts the next step until the volume reaches the setting.
 */
package net.belvara.droidmachine.assets;

import com.badlogic.gdx.audio.Music;

import net.belvara.droidmachine.action.VolumeLevel;
import net.belvara.droidmachine.settings.StateRegistry;

final class MusicFadeThread extends Thread {
	final float fromVolume;
	final Music music;

	MusicFadeThread(float fromVolume, Music music) {
		this.fromVolume = fromVolume;
		this.music = music;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(600);
			float targetVolume = ((VolumeLevel)StateRegistry.musicVolume.value).ratio;
			// The step is a tenth of the current setting, capped at the setting itself.
			float nextVolume = fromVolume + (targetVolume / 10);
			nextVolume = (nextVolume > targetVolume) ? targetVolume : nextVolume;
			AssetCache.fadeTo(music, nextVolume);
		}
		catch(InterruptedException e) {
		}
	}
}
