package net.belvara.droidmachine;

import net.belvara.droidmachine.level2.Callback;
import net.belvara.droidmachine.level2.NewLevel;

/**
 * Level-list callback that shows the message on the second level list, then switches to the
 * simulation screen.
 */
final class ToastCallback implements Callback {
    final DroidMachineGame game;

    ToastCallback(DroidMachineGame game) {
        this.game = game;
    }

    /**
     * The count and selection limit go straight to NewLevel.create.
     */
    public final void onHit(String msg, int number, int max_selected) {
        NewLevel.create(DroidMachineGame.platform, msg, number, max_selected).load(this.game.levelListScreen2);
        this.game.showSimulationScreen();
    }
}
