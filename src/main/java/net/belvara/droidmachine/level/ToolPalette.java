/*
 * Runs the tool palette of a simulation level: a static column and a dynamic column of buttons
 * that slide in and out by mode, plus the placement of one new entity from a chosen tool. Mode
 * changes set the target positions, render eases the columns toward them and draws the buttons,
 * touch-down arms a tool or spawns its entity, touch-drag moves or stretches that entity, and
 * cancelPlacement ends the placement. The entities list is the placement buffer shared by these
 * steps, and it never holds more than one entity because both spawn paths require it to be empty.
 */
package net.belvara.droidmachine.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.popup.ClickableImage;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.EntitySnapshotStore;
import net.belvara.droidmachine.scene.entity.EntityType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

public final class ToolPalette {

	private final SimulationLevel scene;
	
	/**
	 * World point where the current placement began; while placingNew is set, drags stretch the
	 * entity from this point to the touch.
	 */
	private float dragStartX;
	private float dragStartY;
	/**
	 * True when a touch-down on the playfield spawned the entity, so drags resize it; false when
	 * dragging off a button spawned it, so drags move it.
	 */
	private boolean placingNew;
	
	private ModeSimulation mode;
	
	/**
	 * Tool armed by a button press, or null when none is armed; cleared once its entity spawns or
	 * on any mode change.
	 */
	private EntityType selectedType = null;
	public final List entities = new ArrayList();
	
	/**
	 * Puts a column one button width left of originX; a column at this offset is not drawn.
	 */
	private final float hiddenOffset;
	private final float originX;
	private final float visibleX;
	/**
	 * Current x positions of the two columns, eased by render toward the targets of the mode; both
	 * start at 0.
	 */
	private float staticOffset;
	private float dynamicOffset;
	
	private final float buttonWidth;
	/**
	 * Created only outside the EDU edition and null otherwise, so every use checks the edition
	 * first.
	 */
	private ClickableImage buildAreaButton;
	private final ClickableImage staticRectangleButton;
	private final ClickableImage staticCircleButton;
	private final ClickableImage goalRectangleButton;
	private final ClickableImage goalCircleButton;
	private final ClickableImage staticPlotButton;
	private final ClickableImage dynamicRectangleButton;
	private final ClickableImage dynamicCircleButton;
	private final ClickableImage dynamicRodButton;
	
	public ToolPalette(SimulationLevel scene) {
		this.scene = scene;
		
		// The static rectangle button's width serves as the width of both columns.
		hiddenOffset = -AssetCache.getRegionWidth(TextureName.buttonStaticRectangle);
		buttonWidth = AssetCache.getRegionWidth(TextureName.buttonStaticRectangle) + 0f;
		originX = 0f;
		visibleX = originX + buttonWidth;
		
		// Buttons stack downward from the top of the screen. Each step subtracts the height of the
		// button placed next, so its top meets the previous button's bottom.
		float buttonPosY = DroidMachineGame.screenHeight - 0f - AssetCache.getRegionHeight(TextureName.buttonBuildArea);

		// In EDU the build-area slot is skipped, so the static rectangle button takes the top
		// position.
		if (DroidMachineGame.platform.getEdition() != Edition.EDU) {
			buildAreaButton = new ClickableImage(TextureName.buttonBuildArea, originX, buttonPosY);
			buttonPosY -= AssetCache.getRegionHeight(TextureName.buttonStaticRectangle) + 0f;
		}
		
		staticRectangleButton = new ClickableImage(TextureName.buttonStaticRectangle, originX, buttonPosY);
		buttonPosY -= AssetCache.getRegionHeight(TextureName.buttonStaticCircle) + 0f;

		staticCircleButton = new ClickableImage(TextureName.buttonStaticCircle, originX, buttonPosY);
		buttonPosY -= AssetCache.getRegionHeight(TextureName.buttonGoalRectangle) + 0f;
		
		goalRectangleButton = new ClickableImage(TextureName.buttonGoalRectangle, originX, buttonPosY);
		buttonPosY -= AssetCache.getRegionHeight(TextureName.buttonGoalCircle) + 0f;
		
		goalCircleButton = new ClickableImage(TextureName.buttonGoalCircle, originX, buttonPosY);
		buttonPosY -= AssetCache.getRegionHeight(TextureName.buttonStaticPlot) + 0f;
		
		staticPlotButton = new ClickableImage(TextureName.buttonStaticPlot, originX, buttonPosY);
		// The dynamic column starts again at the top, at visibleX.
		buttonPosY = DroidMachineGame.screenHeight - 0f - AssetCache.getRegionHeight(TextureName.buttonDynamicRectangle);

		dynamicRectangleButton = new ClickableImage(TextureName.buttonDynamicRectangle, visibleX, buttonPosY);
		buttonPosY -= AssetCache.getRegionHeight(TextureName.buttonDynamicCircle) + 0f;
		
		dynamicCircleButton = new ClickableImage(TextureName.buttonDynamicCircle, visibleX, buttonPosY);
		buttonPosY -= AssetCache.getRegionHeight(TextureName.buttonDynamicCircle) + 0f;
		
		dynamicRodButton = new ClickableImage(TextureName.buttonDynamicRod, visibleX, buttonPosY);
		
		// Starts in CREATE with both offsets at 0, so the first frames of render slide the dynamic
		// column from 0 out to visibleX.
		mode = ModeSimulation.CREATE;
	}
	
