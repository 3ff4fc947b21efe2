/*
 * Loads a level off the calling thread. It keeps the arguments passed to startSimulation, has the
 * simulation screen load them, then tells the loading screen to finish.
 */
package net.belvara.droidmachine;

import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

final class SimulationThread extends Thread {
    final DroidMachineGame game;
    final String levelName;
    final Level level;
    final ModeSimulation mode;
    final PageAction action;
    final TutorialPages pages;

    SimulationThread(DroidMachineGame game, String levelName, Level level, ModeSimulation mode, PageAction action, TutorialPages pages) {
        this.game = game;
        this.levelName = levelName;
        this.level = level;
        this.mode = mode;
        this.action = action;
        this.pages = pages;
    }

    public final void run() {
        this.game.simulationScreen.loadLevel(this.levelName, this.level, this.mode, this.action, this.pages);
        // Runs only after loadLevel returns, so if loadLevel throws, the loading screen is never
        // finished.
        this.game.loadingScreen.finishLoading();
    }
}
