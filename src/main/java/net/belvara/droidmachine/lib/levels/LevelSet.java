/*
 * Base for a set of levels: subclasses supply the count, id and title, and may add tutorial pages
 * per index. getLevelAt builds a fresh LevelItem for an index each time it is called, reading high
 * scores the host keeps under keys "<id>-<index>". Each item copies the completion action at
 * construction, so setOnComplete must be called before levels are fetched for that action to reach
 * them. LevelItem.load runs the action only for the last index and chains the others to the next
 * level.
 */
package net.belvara.droidmachine.lib.levels;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.LevelProvider;
import net.belvara.droidmachine.lib.GameBase;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

public abstract class LevelSet implements LevelProvider {

    /**
     * Null until setOnComplete is called, in which case the last level of the set has no
     * completion action.
     */
    private PageAction onComplete;
    protected final GameBase host;

    public LevelSet(final GameBase host) {
        this.host = host;
    }

    public final void setOnComplete(final PageAction onComplete) {
        this.onComplete = onComplete;
    }

    /**
     * Default is no pages for any index; subclasses override it for chosen indexes.
     */
    protected TutorialPages createTutorialPages(final int index) {
        return null;
    }

    @Override
    public String getSubtitle() {
        return String.format(UiText.DESCRIPTION_LEVELS.toString(),
                getCompletedCount(), getLevelCount());
    }

    /**
     * Number of this set's levels that have a score, shown against the level count in the
     * subtitle.
     */
    public final int getCompletedCount() {
        // The host does the counting, keyed by this set's id.
        return this.host.countCompletedLevels(this.getId());
    }

    @Override
    public Level getLevelAt(final int index) {
        // Any index past the last level gives null rather than an item.
        if (index > this.getLevelCount() - 1) {
            return null;
        }

        boolean locked = false;
    	// In PRO every level is open. Otherwise index 0 is always open, and index 3 of "stage1"
    	// opens only once "stage1-2" has a nonzero score.
    	if (DroidMachineGame.platform.getEdition() != Edition.PRO) {
   	        // Locked until the previous level has a score
	        locked = index != 0
	                && this.host.getHighScore(this.getId() + "-" + (index - 1)) == 0;
    	}            
        final String levelKey = this.getId() + "-" + index;
        final int highscoreValue = this.host.getHighScore(levelKey);
        // A score of zero means unplayed and shows as empty text.
        final String highscorePreview = highscoreValue != 0
                ? Integer.toString(highscoreValue) : "";

        // The displayed number is one-based, so index 0 is shown as level 1.
        return new LevelItem(this.host, levelKey, this.getId(),
                this.createTutorialPages(index), this, index,
                String.format(UiText.LEVEL_NUMBER.toString(), index + 1),
                highscorePreview, locked, this.onComplete);
    }

    @Override
    public boolean isLocked() {
        return false;
    }
}