	/**
	 * Switches mode without moving the columns, so render animates them to the new targets. Also
	 * disarms any tool and resets all button sprites.
	 */
	public final void setMode(ModeSimulation mode) {
		this.mode = mode;
		this.selectedType = null;
		layoutButtons();
	}
	
	/**
	 * Switches mode and snaps both offsets straight to the mode's targets, so no slide follows.
	 * PLAY_LEVEL puts the dynamic column where the static one sits in CREATE. Any other mode keeps
	 * the current offsets.
	 */
	public final void changeMode(ModeSimulation mode) {
		this.mode = mode;
		
		if (this.mode == ModeSimulation.CREATE) {
			staticOffset = originX;
			dynamicOffset = visibleX;
		} else if (this.mode == ModeSimulation.PLAY_LEVEL) {
			staticOffset = hiddenOffset;
			dynamicOffset = originX;
		} else if (this.mode == ModeSimulation.SOLUTION) {
			staticOffset = hiddenOffset;
			dynamicOffset = hiddenOffset;
		}
		
		this.selectedType = null;
		layoutButtons();
	}
	
	/**
	 * Each offset moves 5 units per call toward its target and is clamped so it never overshoots.
	 * Example: with a 60-unit button, hiddenOffset is -60. After setMode(PLAY_LEVEL) from CREATE,
	 * the static column goes from 0 to -60 and the dynamic column from 60 to 0, each in 12 frames.
	 */
	public final void render(SpriteBatch g) {
		
		// Slide both tool columns toward their target offsets for the current mode.
		if (mode == ModeSimulation.CREATE) {
			if (staticOffset < originX)
				staticOffset += 5f;
			
			if (staticOffset > originX)
				staticOffset = originX;
			
			if (dynamicOffset < visibleX)
				dynamicOffset += 5f;
			
			if (dynamicOffset > visibleX)
				dynamicOffset = visibleX;
			
		} else if (mode == ModeSimulation.PLAY_LEVEL) {
			if (staticOffset > hiddenOffset)
				staticOffset -= 5f;
			
			if (staticOffset < hiddenOffset)
				staticOffset = hiddenOffset;
			
			// In PLAY_LEVEL the dynamic column can arrive from visibleX after CREATE or from
			// hiddenOffset after SOLUTION, so both directions are handled here.
			if (dynamicOffset > originX) {
				dynamicOffset -= 5f;
				if (dynamicOffset < originX)
					dynamicOffset = originX;				
			} else if (dynamicOffset < originX) {
				dynamicOffset += 5f;
				if (dynamicOffset > originX)
					dynamicOffset = originX;
			}
		} else if (mode == ModeSimulation.SOLUTION) {
			if (staticOffset > hiddenOffset)
				staticOffset -= 5f;
			
			if (staticOffset < hiddenOffset)
				staticOffset = hiddenOffset;
			
			if (dynamicOffset > hiddenOffset)
				dynamicOffset -= 5f;
			
			if (dynamicOffset < hiddenOffset)
				dynamicOffset = hiddenOffset;
		}
		
		// A column resting at hiddenOffset is skipped entirely. Otherwise posX is updated even for
		// buttons that isAvailable keeps from drawing.
		if (staticOffset > hiddenOffset) {
			if (DroidMachineGame.platform.getEdition() != Edition.EDU) {
				buildAreaButton.posX = staticOffset;
				if (isAvailable(EntityType.BUILD_AREA))
					buildAreaButton.draw(g);
			}
			
			staticRectangleButton.posX = staticOffset;
			if (isAvailable(EntityType.STATIC_RECTANGLE))
				staticRectangleButton.draw(g);
			
			staticCircleButton.posX = staticOffset;
			if (isAvailable(EntityType.STATIC_CIRCLE))
				staticCircleButton.draw(g);
			
			goalRectangleButton.posX = staticOffset;
			if (isAvailable(EntityType.GOAL_RECTANGLE))
				goalRectangleButton.draw(g);
			
			goalCircleButton.posX = staticOffset;
			if (isAvailable(EntityType.GOAL_CIRCLE))
				goalCircleButton.draw(g);
			
			staticPlotButton.posX = staticOffset;
			if (isAvailable(EntityType.STATIC_PLOT))
				staticPlotButton.draw(g);
		}
		
		if (dynamicOffset > hiddenOffset) {
			dynamicRectangleButton.posX = dynamicOffset;
			if (isAvailable(EntityType.DYNAMIC_RECTANGLE))
				dynamicRectangleButton.draw(g);
			
			dynamicCircleButton.posX = dynamicOffset;
			if (isAvailable(EntityType.DYNAMIC_CIRCLE))
				dynamicCircleButton.draw(g);
			
			dynamicRodButton.posX = dynamicOffset;
			if (isAvailable(EntityType.DYNAMIC_ROD))
				dynamicRodButton.draw(g);
		}
	}
	
