/*
 * Flips the platform sound flag when the sound toggle is tapped and posts a sound-options event,
 * then has the options popup refresh its toggle sprites and slider states.
 */
package net.belvara.droidmachine.popup;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;

final class SoundToggleListener implements Sink {
	final OptionsPopup owner;

	SoundToggleListener(final OptionsPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void accept(final Object obj) {
		DroidMachineGame.platform.setSoundEnabled(!DroidMachineGame.platform.isSoundEnabled());
		EventBus.post(EventType.SOUND_OPTIONS);
		this.owner.refreshToggles();
	}
}
