/*
 * Adapter that lets the rating widget read and write rating data directly on one Editable's entry.
 * The average rating, the user's own rating and the uuid are all read through item.getEntry().
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.level2.Editable;
import net.belvara.droidmachine.popup.Configurable;

final class SolutionBinding implements Configurable {

	final LevelOnlineDetailsScreen owner;
	final Editable item;

	SolutionBinding(final LevelOnlineDetailsScreen owner, final Editable item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void setRating(final float rating) {
		this.item.getEntry().rating = rating;
	}

	@Override
	public void setUserRating(final int ratingCount) {
		item.getEntry().userRating = ratingCount;
	}

	@Override
	public String getUuid() {
		return item.getEntry().uuid;
	}

	@Override
	public int getUserRating() {
		return item.getEntry().userRating;
	}

	@Override
	public float getRating() {
		return item.getEntry().rating;
	}

	@Override
	public boolean isRateable() {
		// Rateability comes from the Editable rather than the entry: SolutionEntry answers false
		// and UserSolutionEntry answers true.
		return item.isRateable();
	}

}
