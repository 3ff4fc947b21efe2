/*
 * Click handler that asks the platform layer to open a fixed external profile link.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.popup.Sink;

final class TwitterAction implements Sink {

	final MainScreen owner;

	TwitterAction(final MainScreen owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object item) {
		DroidMachineGame.platform.openLink("https://twitter.com/example_account");
	};

}
