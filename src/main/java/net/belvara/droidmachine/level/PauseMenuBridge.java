package net.belvara.droidmachine.level;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.popup.Configurable;
import net.belvara.droidmachine.popup.Descriptor;
import net.belvara.droidmachine.popup.LevelCompletedPopup;

final class PauseMenuBridge extends LevelCompletedPopup {
    // the parent level
    final LevelScreen level;

    // creates a pause menu bridge for the given level screen
    PauseMenuBridge(LevelScreen level, DroidMachineGame game) {
        super(game);
        this.level = level;
    }

    // re-enters the level
    @Override
    public final boolean onClose() {
        // Both closing paths re-enter the level and report that the popup may close.
        level.onLevelEnter();

        return true;
    }

    // re-enters the level
    @Override
    public final boolean canClose() {
        level.onLevelEnter();

        return true;
    }

    // stops the simulation and returns to edit mode
    @Override
    public final void refresh() {
        level.stopSimulation();
    }

    // leaves the simulation screen
    @Override
    public final boolean onLevels() {
        // The popup is dismissed and any running simulation stopped before the exit event is
        // posted and the menu shown.
        dismiss();

        if (level.running) {
            level.stopSimulation();
        }

        EventBus.post(EventType.SIMULATION_SCREEN_EXIT);

        level.game.restoreScreen();

        return true;
    }

    // returns the level rating shown by the popup
    @Override
    public final Configurable createRating() {
        return new ProgressInfo(this);
    }

    // returns the solution the popup publishes
    @Override
    public final Descriptor createSolutionInfo() {
        return new DetailsInfo(this);
    }
}
