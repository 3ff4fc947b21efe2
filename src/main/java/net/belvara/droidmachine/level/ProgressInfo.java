package net.belvara.droidmachine.level;

import net.belvara.droidmachine.popup.Configurable;

// level info with a stored count and progress value
final class ProgressInfo implements Configurable {
    final PauseMenuBridge owner;

    // stored count
    private int score;

    // stored progress
    private float time;

    ProgressInfo(PauseMenuBridge owner) {
        this.owner = owner;

        // Count and progress start at zero until the popup sets them.
        score = 0;
        time = 0f;
    }

    // the level id as label
    @Override
    public final String getLabel() {
        return owner.level.levelData.getLevelId();
    }

    // stores the count
    @Override
    public final void setCount(int count) {
        score = count;
    }

    // stores the progress
    @Override
    public final void setProgress(float progress) {
        time = progress;
    }

    @Override
    public final int getCount() {
        return score;
    }

    @Override
    public final float getProgress() {
        return time;
    }

    // always enabled
    @Override
    public final boolean isEnabled() {
        return true;
    }
}
