package net.belvara.droidmachine.lib.levels;

import net.belvara.droidmachine.level2.SceneLoader;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.lib.GameBase;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

/**
 * One playable level of a LevelSet; index is its zero-based index in the set, and the key is
 * rebuilt from the stage id and that index.
 */
public final class LevelItem extends Level {

    private final GameBase host;
    private final String stageId;
    final LevelSet levelSet;
    private final TutorialPages tutorialPages;
    private final PageAction onComplete;

    public LevelItem(final GameBase host,
                     final String key, final String stageId, final TutorialPages tutorialPages,
                     final LevelSet levelSet, final int index, final String description,
                     final String highscore, final boolean locked, final PageAction onComplete) {
        super(index, key, description, highscore, locked);
        this.host = host;
        this.stageId = stageId;
        this.levelSet = levelSet;
        this.tutorialPages = tutorialPages;
        this.onComplete = onComplete;
    }

    @Override
    public final void load(final SceneLoader loader) {
        // The level file is found by the stage id and this level's index; getKey returns the same
        // text.
        final String json = this.host.getGameData().readLevelFile(this.stageId, this.index);
        PageAction onComplete = null;

        // Every level but the last chains to the next one on completion; only the last level runs
        // the set's own completion action, so a set's action fires once.
        if (this.index < this.levelSet.getLevelCount() - 1) {
            // Chain to the next level of the set
            onComplete = new NextLevelAction(this, loader);
        } else if (this.index == this.levelSet.getLevelCount() - 1) {
            onComplete = this.onComplete;
        }
        loader.loadScene(json, this, onComplete, this.tutorialPages);
    }

    @Override
    public final String getKey() {
        return this.host.getGameData().readLevelFile(this.stageId, this.index);
    }

    @Override
    public final boolean isStored() {
        return true;
    }

}
