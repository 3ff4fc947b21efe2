package net.belvara.droidmachine;

import net.belvara.droidmachine.level2.Callback;
import net.belvara.droidmachine.level2.NewLevel;

/**
 * New-level dialog callback: loads a new level of the given name and size into the second level
 * list, then switches to the simulation screen.
 */
final class NewLevelCallback implements Callback {
    final DroidMachineGame game;

    NewLevelCallback(DroidMachineGame game) {
        this.game = game;
    }

    public final void createLevel(String name, int width, int height) {
        // levelListScreen2 exists only in the PRO edition. The level is loaded into it before the
        // switch to the simulation screen.
        NewLevel.create(DroidMachineGame.platform, name, width, height).load(this.game.levelListScreen2);
        this.game.showSimulationScreen();
    }
}