	/**
	 * A type counts as available only when the scene policy's entity collection does not contain
	 * it, so that collection lists the withheld types.
	 */
	private boolean isAvailable(EntityType type) {
		return !scene.getPolicy().getEntities().contains(type);
	}

	/**
	 * Resets every button to its unselected sprite. Callers run this before setting one selected
	 * sprite, so only that button appears selected.
	 */
	private void layoutButtons() {
		if (DroidMachineGame.platform.getEdition() != Edition.EDU)
			buildAreaButton.setSprite(TextureName.buttonBuildArea);
		staticRectangleButton.setSprite(TextureName.buttonStaticRectangle);
		staticCircleButton.setSprite(TextureName.buttonStaticCircle);
		goalRectangleButton.setSprite(TextureName.buttonGoalRectangle);
		goalCircleButton.setSprite(TextureName.buttonGoalCircle);
		staticPlotButton.setSprite(TextureName.buttonStaticPlot);
		dynamicRectangleButton.setSprite(TextureName.buttonDynamicRectangle);
		dynamicCircleButton.setSprite(TextureName.buttonDynamicCircle);
		dynamicRodButton.setSprite(TextureName.buttonDynamicRod);
	}
	
	/**
	 * Returns true when the touch is consumed. Dynamic buttons respond in PLAY_LEVEL and CREATE,
	 * and static buttons only in CREATE. Buttons are hit-tested in screen coordinates, and the
	 * first match wins.
	 */
	public final boolean handleTouchDown(TouchState event) {
		if (mode == ModeSimulation.SOLUTION)
			return false;

		if (mode == ModeSimulation.PLAY_LEVEL || mode == ModeSimulation.CREATE) {
			// A button hit clears the scene selection, arms that tool, highlights its button and
			// posts its event. It returns before the spawn step, so one touch never both arms a
			// tool and places an entity.
			if (isAvailable(EntityType.DYNAMIC_RECTANGLE) && dynamicRectangleButton.contains(event.screenX, event.screenY)) {
				scene.clearSelection();
				selectedType = EntityType.DYNAMIC_RECTANGLE;
				layoutButtons();
				dynamicRectangleButton.setSprite(TextureName.buttonDynamicRectangleSelected);
				EventBus.post(EventType.ENTITY_BUTTON_DYNAMIC_RECTANGLE);
				return true;
			} else if (isAvailable(EntityType.DYNAMIC_CIRCLE) && dynamicCircleButton.contains(event.screenX, event.screenY)) {
				scene.clearSelection();
				selectedType = EntityType.DYNAMIC_CIRCLE;
				layoutButtons();
				dynamicCircleButton.setSprite(TextureName.buttonDynamicCircleSelected);
				EventBus.post(EventType.ENTITY_BUTTON_DYNAMIC_CIRCLE);
				return true;
			} else if (isAvailable(EntityType.DYNAMIC_ROD) && dynamicRodButton.contains(event.screenX, event.screenY)) {
				scene.clearSelection();
				selectedType = EntityType.DYNAMIC_ROD;
				layoutButtons();
				dynamicRodButton.setSprite(TextureName.buttonDynamicRodSelected);
				EventBus.post(EventType.ENTITY_BUTTON_DYNAMIC_ROD);
				return true;
			}
		}
		
		if (mode == ModeSimulation.CREATE) {
			if (DroidMachineGame.platform.getEdition() != Edition.EDU) {
				if (isAvailable(EntityType.BUILD_AREA) && buildAreaButton.contains(event.screenX, event.screenY)) {
					scene.clearSelection();
					selectedType = EntityType.BUILD_AREA;
					layoutButtons();
					buildAreaButton.setSprite(TextureName.buttonBuildAreaSelected);
					EventBus.post(EventType.ENTITY_BUTTON_BUILD_AREA);
					return true;
				}
			}
			if (isAvailable(EntityType.STATIC_RECTANGLE) && staticRectangleButton.contains(event.screenX, event.screenY)) {
				scene.clearSelection();
				selectedType = EntityType.STATIC_RECTANGLE;
				layoutButtons();
				staticRectangleButton.setSprite(TextureName.buttonStaticRectangleSelected);
				EventBus.post(EventType.ENTITY_BUTTON_STATIC_RECTANGLE);
				return true;
			} else if (isAvailable(EntityType.STATIC_CIRCLE) && staticCircleButton.contains(event.screenX, event.screenY)) {
				scene.clearSelection();
				selectedType = EntityType.STATIC_CIRCLE;
				layoutButtons();
				staticCircleButton.setSprite(TextureName.buttonStaticCircleSelected);
				EventBus.post(EventType.ENTITY_BUTTON_STATIC_CIRCLE);
				return true;
			} else if (isAvailable(EntityType.GOAL_RECTANGLE) && goalRectangleButton.contains(event.screenX, event.screenY)) {
				scene.clearSelection();
				selectedType = EntityType.GOAL_RECTANGLE;
				layoutButtons();
				goalRectangleButton.setSprite(TextureName.buttonGoalRectangleSelected);
				EventBus.post(EventType.ENTITY_BUTTON_GOAL_RECTANGLE);
				return true;
			} else if (isAvailable(EntityType.GOAL_CIRCLE) && goalCircleButton.contains(event.screenX, event.screenY)) {
				scene.clearSelection();
				selectedType = EntityType.GOAL_CIRCLE;
				layoutButtons();
				goalCircleButton.setSprite(TextureName.buttonGoalCircleSelected);
				EventBus.post(EventType.ENTITY_BUTTON_GOAL_CIRCLE);
				return true;
			} else if (isAvailable(EntityType.STATIC_PLOT) && staticPlotButton.contains(event.screenX, event.screenY)) {
				
				scene.clearSelection();
				selectedType = EntityType.STATIC_PLOT;
				layoutButtons();
				staticPlotButton.setSprite(TextureName.buttonStaticPlotSelected);
				EventBus.post(EventType.ENTITY_BUTTON_STATIC_PLOT);
				return true;
			}
		}
		
		// A later touch-down on the playfield spawns the armed tool's entity at the world touch
		// point, selects it and records the start point for resizing. The tool is then disarmed,
		// so each press places one entity. This step is skipped while a placement is already in
		// progress.
		if (selectedType != null && entities.size() == 0) {
			
			entities.add(scene.spawnEntity(selectedType, scene.editMode, event.worldX, event.worldY, true));
			scene.setSelection(entities);
			scene.updateSimulationFlags(entities);
			
			dragStartX = event.worldX;
			dragStartY = event.worldY;
			placingNew = true;
			selectedType = null;
			return true;
		}

		return false;
	}

