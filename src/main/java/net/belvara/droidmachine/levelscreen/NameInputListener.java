/*
 * Receives the machine name typed into the EDU panel that PlayClickListener opens, creates the
 * machine through the game, then resets the panel.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.popup.MessageListener;

final class NameInputListener implements MessageListener {

	final PlayClickListener parent;

	NameInputListener(PlayClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onConfirm() {

	}

	@Override
	public final void onSubmit(String name) {
		parent.game.createNewMachine(name);
		parent.screen.eduPanel.reset();
	}
}
