/*
 * Click handler for the levels button, which MainScreen creates only in the EDU edition; it calls
 * the game's showSerieScene without using the screen.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.popup.Sink;

final class StartGameListener implements Sink {

	final MainScreen screen;
	final DroidMachineGame game;

	StartGameListener(MainScreen screen, DroidMachineGame game) {
		this.screen = screen;
		this.game = game;
	}

	@Override
	public final void accept(Object result) {
		game.showSerieScene();
	}

}
