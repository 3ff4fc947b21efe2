package net.belvara.droidmachine.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.EntityType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

public abstract class SimulationLevel extends SelectionController {
    // tool palette for entity placement
    protected final ToolPalette control = new ToolPalette(this);

    public SimulationLevel(DroidMachineGame game) {
        super(game);
    }

    // initializes this level and sets both the play and the edit mode
    protected final synchronized void load(String levelName, Level level, ModeSimulation mode, TutorialPages tutorialPages) {
        super.enter(levelName, level, tutorialPages);

        DroidMachineGame.platform.recordLevelLoad(level, mode);

        // Play and edit modes both start as the loaded mode; stopSimulation returns the palette
        // to editMode.
        playMode = editMode = mode;

        control.changeMode(mode);
    }

    // switches the palette to SOLUTION mode, clears the selection, and starts the simulation
    @Override
    public final void startSimulation() {
        // The palette is put into SOLUTION mode and the selection cleared before the physics world
        // is built.
        control.setMode(ModeSimulation.SOLUTION);
        clearSelection();

        super.startSimulation();
    }

    @Override
    protected final void stopSimulation() {
        // The palette is restored before the physics teardown in the superclass.
        control.setMode(editMode);

        super.stopSimulation();
    }

    @Override
    protected void drawHud(SpriteBatch spriteBatch) {
        super.drawHud(spriteBatch);
        // draws the tool palette
        control.render(spriteBatch);
    }

    // creates a new entity of the given type and places it at the given position
    public final Entity spawnEntity(EntityType type, ModeSimulation mode, float x, float y, boolean validPlacement) {
        Entity entity = null;

        try {
            // If instantiation fails the error is reported and entity stays null, so the add and
            // placeAt lines below still run with a null entity.
            entity = (Entity) type.getClazz().newInstance();
            entity.type = type;
            entity.simulationMode = mode;
        } catch (IllegalAccessException e) {
            DroidMachineGame.platform.logError(e);
        } catch (InstantiationException e) {
            DroidMachineGame.platform.logError(e);
        }

        entities.add(entity);
        entity.placeAt(x, y, validPlacement);

        return entity;
    }

    // routes touch-down to the tool palette first, then to the selection controller
    @Override
    protected boolean onTouchDown(TouchState gesture) {
        // The palette gets the first chance; the selection controller sees the touch only if the
        // palette declines it.
        return control.handleTouchDown(gesture) || super.onTouchDown(gesture);
    }

    // routes drag to the tool palette first, then to the selection controller
    @Override
    protected boolean onDrag(TouchState gesture) {
        return control.handleTouchDragged(gesture) || super.onDrag(gesture);
    }

    // cancels any tool placement before delegating to the selection controller
    @Override
    protected boolean onTouchUp(TouchState gesture) {
        // A touch-up always ends any pending palette placement, whether or not the selection
        // controller then handles it.
        control.cancelPlacement();

        return super.onTouchUp(gesture);
    }
}
