/*
 * Handles a tap on the music toggle: it posts a music-options event, flips the platform's music
 * flag, calls AssetCache.resumeMusic, then refreshes the options popup's toggle sprites and slider
 * states.
 */
package net.belvara.droidmachine.popup;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;

final class MusicToggleListener implements Sink {
	final OptionsPopup owner;

	MusicToggleListener(final OptionsPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(final Object obj) {
		EventBus.post(EventType.MUSIC_OPTIONS);
		DroidMachineGame.platform.setMusicEnabled(!DroidMachineGame.platform.isMusicEnabled());
		AssetCache.resumeMusic();
		this.owner.refreshToggles();
	}
}
