/*
 * Runs when a level that is not the last in its set is completed. It builds the next level of the
 * same set and loads it through the same scene loader.
 */
package net.belvara.droidmachine.lib.levels;

import net.belvara.droidmachine.level2.SceneLoader;
import net.belvara.droidmachine.scene.tutorial.PageAction;

final class NextLevelAction implements PageAction {

    final LevelItem item;
    final SceneLoader menu;

    NextLevelAction(final LevelItem item, final SceneLoader menu) {
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void run() {
        // getLevelAt is called again here, so the next item's lock and high score are read at the
        // moment the action runs.
        this.item.levelSet.getLevelAt(this.item.index + 1).load(this.menu);
    }
}
