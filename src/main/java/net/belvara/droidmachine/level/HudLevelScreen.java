package net.belvara.droidmachine.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.popup.MessagePopup;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.tutorial.PageAction;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

public abstract class HudLevelScreen extends LevelScreen {
    // instruction pages shown in the HUD; see loadLevel and refreshHud
    private TutorialPages tutorialPages;
    // instructions HUD popup
    private final MessagePopup hud = new MessagePopup();

    public HudLevelScreen(DroidMachineGame game) {
        super(game);
    }

    // true if this level has HUD instructions loaded
    protected final boolean hasTutorialPages() {
        return tutorialPages != null;
    }

    // true if the HUD instructions popup is currently visible
    protected final boolean isHudVisible() {
        return hud.isShowing();
    }

    // stores the instruction pages and, if present, resets them and opens the HUD
    @Override
    public synchronized void loadLevel(String levelName, Level levelData, ModeSimulation editMode, PageAction finishListener, TutorialPages pages) {
        super.loadLevel(levelName, levelData, editMode, finishListener, pages);

        // A null page set leaves the HUD closed and makes hasTutorialPages false.
        this.tutorialPages = pages;
        if (this.tutorialPages != null) {
            this.tutorialPages.reset();
            // The level is exited before the HUD opens; reenterListener re-enters it when the pages
            // are done.
            onLevelExit();
            hud.open(tutorialPages, this.reenterListener);
        }
    }

    @Override
    protected void drawHud(SpriteBatch spriteBatch) {
        super.drawHud(spriteBatch);
        // draws the HUD
        hud.draw(spriteBatch);
    }

    // restores the level instructions HUD
    protected final void refreshHud() {
        if (tutorialPages != null) {
            onLevelExit();
            hud.open(tutorialPages, reenterListener);
        }
    }

    // secondary key first dismisses the HUD, then falls through to super
    @Override
    protected boolean onSecondaryKey() {
        // The HUD sits above the pause menu in the input chain, so it gets every key and touch
        // first.
        if (hud.closeIfOpen()) {
            return true;
        }
        return super.onSecondaryKey();
    }

    // primary key is swallowed when the HUD is open
    @Override
    protected boolean onPrimaryKey() {
        if (hud.isOpen()) {
            return true;
        }
        return super.onPrimaryKey();
    }

    // lets the HUD handle touch-down first
    @Override
    protected boolean onTouchDown(TouchState gesture) {
        if (hud.handleTouch(gesture)) {
            return true;
        }
        return super.onTouchDown(gesture);
    }

    // blocks drag when the HUD is blocking
    @Override
    protected boolean onDrag(TouchState gesture) {
        if (hud.isBlocking()) {
            return true;
        }
        return super.onDrag(gesture);
    }

    // blocks touch-up when the HUD is blocking input
    @Override
    protected boolean onTouchUp(TouchState gesture) {
        if (hud.isBlockingInput()) {
            return true;
        }
        return super.onTouchUp(gesture);
    }
}
