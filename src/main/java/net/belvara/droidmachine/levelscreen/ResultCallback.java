/*
 * Message-popup listener: submitting any result (its text is ignored) starts the platform's
 * rate-the-game flow, and confirming does nothing.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.popup.MessageListener;

final class ResultCallback implements MessageListener {

	final MainScreen owner;

	ResultCallback(final MainScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onSubmit(final String result) {
		DroidMachineGame.platform.rateGame();
	}

	@Override
	public void onConfirm() {
	}

}
