/*
 * Click handler for the options button; it shows MainScreen's options popup, which the screen's
 * input handlers then consult before its own buttons.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.popup.Sink;

final class ShowDialogListener implements Sink {

	final MainScreen screen;

	ShowDialogListener(MainScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void accept(Object result) {
		screen.optionsPopup.show(true);
	}

}
