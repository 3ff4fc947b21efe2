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
	public void setProgress(final float rating) {
		// Rating updates are written straight onto the shared solver entry, so every holder of
		// that entry sees them.
		this.item.getEntry().rating = rating;
	}

	@Override
	public void setCount(final int ratingCount) {
		item.getEntry().userRating = ratingCount;
	}

	@Override
	public String getLabel() {
		return item.getEntry().uuid;
	}

	@Override
	public int getCount() {
		return item.getEntry().userRating;
	}

	@Override
	public float getProgress() {
		return item.getEntry().rating;
	}

	@Override
	public boolean isEnabled() {
		return item.isRateable();
	}

}
