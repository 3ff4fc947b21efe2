/*
 * Click handler for the credits button: it flips MainScreen's creditsOpen flag, and drawHud then
 * slides the panel in or out on later frames.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.popup.Sink;

final class ToggleCreditsListener implements Sink {

	final MainScreen screen;

	ToggleCreditsListener(MainScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void accept(Object result) {
		screen.creditsOpen = !screen.creditsOpen;
	}

}
