/*
 * Lets code that holds only a PageAction, such as the HUD in HudLevelScreen, resume the owning
 * level screen once it finishes.
 */
package net.belvara.droidmachine.level;

import net.belvara.droidmachine.scene.tutorial.PageAction;

// PageAction that re-enters the level when run
final class LevelCompleteListener implements PageAction {
    final LevelScreen owner;

    LevelCompleteListener(LevelScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.onLevelEnter();
    }
}
