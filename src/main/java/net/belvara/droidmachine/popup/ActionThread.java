/*
 * Runs the owner's listener callback `onNo` off the render thread with the spinner shown, then
 * stops the spinner and clears the owner's `enabled` flag.
 */
package net.belvara.droidmachine.popup;

final class ActionThread extends Thread {

	final ActionButton owner;

	ActionThread(ActionButton owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		// show the spinner while the listener runs
		this.owner.setActive(true);
		this.owner.listener.onNo();
		this.owner.setActive(false);

		this.owner.enabled = false;

		return;
	}
}
