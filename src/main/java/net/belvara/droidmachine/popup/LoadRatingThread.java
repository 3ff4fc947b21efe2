/*
 * Background thread that fetches the user's rating and the overall rating for an item id through
 * ApiCalls.getRatings, then stores them in the owner widget's Configurable while the owner's
 * spinner is shown.
 */
package net.belvara.droidmachine.popup;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.api.ApiCalls;
import net.belvara.droidmachine.messages.UiText;

final class LoadRatingThread extends Thread {
	final RatingWidget owner;
	final String ratingText;

	LoadRatingThread(RatingWidget ratingWidget, String text) {
		owner = ratingWidget;
		ratingText = text;
	}

	@Override
	public final void run() {
		owner.spinner.setActive(true);
		try {
			// Index 0 holds the user's rating and index 1 the overall rating.
			Number[] ratings = ApiCalls.getRatings(ratingText);
			owner.rating.setUserRating(ratings[0].intValue());
			owner.rating.setRating(ratings[1].floatValue());
			owner.spinner.setActive(false);
		} catch (Exception e) {
			owner.spinner.setActive(false);
			owner.messages.onOptionToggled(UiText.ERROR_GET_RATING.toString(), true);
		}
	}
}
