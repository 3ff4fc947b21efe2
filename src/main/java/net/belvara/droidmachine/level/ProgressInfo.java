package net.belvara.droidmachine.level;

import net.belvara.droidmachine.popup.Configurable;

// the level's rating binding, with the stored user rating and rating
final class ProgressInfo implements Configurable {
    final PauseMenuBridge owner;

    // stored user rating
    private int userRating;

    // stored rating
    private float rating;

    ProgressInfo(PauseMenuBridge owner) {
        this.owner = owner;

        // Both ratings start at zero until the popup sets them.
        userRating = 0;
        rating = 0f;
    }

    // the level id as uuid
    @Override
    public final String getUuid() {
        return owner.level.levelData.getLevelId();
    }

    // stores the user rating
    @Override
    public final void setUserRating(int userRating) {
        this.userRating = userRating;
    }

    // stores the rating
    @Override
    public final void setRating(float rating) {
        this.rating = rating;
    }

    @Override
    public final int getUserRating() {
        return userRating;
    }

    @Override
    public final float getRating() {
        return rating;
    }

    // always rateable
    @Override
    public final boolean isRateable() {
        return true;
    }
}