	/**
	 * Called with screen coordinates despite the parameter names. Unlike handleTouchDown it
	 * ignores isAvailable, so the area of a withheld button still counts as a button.
	 */
	private boolean isTouchingButton(float worldX, float worldY) {
		if (mode == ModeSimulation.PLAY_LEVEL || mode == ModeSimulation.CREATE) {
			if (dynamicRectangleButton.contains(worldX, worldY) || dynamicCircleButton.contains(worldX, worldY) || dynamicRodButton.contains(worldX, worldY))
				return true;
		}
		
		if (mode == ModeSimulation.CREATE) {
			if ((DroidMachineGame.platform.getEdition() != Edition.EDU && buildAreaButton.contains(worldX, worldY)) || staticRectangleButton.contains(worldX, worldY) || staticCircleButton.contains(worldX, worldY)
					|| goalRectangleButton.contains(worldX, worldY) || goalCircleButton.contains(worldX, worldY) || staticPlotButton.contains(worldX, worldY))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Three cases are tried in order. A drag away from the buttons, with a tool armed and an empty
	 * buffer, spawns the entity at the touch. A drag with an entity in the buffer moves it, or
	 * stretches it if touch-down spawned it. A drag over a button is consumed and does nothing.
	 */
	public final boolean handleTouchDragged(TouchState event) {
		if (mode == ModeSimulation.SOLUTION)
			return false;

		if (!isTouchingButton(event.screenX, event.screenY) && selectedType != null && entities.size() == 0) {
			entities.add(scene.spawnEntity(selectedType, scene.editMode, event.worldX, event.worldY, false));
			scene.setSelection(entities);
			
			selectedType = null;
			
			dragStartX = event.worldX;
			dragStartY = event.worldY;
			placingNew = false;
			return true;
		} else if (entities.size() != 0) {
			
			// Example: after a touch-down at (2, 3), a drag to (6, 5) gives setEndpoints(2, 3, 6,
			// 5); a moved entity would instead take posX 6 and posY 5.
			if (!placingNew) {
				((Entity) entities.get(0)).posX = event.worldX;
				((Entity) entities.get(0)).posY = event.worldY;
			} else {
				((Entity) entities.get(0)).setEndpoints(dragStartX, dragStartY, event.worldX, event.worldY);				
			}
			
			scene.updateSimulationFlags(entities);
			return true;
		} else if (isTouchingButton(event.screenX, event.screenY)) {
			return true;
		}

		return false;
	}

	/**
	 * Ends the current placement and always returns false. If EntitySnapshotStore.restoreAll
	 * reports false, the buffered entity is removed from the scene and its tool is re-armed for
	 * another try. Otherwise the buttons are reset and the entity is committed. The buffer is
	 * cleared in both cases.
	 */
	protected final boolean cancelPlacement() {
		if (entities.size() != 0) {
			if (!EntitySnapshotStore.restoreAll(entities)) {
				selectedType = ((Entity) entities.get(0)).type;
				scene.clearSelection();
				scene.entities.removeAll(entities);
				scene.updateConnections();
			} else {
				layoutButtons();
				scene.commitEntities(entities);
			}
		}
		
		entities.clear();
		
		return false;
	}
}
