package net.belvara.droidmachine.lib.levels;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.LevelProvider;

/**
 * Base for a fixed-size group of levels; subclasses supply the count, id, title and optional
 * tutorial pages per index.
 */
public abstract class LevelSet implements LevelProvider {

    private net.belvara.droidmachine.scene.tutorial.PageAction onComplete;
    protected final net.belvara.droidmachine.lib.GameBase gameData;

    public LevelSet(final net.belvara.droidmachine.lib.GameBase gameData) {
        this.gameData = gameData;
    }

    public final void setOnComplete(final net.belvara.droidmachine.scene.tutorial.PageAction onComplete) {
        this.onComplete = onComplete;
    }

    /**
     * Default is no tutorial pages for any level.
     */
    protected net.belvara.droidmachine.scene.tutorial.TutorialPages createLayout(final int starIndex) {
        return null;
    }

    @Override
    public String getSubtitle() {
        return String.format(net.belvara.droidmachine.messages.UiText.DESCRIPTION_LEVELS.toString(),
                getStars2(), getStars());
    }

    /**
     * Score for the whole set as stored under its id, shown against the level count in the
     * subtitle.
     */
    public final int getStars2() {
        return this.gameData.getLevelScore(this.getId());
    }

    @Override
    public Level getLevelAt(final int stars) {
        // Indexes past the last level yield null rather than an item.
        if (stars > this.getStars() - 1) {
            return null;
        }

        boolean locked = false;
    	if (DroidMachineGame.platform.getEdition() != Edition.PRO) {
   	        // Locked until the previous level has a score
	        locked = stars != 0
	                && this.gameData.getHighScore(this.getId() + "-" + (stars - 1)) == 0;
    	}            
        // Per-level keys take the form id-index, for example stage1-0.
        final String levelKey = this.getId() + "-" + stars;
        final int highscoreValue = this.gameData.getHighScore(levelKey);
        // A zero high score is shown as blank.
        final String highscorePreview = highscoreValue != 0
                ? Integer.toString(highscoreValue) : "";

        return new LevelItem(this.gameData, levelKey, this.getId(),
                this.createLayout(stars), this, stars,
                String.format(net.belvara.droidmachine.messages.UiText.LEVEL_NUMBER.toString(), stars + 1),
                highscorePreview, locked, this.onComplete);
    }

    @Override
    public boolean isLocked() {
        return false;
    }
}
