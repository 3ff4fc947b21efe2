package net.belvara.droidmachine.lib.levels;

import net.belvara.droidmachine.level2.SceneLoader;
import net.belvara.droidmachine.level2.Level;

/**
 * One playable level of a LevelSet; stars is its zero-based index in the set, and the key is
 * rebuilt from the stage id and that index.
 */
public final class LevelItem extends Level {

    private final net.belvara.droidmachine.lib.GameBase gameData;
    private final String stageId;
    final LevelSet levelSet;
    private final net.belvara.droidmachine.scene.tutorial.TutorialPages layout;
    private final net.belvara.droidmachine.scene.tutorial.PageAction onComplete;

    public LevelItem(final net.belvara.droidmachine.lib.GameBase gameData,
                     final String key, final String stageId, final net.belvara.droidmachine.scene.tutorial.TutorialPages layout,
                     final LevelSet levelSet, final int stars, final String description,
                     final String highscore, final boolean locked, final net.belvara.droidmachine.scene.tutorial.PageAction onComplete) {
        super(stars, key, description, highscore, locked);
        this.gameData = gameData;
        this.stageId = stageId;
        this.levelSet = levelSet;
        this.layout = layout;
        this.onComplete = onComplete;
    }

    @Override
    public final void load(final SceneLoader loader) {
        // The scene name is derived from the stage id and this level's index, the same value
        // getKey returns.
        final String sceneName = this.gameData.getGameData().readLevelFile(this.stageId, this.stars);
        net.belvara.droidmachine.scene.tutorial.PageAction onComplete = null;

        // Every level but the last chains to the next one on completion; only the last level runs
        // the set's own completion action, so a set's action fires once.
        if (this.stars < this.levelSet.getStars() - 1) {
            // Chain to the next level of the set
            onComplete = new NextLevelAction(this, loader);
        } else if (this.stars == this.levelSet.getStars() - 1) {
            onComplete = this.onComplete;
        }
        loader.loadScene(sceneName, this, onComplete, this.layout);
    }

    @Override
    public final String getKey() {
        return this.gameData.getGameData().readLevelFile(this.stageId, this.stars);
    }

    @Override
    public final boolean isStored() {
        return true;
    }

}
