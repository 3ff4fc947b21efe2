package net.belvara.droidmachine.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.popup.Dismissible;
import net.belvara.droidmachine.popup.LevelCompletedPopup;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

public abstract class LevelScreen extends SimulationLevel implements Dismissible {
    // navigation action passed to loadLevel, run after the level is completed
    PageAction levelListener = null;
    // action that re-enters the level; see LevelCompleteListener
    protected final PageAction reenterListener = new LevelCompleteListener(this);
    // pause/completion popup for this level
    final LevelCompletedPopup pauseMenu;

    public LevelScreen(DroidMachineGame game) {
        super(game);

        // creates the pause menu bridging this level to the popup system
        pauseMenu = new PauseMenuBridge(this, game);
    }

    // true if the pause menu is showing
    protected final boolean isPauseMenuShowing() {
        return pauseMenu.isShowing();
    }

    // initializes this level and stores the navigation action to run after completion
    public synchronized void loadLevel(String levelName, Level levelData, ModeSimulation editMode, PageAction finishListener, TutorialPages tutorialPages) {
        super.load(levelName, levelData, editMode, tutorialPages);

        levelListener = finishListener;
    }

    @Override
    protected void drawHud(SpriteBatch spriteBatch) {
        super.drawHud(spriteBatch);

        // draws pause menu
        pauseMenu.draw(spriteBatch);
    }

    @Override
    protected final void onSimulationFinished(int bonus, int count, int timeValue, int score) {
        // reports the result on a background thread
        PageAction listener = levelListener != null ? new LevelFinishListener(this) : null;

        ScoreReportThread scoreReport = new ScoreReportThread(this, listener, timeValue, count, bonus, score);
        // Reporting runs on its own thread so the render thread, which calls this from the step
        // loop, is not held up.
        scoreReport.start();
    }

    // dismisses the pause menu and notifies the level
    @Override
    public final void dismiss() {
        onLevelEnter();

        pauseMenu.dismiss();
    }

    // secondary key first dismisses the pause menu, then falls through to the selection controller
    @Override
    protected boolean onSecondaryKey() {
        // A secondary key that dismisses the pause menu is consumed and goes no further.
        if (pauseMenu.closeIfOpen()) {
            return true;
        }
        return super.onSecondaryKey();
    }

    // primary key is swallowed when the pause menu is open
    @Override
    protected boolean onPrimaryKey() {
        if (pauseMenu.isOpen()) {
            return true;
        }
        return super.onPrimaryKey();
    }

    // lets the pause menu handle touch-down first
    @Override
    protected boolean onTouchDown(TouchState gesture) {
        // Popups handle input before the level; each override returns true to stop the chain.
        if (pauseMenu.handleTouch(gesture)) {
            return true;
        }
        return super.onTouchDown(gesture);
    }

    // blocks drag when the pause menu is blocking
    @Override
    protected boolean onDrag(TouchState gesture) {
        if (pauseMenu.isBlocking()) {
            return true;
        }
        return super.onDrag(gesture);
    }

    // blocks touch-up when the pause menu is blocking input
    @Override
    protected boolean onTouchUp(TouchState gesture) {
        if (pauseMenu.isBlockingInput()) {
            return true;
        }
        return super.onTouchUp(gesture);
    }
}
