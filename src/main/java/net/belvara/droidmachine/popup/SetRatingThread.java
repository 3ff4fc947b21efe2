/*
 * Background thread that sends a star vote for the owner's item through ApiCalls.rateModel, stores
 * the returned overall rating and the vote in the owner's Configurable, and reports success or the
 * error message through the owner's listener, with the spinner shown meanwhile.
 */
package net.belvara.droidmachine.popup;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.messages.UiText;

final class SetRatingThread extends Thread {
	final int stars;
	final RatingWidget owner;

	SetRatingThread(RatingWidget owner, int stars) {
		this.owner = owner;
		this.stars = stars;
	}

	@Override
	public final void run() {
		owner.spinner.setActive(true);
		try {
			Configurable config = owner.rating;
			config.setRating(ApiCalls.rateModel(owner.rating.getUuid(), stars));
			owner.rating.setUserRating(stars);
			owner.spinner.setActive(false);
			owner.messages.onOptionToggled(String.format(UiText.RATING_SETTED.toString(), stars), false);
		} catch (Exception e) {
			owner.spinner.setActive(false);
			owner.messages.onOptionToggled(UiText.ERROR.toString() + e.getMessage(), true);
		}
	}
}
