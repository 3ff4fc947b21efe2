package net.belvara.droidmachine.level;

import net.belvara.droidmachine.scene.tutorial.PageAction;

// PageAction that returns to the level list, then runs the level's own listener
final class LevelFinishListener implements PageAction {
    final LevelScreen owner;

    LevelFinishListener(LevelScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Returns to the level list before running the navigation action; this listener is only
        // built when that action is set.
        owner.game.showLoadingScreen();

        // invoke the navigation action passed to loadLevel
        owner.levelListener.run();
    }
}
