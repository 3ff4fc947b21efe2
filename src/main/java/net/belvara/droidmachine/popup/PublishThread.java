/*
 * Worker that uploads the owner panel's level solution with its model id and score while the
 * panel's spinner runs. It then reports through the notifier: on success a saved-and-published
 * message with `published` set to true, on failure the error text plus the exception message with
 * `published` set to false.
 */
package net.belvara.droidmachine.popup;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.messages.UiText;

final class PublishThread extends Thread {

	final OnlinePanel owner;

	PublishThread(OnlinePanel owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {

		this.owner.spinner.setActive(true);

		try {

			// This blocking call runs on this worker thread, not on the thread that draws.
			ApiCalls.publishSolution(this.owner.level.getModelUuid(), this.owner.level.getScore(), this.owner.level.getSolution());

			this.owner.spinner.setActive(false);
			this.owner.notifier.onOptionToggled(UiText.MODEL_SAVED_PUBLISHED.toString(), false);
			this.owner.published = true;

		} catch (Exception e) {

			this.owner.spinner.setActive(false);
			this.owner.notifier.onOptionToggled(UiText.ERROR.toString() + e.getMessage(), true);
			this.owner.published = false;
		}
	}
}
