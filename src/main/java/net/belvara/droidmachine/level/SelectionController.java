/*
 * Keeps a list of selected scene entities and, on each frame, projects their centre to screen
 * space to draw move, rotate and reshape handles and three sliding buttons, each gated by the
 * active LevelRequest policy. Touch-down works through a fixed priority chain: the copy/paste
 * helper, the buttons, single-entity reshape and joint handles, the move ring and the rotate ring
 * around the projected centre, the base scene, and finally picking an entity under the finger. A
 * handle grab stores offsets in lastTouchX/Y and dragOffsetX/Y and sets dragMode, and onDrag reads
 * these to move, rotate or rebuild the entity from new endpoints. onTouchUp resets dragMode and
 * the one-shot start flags, then commits the selection. screenCenter and selectionRotation are
 * refreshed by focusEntity or destroyJoints before they are drawn or hit-tested, so both drawHud
 * and onTouchDown see current values.
 */
package net.belvara.droidmachine.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.ArcPoints;
import net.belvara.droidmachine.popup.Geometry;
import net.belvara.droidmachine.popup.InfoPopup;
import net.belvara.droidmachine.popup.Sink;
import net.belvara.droidmachine.popup.SlidingImage;
import net.belvara.droidmachine.popup.TouchState;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.entity.BlockEntity;
import net.belvara.droidmachine.scene.entity.BuildArea;
import net.belvara.droidmachine.scene.entity.DynamicEntity;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.Selection;
import net.belvara.droidmachine.scene.entity.RodEntity;
import net.belvara.droidmachine.scene.entity.StaticPlotEntity;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

/**
 * Scene base that keeps the current entity selection, draws its move,
 * rotate and reshape handles and the remove / copy / select-all buttons,
 * and routes touches to them.
 */
public abstract class SelectionController extends PhysicsScene implements OptionListener {
	/** Last touch reference: world coordinates while moving or rotating,
	 * the handle's screen offset from the touch while reshaping. */
	private float lastTouchX;
	private float lastTouchY;

	/** Currently selected entities; each has its {@code selected} flag set. */
	final List selected = new ArrayList();

	/** Screen-space centre of the current selection, projected through
	 * the active camera. */
	final Vector3 screenCenter = new Vector3();

	/** Copy/paste collaborator that gets the first chance at touches. */
	final Selection entityActions = new Selection();

	/** Currently-dragged handle — {@link DragMode#NONE} when idle. */
	private DragMode dragMode;

	/** Angle offset between the grabbed handle and the touch point,
	 * measured from the opposite end of the entity. */
	private float dragOffsetX = 0.0F;

	/** Distance offset between the grabbed handle and the touch point,
	 * measured from the opposite end of the entity. */
	private float dragOffsetY = 0.0F;

	/** Screen position of the handle being dragged. */
	private final float[] dragScreenPos;

	/** Rotation (radians) of the current selection, recomputed via
	 * {@link #focusEntity(Entity)} / {@link #destroyJoints(java.util.List)}. */
	private float selectionRotation;

	/** {@link LevelRequest} used when no other one is given. */
	private final TutorialPages idleState;

	// One-shot flags for the ENTITY_START_MOVE / ROTATE / RESHAPE bus
	// posts. Reset on touch-up so each new gesture fires its own event.
	private boolean moveStarted;
	private boolean rotateStarted;
	private boolean reshapeStarted;

	/** Message strip shown by {@link #onOptionToggled(String, boolean)}. */
	private final InfoPopup messageOverlay;

	/** Button callback shared by remove/copy/select-all. */
	private final Sink touchCallback;

	/**
	 * Buttons stacked at the right screen edge and sharing touchCallback; they are enabled by
	 * setSelection and by picking in onTouchDown, and disabled by clearSelection.
	 */
	final SlidingImage removeButton;
	final SlidingImage copyButton;
	final SlidingImage selectAllButton;

	/** Active mode policy — swapped by {@link #enter(String,
	 * Level, LevelRequest)}. */
	private LevelRequest policy;

	/** Handles a press on the remove, select-all or copy button. */
	static void onButtonTouched(SelectionController owner, Object button) {
		// Every button action needs a non-empty selection; with nothing selected a press does
		// nothing, which also keeps the copy averaging below from dividing by zero.
		if (owner.selected.size() != 0) {
			if (button == owner.removeButton) {
				// The loop runs over the selection list rather than the scene list, so removing
				// from owner.entities does not disturb it; skipped blocks stay in the scene but
				// still lose their selection below.
				for (Entity entity : (List<Entity>) owner.selected) {
					// Blocks can only be removed while creating a level
					if (entity instanceof BlockEntity && owner.editMode != ModeSimulation.CREATE) {
						continue;
					}
					owner.entities.remove(entity);
				}
				// clearSelection comes before commitEntities, so the removed entities have their
				// selected flags reset, and the commit receives the whole remaining scene list.
				owner.clearSelection();
				owner.commitEntities(owner.entities);
				EventBus.post(EventType.BUTTON_REMOVE);
			} else if (button == owner.selectAllButton) {
				// Candidates are filtered in place, and removal goes through the iterator so the
				// traversal stays valid while entries are dropped.
				List candidates = owner.expandConnected(owner.selected);
				Iterator iterator = candidates.iterator();
				while (iterator.hasNext()) {
					Entity entity = (Entity) iterator.next();
					if (!owner.isSelectable(entity)) {
						iterator.remove();
						continue;
					}
					// In PLAY_LEVEL, static plot entities are dropped even when isSelectable
					// accepts them.
					if (owner.editMode == ModeSimulation.PLAY_LEVEL && entity instanceof StaticPlotEntity) {
						iterator.remove();
					}
				}
				// setSelection replaces the whole selection and posts SELECT_ENTITY itself.
				owner.setSelection(candidates);
				EventBus.post(EventType.BUTTON_SELECT_ALL);
			} else if (button == owner.copyButton) {
				// The copy anchor is the mean position of the selection; for example, entities at
				// (0,0) and (4,2) give cx = 2 and cy = 1.
				float sumY = 0.0F;
				float sumX = 0.0F;
				for (Entity entity : (List<Entity>) owner.selected) {
					sumX += entity.posX;
					sumY = entity.posY + sumY;
				}
				float cx = sumX / owner.selected.size();
				float cy = sumY / owner.selected.size();
				// begin receives the same list object that clearSelection empties on the next
				// line, so begin must run first.
				owner.entityActions.begin(owner.selected, cx, cy, owner.editMode);
				owner.clearSelection();
				owner.onOptionToggled(UiText.ENTITIES_COPIED.toString(), false);
				EventBus.post(EventType.BUTTON_COPY);
			}
		}
	}

	public SelectionController(DroidMachineGame game) {
		super(game);
		// The start flags begin true, so the first drag of each kind posts its ENTITY_START_*
		// event; onTouchUp sets them back to true.
		this.moveStarted = true;
		this.rotateStarted = true;
		this.reshapeStarted = true;
		this.dragMode = DragMode.NONE;
		this.selectionRotation = 0.0F;
		this.dragScreenPos = new float[2];
		this.idleState = new TutorialPages();
		this.messageOverlay = new InfoPopup();
		this.touchCallback = new OwnerListener(this);

		// Each button's x is the right edge minus 5 px minus its width, and its slide range ends
		// at screenWidth. The y values stack downward: with 60 px tall buttons on an 800 px
		// screen, remove sits at 800-10-120 = 670, copy at 800-20-180 = 600 and select-all at
		// 800-25-240 = 535.
		this.removeButton = new SlidingImage(TextureName.buttonRemove, DroidMachineGame.screenWidth - 5.0F
			- AssetCache.getRegionWidth(TextureName.buttonRemove), DroidMachineGame.screenWidth,
			DroidMachineGame.screenHeight - 10.0F - 2.0F * AssetCache.getRegionHeight(TextureName.buttonRemove),
			this.touchCallback);
		this.removeButton.slideOut();

		this.copyButton = new SlidingImage(TextureName.buttonCopy, DroidMachineGame.screenWidth - 5.0F
			- AssetCache.getRegionWidth(TextureName.buttonCopy), DroidMachineGame.screenWidth,
			DroidMachineGame.screenHeight - 20.0F - 3.0F * AssetCache.getRegionHeight(TextureName.buttonCopy),
			this.touchCallback);
		this.copyButton.slideOut();

		this.selectAllButton = new SlidingImage(TextureName.buttonSelectAll, DroidMachineGame.screenWidth - 5.0F
			- AssetCache.getRegionWidth(TextureName.buttonSelectAll), DroidMachineGame.screenWidth,
			DroidMachineGame.screenHeight - 25.0F - 4.0F * AssetCache.getRegionHeight(TextureName.buttonSelectAll),
			this.touchCallback);
		this.selectAllButton.slideOut();

		// The policy starts as idleState, and enter replaces a null argument with idleState, so
		// policy is never null and the unguarded policy calls below are sound.
		this.policy = this.idleState;
	}

	/** Clears the selection, swaps the policy and loads the level.
	 *
	 * @param levelJson   passed on to the level loader
	 * @param level       the level to load
	 * @param newPolicy   mode-specific behaviour; {@code null} selects
	 *                    the idle policy
	 */
	protected final synchronized void enter(String levelJson, Level level,
			LevelRequest newPolicy) {
		// The old selection is cleared before the policy swap and level load, so no entity from
		// the previous level stays selected with its buttons enabled.
		this.clearSelection();
		if (newPolicy == null) {
			this.policy = this.idleState;
		} else {
			this.policy = newPolicy;
		}

		super.loadLevel(levelJson, level);
	}

	/** Returns the currently-active {@link LevelRequest}. */
	public final LevelRequest getPolicy() {
		return this.policy;
	}

	/** Renders the selection handles, the buttons and the message strip
	 * on top of the scene. */
	@Override
	protected void drawHud(SpriteBatch batch) {
		// The base HUD is drawn first so that the handles and buttons overlay it.
		super.drawHud(batch);
		if (this.selected.size() != 0) {
			// Centre and rotation are recomputed every frame, so the handles follow camera and
			// entity changes. One entity uses its own position and angle, while a group uses the
			// mean position and the mean angle.
			if (this.selected.size() == 1) {
				this.focusEntity((Entity) this.selected.get(0));
			} else {
				this.destroyJoints(this.selected);
			}

			float cx = this.screenCenter.x;
			float cy = this.screenCenter.y;
			float sRot = this.selectionRotation;

			// highlightHandle only sets the batch colour, which persists until the next setColor,
			// so it must be called just before each handle's draw.
			this.highlightHandle(batch, DragMode.MOVE);
			// The move sprite is drawn at half its region size, centred on the selection; for a
			// 100x100 region it is drawn 50x50 starting at cx-25, cy-25.
			float mh1 = AssetCache.getRegionWidth(TextureName.selectItemMove) / 2.0F;
			float mh2 = AssetCache.getRegionHeight(TextureName.selectItemMove) / 2.0F;
			batch.draw(AssetCache.getTexture(TextureName.selectItemMove),
				cx - mh1 / 2.0F, cy - mh2 / 2.0F,
				mh1 / 2.0F, mh2 / 2.0F,
				mh1, mh2, 1.0F, 1.0F, 0.0F);

			// The rotate ring is shown for any group, or for a single entity that is rotatable
			// when the policy allows rotation. onTouchDown repeats this condition for the rotate
			// hit test, so the two must change together.
			boolean drawRotate = this.selected.size() == 1 &&
				((Entity) this.selected.get(0)).isRotatable() &&
				this.policy.allowsRotation();
			if (this.selected.size() > 1 || drawRotate) {
				float rw = AssetCache.getRegionWidth(TextureName.selectItemRotate) / 2.0F;
				float rh = AssetCache.getRegionHeight(TextureName.selectItemRotate) / 2.0F;
				this.highlightHandle(batch, DragMode.ROTATE);
				// SpriteBatch.draw takes its rotation in degrees, so the radian angle is
				// multiplied by 57.295776 (180/π).
				batch.draw(AssetCache.getTexture(TextureName.selectItemRotate),
					cx - rw / 2.0F, cy - rh / 2.0F,
					rw / 2.0F, rh / 2.0F,
					rw, rh, 1.0F, 1.0F, sRot * 57.295776F);
			}

			if (this.selected.size() == 1) {
				// Width and height handles use handleAngle, so they stay axis-aligned for circles
				// and build areas, while the diagonal handles further down use sRot.
				float rot = handleAngle((Entity) this.selected.get(0));

				if (((Entity) this.selected.get(0)).isResizable() &&
					this.policy.allowsWidthReshape()) {
					// While this handle is being dragged, it is drawn at dragScreenPos, following
					// the finger, instead of at its computed arc point.
					float[] hp = this.dragMode == DragMode.WIDTH1 ? this.dragScreenPos :
						ArcPoints.pointAtAngle(this.screenCenter.x, this.screenCenter.y, rot);
					this.highlightHandle(batch, DragMode.WIDTH1);
					// Reshape sprites are 75x75, drawn from hp minus 37.5 with origin 37.5 so they
					// are centred on the handle point. The two width handles are turned rot-π/2
					// and rot+π/2; with rot = 0 that gives -90° and +90°.
					batch.draw(AssetCache.getTexture(TextureName.selectItemReshape),
						hp[0] - 37.5F, hp[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
						57.295776F * (rot - 1.5707964F));
					float[] hp2 = this.dragMode == DragMode.WIDTH2 ? this.dragScreenPos :
						ArcPoints.pointAtOppositeAngle(this.screenCenter.x, this.screenCenter.y, rot);
					this.highlightHandle(batch, DragMode.WIDTH2);
					batch.draw(AssetCache.getTexture(TextureName.selectItemReshape),
						hp2[0] - 37.5F, hp2[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
						57.295776F * (1.5707964F + rot));
				}

				if (((Entity) this.selected.get(0)).isDraggable() &&
					this.policy.allowsHeightReshape()) {
					// Height handles sit on the rot axis and are drawn at rot and rot+π, which is
					// 0° and 180° for an unrotated entity.
					float[] hp = this.dragMode == DragMode.HEIGHT1 ? this.dragScreenPos :
						ArcPoints.pointAtAngleUp(this.screenCenter.x, this.screenCenter.y, rot);
					this.highlightHandle(batch, DragMode.HEIGHT1);
					batch.draw(AssetCache.getTexture(TextureName.selectItemReshape),
						hp[0] - 37.5F, hp[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
						rot * 57.295776F);
					float[] hp2 = this.dragMode == DragMode.HEIGHT2 ? this.dragScreenPos :
						ArcPoints.pointAtAngleDown(this.screenCenter.x, this.screenCenter.y,
							rot);
					this.highlightHandle(batch, DragMode.HEIGHT2);
					batch.draw(AssetCache.getTexture(TextureName.selectItemReshape),
						hp2[0] - 37.5F, hp2[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
						57.295776F * (3.1415927F + rot));
				}

				// The four diagonal handles are placed and rotated with sRot, which for a single
				// selection is the entity's own angle from focusEntity. Unlike the width and
				// height handles, they therefore turn with circles too.
				if (((Entity) this.selected.get(0)).isSolid() &&
					this.policy.allowsDiagonalReshape()) {
					float[] hp = this.dragMode == DragMode.RESHAPE1 ? this.dragScreenPos :
						ArcPoints.pointAtAnglePlus60(this.screenCenter.x, this.screenCenter.y, sRot);
					this.highlightHandle(batch, DragMode.RESHAPE1);
					batch.draw(AssetCache.getTexture(TextureName.selectItemReshape),
						hp[0] - 37.5F, hp[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
						sRot * 57.295776F);
					float[] hp2 = this.dragMode == DragMode.RESHAPE2 ? this.dragScreenPos :
						ArcPoints.pointAtAngleMinus120(this.screenCenter.x, this.screenCenter.y,
							sRot);
					this.highlightHandle(batch, DragMode.RESHAPE2);
					batch.draw(AssetCache.getTexture(TextureName.selectItemReshape),
						hp2[0] - 37.5F, hp2[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
						sRot * 57.295776F);
					float[] hp3 = this.dragMode == DragMode.RESHAPE3 ? this.dragScreenPos :
						ArcPoints.pointAtOppositeAngle(this.screenCenter.x, this.screenCenter.y,
							sRot);
					this.highlightHandle(batch, DragMode.RESHAPE3);
					batch.draw(AssetCache.getTexture(TextureName.selectItemReshape),
						hp3[0] - 37.5F, hp3[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
						57.295776F * (3.1415927F + sRot));
					float[] hp4 = this.dragMode == DragMode.RESHAPE4 ? this.dragScreenPos :
						ArcPoints.pointAtAnglePlus120(this.screenCenter.x, this.screenCenter.y,
							sRot);
					this.highlightHandle(batch, DragMode.RESHAPE4);
					batch.draw(AssetCache.getTexture(TextureName.selectItemReshape),
						hp4[0] - 37.5F, hp4[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
						57.295776F * (3.1415927F + sRot));
				}

				if (this.selected.get(0) instanceof RodEntity &&
					this.policy.allowsJointEdit()) {
					RodEntity o = (RodEntity) this.selected.get(0);
					// Joint buttons sit at the same points as the height handles. They are faded
					// to 0.2 alpha during any drag and shown at 0.9 otherwise.
					float alpha = this.dragMode != DragMode.NONE ? 0.2F : 0.9F;
					if (o.startJointed) {
						batch.setColor(1.0F, 1.0F, 1.0F, alpha);
						float[] hp = ArcPoints.pointAtAngleUp(this.screenCenter.x,
							this.screenCenter.y, sRot);
						batch.draw(AssetCache.getTexture(o.startJointType.getSceneJointButton()),
							hp[0] - 37.5F, hp[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
							sRot * 57.295776F);
					}

					if (o.endJointed) {
						batch.setColor(1.0F, 1.0F, 1.0F, alpha);
						float[] hp = ArcPoints.pointAtAngleDown(this.screenCenter.x,
							this.screenCenter.y, sRot);
						batch.draw(AssetCache.getTexture(o.endJointType.getSceneJointButton()),
							hp[0] - 37.5F, hp[1] - 37.5F, 37.5F, 37.5F, 75.0F, 75.0F, 1.0F, 1.0F,
							sRot * 57.295776F);
					}

					// Colour is reset to opaque white so that the joint alpha does not tint later
					// draws.
					batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				}
			}

			// This reset also covers the case where the last highlightHandle call left a dimmed
			// colour.
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}

		// The buttons are drawn whenever the policy has them, even with an empty selection; only
		// their enabled state follows the selection.
		if (this.policy.hasRemoveButton()) this.removeButton.draw(batch);
		if (this.policy.hasCopyButton()) this.copyButton.draw(batch);
		if (this.policy.hasSelectAllButton()) this.selectAllButton.draw(batch);
		this.messageOverlay.draw(batch);
	}

	/**
	 * Seeds #screenCenter for <i>entity</i>, projects it through
	 * the active camera and caches the angle of the first selected entity in
	 * #selectionRotation so the handles can be drawn in the right orientation.
	 */
	private void focusEntity(Entity entity) {
		this.screenCenter.set(entity.posX, entity.posY, 0.0F);
		this.camera.project(this.screenCenter);
		// The angle is taken from selected.get(0), not from the argument; both callers pass
		// selected.get(0), so the two agree.
		this.selectionRotation = ((Entity) this.selected.get(0)).angle;
	}

	/** Sets #screenCenter to the projected mean position of
	 * <i>shapes</i> and #selectionRotation to the mean angle of the
	 * selection. */
	private void destroyJoints(List shapes) {
		// The centre is the mean of the shapes' positions, and the rotation is the mean of the
		// selection's angles; both callers pass the selection. For entities at (0,0) with angle 0
		// and at (2,4) with angle 1.0, the centre is (1,2) and the rotation is 0.5 rad. An empty
		// list would divide by zero, but both callers first check that the selection is non-empty.
		float sumX = 0.0F;
		float sumY = 0.0F;

		for (Entity s : (List<Entity>) shapes) {
			sumX += s.posX;
			sumY += s.posY;
		}

		float cx = sumX / (float) shapes.size();
		float cy = sumY / (float) shapes.size();

		this.screenCenter.set(cx, cy, 0.0F);
		// Camera.project converts the world point to screen coordinates in place, so screenCenter
		// holds pixels afterwards.
		this.camera.project(this.screenCenter);

		this.selectionRotation = 0.0F;
		for (Entity s : (List<Entity>) this.selected) {
			this.selectionRotation += s.angle;
		}
		this.selectionRotation /= (float) this.selected.size();
	}

	@Override
	public final void onOptionToggled(String message, boolean activate) {
		this.messageOverlay.show(message, activate);
	}

	/** Dims every handle but the one being dragged. */
	private void highlightHandle(SpriteBatch batch, DragMode handle) {
		// When idle, every handle is drawn fully opaque; during a drag, only the active handle
		// stays opaque.
		if (this.dragMode != DragMode.NONE && this.dragMode != handle) {
			batch.setColor(1.0F, 1.0F, 1.0F, 0.2F);
		} else {
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}

	/** The angle the width and height handles are drawn at: 0 for circles and build areas. */
	private static float handleAngle(Entity target) {
		// For example, a box at angle 0.7 gets its handles at 0.7, while a circle at angle 0.7
		// gets them at 0.
		return target.isCircle() || target instanceof BuildArea ? 0.0F : target.angle;
	}

	private boolean isNearHeightHandle1(Entity target, float sx, float sy) {
		float[] hp = ArcPoints.pointAtAngleUp(this.screenCenter.x, this.screenCenter.y, handleAngle(target));
		float dist = Geometry.distance(hp[0], hp[1], sx, sy);
		// This tests the touch against the handle's 37.5 px radius in screen space, at the angle
		// the handle is drawn at.
		return dist < 37.5F;
	}

	/**
	 * This mirrors isNearHeightHandle1 on the opposite side. Both tests also serve as hit tests
	 * for the rod joint buttons, since those buttons are drawn at the same points.
	 */
	private boolean isNearHeightHandle2(Entity target, float sx, float sy) {
		float[] hp = ArcPoints.pointAtAngleDown(this.screenCenter.x, this.screenCenter.y, handleAngle(target));
		float dist = Geometry.distance(hp[0], hp[1], sx, sy);
		return dist < 37.5F;
	}

	/** Touch-down dispatch chain — copy/paste actions, selection
	 * buttons, single-entity reshape and joint edits, group move or
	 * rotate, then picking a new entity or clearing the selection. */
	@Override
	protected boolean onTouchDown(final TouchState e) {
		// The copy/paste helper sees the touch first; if it consumes it, no handle, button or
		// picking logic runs.
		if (this.entityActions.paste(e, this)) return true;

		// The whole handle block is skipped when the policy forbids selection or nothing is
		// selected, and the touch falls through to the scene and picking.
		if (this.policy.allowsSelection() && this.selected.size() != 0) {
			// Each button is tested only when the policy shows it, matching the gating in drawHud.
			if (this.policy.hasRemoveButton() && this.removeButton.onTouch(e.screenX, e.screenY))
				return true;
			if (this.policy.hasSelectAllButton() && this.selectAllButton.onTouch(e.screenX, e.screenY))
				return true;
			if (this.policy.hasCopyButton() && this.copyButton.onTouch(e.screenX, e.screenY))
				return true;

			if (this.selected.size() == 1) {
				Entity target = (Entity) this.selected.get(0);
				// screenCenter and selectionRotation are refreshed here because the values from
				// the last drawHud may be stale. The tests that follow run in a fixed order:
				// height 1 and 2, width 1 and 2, diagonal 1 to 4, then the joint buttons. Where
				// handles overlap, the first match wins.
				this.focusEntity(target);

				if (this.policy.allowsHeightReshape() && target.isDraggable() &&
					this.isNearHeightHandle1(target, e.screenX, e.screenY)) {
					float[] handlePos = ArcPoints.pointAtAngleUp(this.screenCenter.x, this.screenCenter.y, handleAngle(target));
					float[] anchor = target.getEdgePoint1();
					float[] pivot = target.getEdgePoint2();
					// The offsets record how far the grabbed edge point lies from the touch,
					// measured around the fixed edge point 2. With the pivot at (0,0), the anchor
					// at (0,2) and the touch at (0.1,2), dragOffsetY = 2 - 2.0025 = -0.0025.
					// onDrag adds these offsets back, so the edge does not jump to the finger.
					this.dragOffsetX =
						Geometry.angleBetween(pivot[0], pivot[1], anchor[0], anchor[1]) -
						Geometry.angleBetween(pivot[0], pivot[1], e.worldX, e.worldY);
					this.dragOffsetY =
						Geometry.distance(pivot[0], pivot[1], anchor[0], anchor[1]) -
						Geometry.distance(pivot[0], pivot[1], e.worldX, e.worldY);
					this.dragMode = DragMode.HEIGHT1;
					// Here lastTouchX/Y hold the handle's screen position minus the touch, in
					// pixels, so onDrag can place the handle sprite at touch plus this offset.
					this.lastTouchX = handlePos[0] - e.screenX;
					this.lastTouchY = handlePos[1] - e.screenY;
					this.dragScreenPos[0] = handlePos[0];
					this.dragScreenPos[1] = handlePos[1];
					// Each grab path, and also the move and rotate grabs, calls removeEntities on
					// the selection before returning; onTouchUp later passes the selection to
					// commitEntities.
					this.removeEntities(this.selected);
					return true;
				}

				if (this.policy.allowsHeightReshape() && target.isDraggable() &&
					this.isNearHeightHandle2(target, e.screenX, e.screenY)) {
					float[] handlePos = ArcPoints.pointAtAngleDown(this.screenCenter.x, this.screenCenter.y, handleAngle(target));
					float[] anchor = target.getEdgePoint1();
					float[] pivot = target.getEdgePoint2();
					// The roles are swapped from HEIGHT1: edge point 1 is the fixed point, which
					// matches onDrag's HEIGHT2 branch anchoring on getEdgePoint1.
					this.dragOffsetX =
						Geometry.angleBetween(anchor[0], anchor[1], pivot[0], pivot[1]) -
						Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
					this.dragOffsetY =
						Geometry.distance(anchor[0], anchor[1], pivot[0], pivot[1]) -
						Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
					this.dragMode = DragMode.HEIGHT2;
					this.lastTouchX = handlePos[0] - e.screenX;
					this.lastTouchY = handlePos[1] - e.screenY;
					this.dragScreenPos[0] = handlePos[0];
					this.dragScreenPos[1] = handlePos[1];
					this.removeEntities(this.selected);
					return true;
				}

				// The width handles lie along handleAngle and are measured around the tail point,
				// which onDrag's WIDTH1 branch keeps fixed.
				if (this.policy.allowsWidthReshape() && target.isResizable()) {
					float[] hp = ArcPoints.pointAtAngle(this.screenCenter.x, this.screenCenter.y, handleAngle(target));
					float touchDist = Geometry.distance(hp[0], hp[1], e.screenX, e.screenY);
					if (touchDist < 37.5F) {
						// handlePos is recomputed with the same arguments as hp, so it equals the
						// point that was just hit-tested.
						float[] handlePos = ArcPoints.pointAtAngle(this.screenCenter.x, this.screenCenter.y, handleAngle(target));
						float[] anchor = target.getHeadPoint();
						float[] pivot = target.getTailPoint();
						this.dragOffsetX =
							Geometry.angleBetween(pivot[0], pivot[1], anchor[0], anchor[1]) -
							Geometry.angleBetween(pivot[0], pivot[1], e.worldX, e.worldY);
						this.dragOffsetY =
							Geometry.distance(pivot[0], pivot[1], anchor[0], anchor[1]) -
							Geometry.distance(pivot[0], pivot[1], e.worldX, e.worldY);
						this.dragMode = DragMode.WIDTH1;
						this.lastTouchX = handlePos[0] - e.screenX;
						this.lastTouchY = handlePos[1] - e.screenY;
						this.dragScreenPos[0] = handlePos[0];
						this.dragScreenPos[1] = handlePos[1];
						this.removeEntities(this.selected);
						return true;
					}
				}

				if (this.policy.allowsWidthReshape() && target.isResizable()) {
					float[] hp = ArcPoints.pointAtOppositeAngle(this.screenCenter.x, this.screenCenter.y, handleAngle(target));
					float touchDist = Geometry.distance(hp[0], hp[1], e.screenX, e.screenY);
					if (touchDist < 37.5F) {
						float[] handlePos = ArcPoints.pointAtOppositeAngle(this.screenCenter.x, this.screenCenter.y, handleAngle(target));
						float[] anchor = target.getHeadPoint();
						float[] pivot = target.getTailPoint();
						// For WIDTH2 the head point is fixed instead, matching the anchor that
						// onDrag's WIDTH2 branch uses.
						this.dragOffsetX =
							Geometry.angleBetween(anchor[0], anchor[1], pivot[0], pivot[1]) -
							Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
						this.dragOffsetY =
							Geometry.distance(anchor[0], anchor[1], pivot[0], pivot[1]) -
							Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
						this.dragMode = DragMode.WIDTH2;
						this.lastTouchX = handlePos[0] - e.screenX;
						this.lastTouchY = handlePos[1] - e.screenY;
						this.dragScreenPos[0] = handlePos[0];
						this.dragScreenPos[1] = handlePos[1];
						this.removeEntities(this.selected);
						return true;
					}
				}

				// The diagonal hit tests use target.angle, which equals sRot as drawn, because
				// focusEntity just copied it from this same entity.
				if (this.policy.allowsDiagonalReshape() && target.isSolid()) {
					float[] hp = ArcPoints.pointAtAnglePlus60(this.screenCenter.x, this.screenCenter.y, target.angle);
					float touchDist = Geometry.distance(hp[0], hp[1], e.screenX, e.screenY);
					if (touchDist < 37.5F) {
						float[] handlePos = ArcPoints.pointAtAnglePlus60(this.screenCenter.x, this.screenCenter.y, target.angle);
						float[] anchor = target.getEdgePoint1();
						float[] pivot = target.getEdgePoint2();
						this.dragOffsetX =
							Geometry.angleBetween(pivot[0], pivot[1], anchor[0], anchor[1]) -
							Geometry.angleBetween(pivot[0], pivot[1], e.worldX, e.worldY);
						this.dragOffsetY =
							Geometry.distance(pivot[0], pivot[1], anchor[0], anchor[1]) -
							Geometry.distance(pivot[0], pivot[1], e.worldX, e.worldY);
						this.dragMode = DragMode.RESHAPE1;
						this.lastTouchX = handlePos[0] - e.screenX;
						this.lastTouchY = handlePos[1] - e.screenY;
						this.dragScreenPos[0] = handlePos[0];
						this.dragScreenPos[1] = handlePos[1];
						this.removeEntities(this.selected);
						return true;
					}
				}

				// RESHAPE2 shares RESHAPE1's pivot: both keep edge point 2 fixed, and onDrag
				// handles them in the same final branch.
				if (this.policy.allowsDiagonalReshape() && target.isSolid()) {
					float[] hp = ArcPoints.pointAtAngleMinus120(this.screenCenter.x, this.screenCenter.y, target.angle);
					float touchDist = Geometry.distance(hp[0], hp[1], e.screenX, e.screenY);
					if (touchDist < 37.5F) {
						float[] handlePos = ArcPoints.pointAtAngleMinus120(this.screenCenter.x, this.screenCenter.y, target.angle);
						float[] anchor = target.getEdgePoint1();
						float[] pivot = target.getEdgePoint2();
						this.dragOffsetX =
							Geometry.angleBetween(pivot[0], pivot[1], anchor[0], anchor[1]) -
							Geometry.angleBetween(pivot[0], pivot[1], e.worldX, e.worldY);
						this.dragOffsetY =
							Geometry.distance(pivot[0], pivot[1], anchor[0], anchor[1]) -
							Geometry.distance(pivot[0], pivot[1], e.worldX, e.worldY);
						this.dragMode = DragMode.RESHAPE2;
						this.lastTouchX = handlePos[0] - e.screenX;
						this.lastTouchY = handlePos[1] - e.screenY;
						this.dragScreenPos[0] = handlePos[0];
						this.dragScreenPos[1] = handlePos[1];
						this.removeEntities(this.selected);
						return true;
					}
				}

				if (this.policy.allowsDiagonalReshape() && target.isSolid()) {
					float[] hp = ArcPoints.pointAtOppositeAngle(this.screenCenter.x, this.screenCenter.y, target.angle);
					float touchDist = Geometry.distance(hp[0], hp[1], e.screenX, e.screenY);
					if (touchDist < 37.5F) {
						float[] handlePos = ArcPoints.pointAtOppositeAngle(this.screenCenter.x, this.screenCenter.y, target.angle);
						float[] anchor = target.getEdgePoint1();
						float[] pivot = target.getEdgePoint2();
						// RESHAPE3 and RESHAPE4 measure around edge point 1, which is the anchor
						// onDrag uses for both of them.
						this.dragOffsetX =
							Geometry.angleBetween(anchor[0], anchor[1], pivot[0], pivot[1]) -
							Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
						this.dragOffsetY =
							Geometry.distance(anchor[0], anchor[1], pivot[0], pivot[1]) -
							Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
						this.dragMode = DragMode.RESHAPE3;
						this.lastTouchX = handlePos[0] - e.screenX;
						this.lastTouchY = handlePos[1] - e.screenY;
						this.dragScreenPos[0] = handlePos[0];
						this.dragScreenPos[1] = handlePos[1];
						this.removeEntities(this.selected);
						return true;
					}
				}

				if (this.policy.allowsDiagonalReshape() && target.isSolid()) {
					float[] hp = ArcPoints.pointAtAnglePlus120(this.screenCenter.x, this.screenCenter.y, target.angle);
					float touchDist = Geometry.distance(hp[0], hp[1], e.screenX, e.screenY);
					if (touchDist < 37.5F) {
						float[] handlePos = ArcPoints.pointAtAnglePlus120(this.screenCenter.x, this.screenCenter.y, target.angle);
						float[] anchor = target.getEdgePoint1();
						float[] pivot = target.getEdgePoint2();
						this.dragOffsetX =
							Geometry.angleBetween(anchor[0], anchor[1], pivot[0], pivot[1]) -
							Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
						this.dragOffsetY =
							Geometry.distance(anchor[0], anchor[1], pivot[0], pivot[1]) -
							Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
						this.dragMode = DragMode.RESHAPE4;
						this.lastTouchX = handlePos[0] - e.screenX;
						this.lastTouchY = handlePos[1] - e.screenY;
						this.dragScreenPos[0] = handlePos[0];
						this.dragScreenPos[1] = handlePos[1];
						this.removeEntities(this.selected);
						return true;
					}
				}

				// A tap on a joint button cycles that end's joint type with next() and sets no
				// drag mode. Because the height handles are tested first at the same spot, a
				// draggable rod under a policy that allows height reshape grabs the handle
				// instead.
				if (this.policy.allowsJointEdit() &&
					target instanceof RodEntity &&
					((RodEntity) target).startJointed &&
					this.isNearHeightHandle1(target, e.screenX, e.screenY)) {
					RodEntity rod = (RodEntity) target;
					rod.startJointType = rod.startJointType.next();
					return true;
				}

				if (this.policy.allowsJointEdit() &&
					target instanceof RodEntity &&
					((RodEntity) target).endJointed &&
					this.isNearHeightHandle2(target, e.screenX, e.screenY)) {
					RodEntity rod = (RodEntity) target;
					rod.endJointType = rod.endJointType.next();
					return true;
				}
			} else {
				// For a group, only the mean centre and rotation are refreshed; the per-entity
				// reshape handles do not apply.
				this.destroyJoints(this.selected);
			}

			// Rings around the centre, in pixels: 50 ≤ d < 111 starts a move, and 111 ≤ d ≤ 175
			// starts a rotate when that is allowed. For example, d = 120 rotates a group, while d
			// = 40 matches neither and falls through.
			float touchDist = Geometry.distance(this.screenCenter.x, this.screenCenter.y, e.screenX, e.screenY);
			if (touchDist >= 50.0F && touchDist < 111.0F) {
				this.dragMode = DragMode.MOVE;
				// For a move or rotate, lastTouchX/Y hold world coordinates, unlike the screen
				// offset stored for a reshape.
				this.lastTouchX = e.worldX;
				this.lastTouchY = e.worldY;
				this.removeEntities(this.selected);
				return true;
			}

			boolean drawRotateGate = this.selected.size() == 1 &&
				((Entity) this.selected.get(0)).isRotatable() &&
				this.policy.allowsRotation();
			if (this.selected.size() > 1 || drawRotateGate) {
				touchDist = Geometry.distance(this.screenCenter.x, this.screenCenter.y, e.screenX, e.screenY);
				if (touchDist >= 111.0F && touchDist <= 175.0F) {
					this.dragMode = DragMode.ROTATE;
					this.lastTouchX = e.worldX;
					this.lastTouchY = e.worldY;
					this.removeEntities(this.selected);
					return true;
				}
			}
		}

		// The base scene gets the touch only when no selection control consumed it.
		if (super.onTouchDown(e)) return true;

		// Picking happens only while the simulation is not running. Rods are checked first, then
		// dynamic entities and blocks (static plots only in CREATE), then in CREATE any other
		// non-build-area entity, and build areas last. A build area is therefore picked only when
		// nothing else lies under the touch.
		if (!this.running) {
			Entity target = null;
			float touchX = e.worldX;
			float touchY = e.worldY;

			for (Entity r : (List<Entity>) this.entities) {
				if (r instanceof RodEntity && r.containsPoint(touchX, touchY) &&
					this.isSelectable(r)) {
					target = r;
					break;
				}
			}

			if (target == null) {
				for (Entity sh : (List<Entity>) this.entities) {
					if ((sh instanceof DynamicEntity ||
							sh instanceof BlockEntity) &&
						sh.containsPoint(touchX, touchY) &&
						this.isSelectable(sh) &&
						(!(sh instanceof StaticPlotEntity) ||
							this.editMode == ModeSimulation.CREATE)) {
						target = sh;
						break;
					}
				}

				if (target == null && this.editMode == ModeSimulation.CREATE) {
					for (Entity a : (List<Entity>) this.entities) {
						if (!(a instanceof BuildArea) && a.containsPoint(touchX, touchY) &&
							this.editMode == ModeSimulation.CREATE) {
							target = a;
							break;
						}
					}

					if (target == null) {
						for (Entity a : (List<Entity>) this.entities) {
							if (a instanceof BuildArea && a.containsPoint(touchX, touchY)) {
								target = a;
								break;
							}
						}
					}
				}
			}

			// The old selection is cleared even when the policy forbids selecting, so the touch
			// leaves nothing selected. The method returns false both here and after a plain clear.
			if (target != null) {
				this.clearSelection();
				if (this.policy.allowsSelection()) {
					this.selected.add(target);
					target.selected = true;
					this.removeButton.setEnabled(true);
					this.selectAllButton.setEnabled(true);
					this.copyButton.setEnabled(true);
					EventBus.post(EventType.SELECT_ENTITY);
				}

				return false;
			}
		}

		// A touch that hits nothing, or any touch while running, clears the selection.
		this.clearSelection();
		return false;
	}

	/** @return {@code true} when at least one entity is currently
	 * selected, else {@code false}. */
	protected final boolean hasSelection() { return this.selected.size() != 0; }

	/** @return true iff <i>entity</i> may be selected in the current
	 * edit mode: always while creating, never in SOLUTION, and in
	 * PLAY_LEVEL only when the entity itself allows it. */
	private boolean isSelectable(Entity entity) {
		boolean result = false;
		// Any mode other than CREATE or PLAY_LEVEL also yields false.
		if (this.editMode != ModeSimulation.SOLUTION) {
			if (this.editMode == ModeSimulation.CREATE) {
				result = true;
			} else if (this.editMode == ModeSimulation.PLAY_LEVEL &&
				entity.isSatisfied(this.entities, this.editMode)) {
				result = true;
			}
		}

		return result;
	}

	/** Disables the selection buttons, resets every member of
	 * #selected and empties the list. */
	public final void clearSelection() {
		// The buttons are disabled and the flags reset before the list is emptied, so no entity
		// keeps selected = true after it leaves the list.
		this.removeButton.setEnabled(false);
		this.selectAllButton.setEnabled(false);
		this.copyButton.setEnabled(false);

		for (Entity s : (List<Entity>) this.selected) {
			s.selected = false;
		}

		this.selected.clear();
		this.selectionRotation = 0.0F;
	}

	/** Replaces the selection with <i>shapes</i> if the policy allows
	 * selecting. */
	public final void setSelection(List shapes) {
		this.clearSelection();
		if (this.policy.allowsSelection()) {
			// setSelection does not check for duplicate entries; whatever shapes contains is added
			// and flagged as selected.
			this.selected.addAll(shapes);

			for (Entity s : (List<Entity>) this.selected) {
				s.selected = true;
			}

			this.removeButton.setEnabled(true);
			this.selectAllButton.setEnabled(true);
			this.copyButton.setEnabled(true);
			EventBus.post(EventType.SELECT_ENTITY);
		}
	}

	/** Drag dispatch. Owns the {@code moveStarted} /
	 * {@code rotateStarted} / {@code reshapeStarted} one-shot flags
	 * and posts the matching {@code ENTITY_START_*} bus events. */
	@Override
	protected boolean onDrag(final TouchState e) {
		// The copy/paste helper gets first claim on drags, mirroring onTouchDown.
		if (this.entityActions.drag(e, this)) return true;

		if (this.dragMode == DragMode.MOVE) {
			if (this.moveStarted) {
				EventBus.post(EventType.ENTITY_START_MOVE);
				this.moveStarted = false;
			}

			// Each move event shifts every selected entity by the world-space change since the
			// last event. For example, going from (10,5) to (12,4) adds 2 to posX and subtracts 1
			// from posY.
			for (Entity s : (List<Entity>) this.selected) {
				s.posX -= this.lastTouchX - e.worldX;
				s.posY -= this.lastTouchY - e.worldY;
			}

			this.updateSimulationFlags(this.selected);
			// lastTouch is updated after applying the step, so each event adds only its own
			// increment.
			this.lastTouchX = e.worldX;
			this.lastTouchY = e.worldY;
			return true;
		} else if (this.dragMode == DragMode.ROTATE) {
			if (this.rotateStarted) {
				EventBus.post(EventType.ENTITY_START_ROTATE);
				this.rotateStarted = false;
			}

			// The pivot is the current mean position, recomputed on each event. Rotating every
			// entity about that mean leaves the mean in place.
			float cx = 0.0F;
			float cy = 0.0F;

			for (Entity s : (List<Entity>) this.selected) {
				cx += s.posX;
				cy += s.posY;
			}

			cx /= (float) this.selected.size();
			cy /= (float) this.selected.size();

			// The turn is the change in the touch's angle as seen from the pivot; the same delta
			// is added to every entity's angle and used to swing its position.
			float newAngle = Geometry.atan2(e.worldY - cy, e.worldX - cx);
			float oldAngle = Geometry.atan2(this.lastTouchY - cy, this.lastTouchX - cx);

			for (Entity s : (List<Entity>) this.selected) {
				float deltaAngle = newAngle - oldAngle;
				s.angle += deltaAngle;
				float distToCenter = Geometry.distance(cx, cy, s.posX, s.posY);
				float angFromCenter = Geometry.angleBetween(cx, cy, s.posX, s.posY);
				// For example, an entity 2 units east of the pivot, turned by π/2, ends up 2 units
				// north of it, and its angle grows by π/2.
				s.posX = cx + distToCenter * Geometry.cos(angFromCenter + deltaAngle);
				s.posY = cy + distToCenter * Geometry.sin(deltaAngle + angFromCenter);
			}

			this.updateSimulationFlags(this.selected);
			this.lastTouchX = e.worldX;
			this.lastTouchY = e.worldY;
			return true;
		} else {
			// Reshaping needs exactly one selected entity; groups in a non-move, non-rotate mode
			// fall through to the scene.
			if (this.selected.size() == 1) {
				Entity target = (Entity) this.selected.get(0);
				if (this.dragMode == DragMode.WIDTH1) {
					if (this.reshapeStarted) {
						EventBus.post(EventType.ENTITY_START_RESHAPE);
						this.reshapeStarted = false;
					}

					float[] anchor = target.getTailPoint();
					// The new endpoint lies at the fixed point plus (angle, dist), where each is
					// the grab offset plus the current touch measure. With the anchor at (0,0),
					// the touch 3 units east and dragOffsetY = -0.0025, the endpoint lands at
					// (2.9975, 0).
					float angle = this.dragOffsetX + Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
					float dist = this.dragOffsetY + Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
					float[] newWorld = new float[]{anchor[0] + dist * Geometry.cos(angle), anchor[1] + dist * Geometry.sin(angle)};
					// Endpoint order matters: WIDTH1 passes (new, anchor) and WIDTH2 passes
					// (anchor, new) to setFromEndpointsReversed, while the height and diagonal
					// modes use setFromEndpoints. clamp then runs after every rebuild.
					target.setFromEndpointsReversed(newWorld, anchor);
					target.clamp();
					this.updateSimulationFlags(this.selected);
					// The handle sprite follows the finger with the screen offset stored at grab
					// time, so it stays where it was grabbed instead of snapping to the touch.
					this.dragScreenPos[0] = e.screenX + this.lastTouchX;
					this.dragScreenPos[1] = e.screenY + this.lastTouchY;
					return true;
				} else if (this.dragMode == DragMode.WIDTH2) {
					if (this.reshapeStarted) {
						EventBus.post(EventType.ENTITY_START_RESHAPE);
						this.reshapeStarted = false;
					}

					float[] anchor = target.getHeadPoint();
					float angle = this.dragOffsetX + Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
					float dist = this.dragOffsetY + Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
					float[] newWorld = new float[]{anchor[0] + dist * Geometry.cos(angle), anchor[1] + dist * Geometry.sin(angle)};
					target.setFromEndpointsReversed(anchor, newWorld);
					target.clamp();
					this.dragScreenPos[0] = e.screenX + this.lastTouchX;
					this.dragScreenPos[1] = e.screenY + this.lastTouchY;
					this.updateSimulationFlags(this.selected);
					return true;
				} else if (this.dragMode == DragMode.HEIGHT1) {
					if (this.reshapeStarted) {
						EventBus.post(EventType.ENTITY_START_RESHAPE);
						this.reshapeStarted = false;
					}

					float[] anchor = target.getEdgePoint2();
					float angle = this.dragOffsetX + Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
					float dist = this.dragOffsetY + Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
					float[] newWorld = new float[]{anchor[0] + dist * Geometry.cos(angle), anchor[1] + dist * Geometry.sin(angle)};
					target.setFromEndpoints(newWorld, anchor);
					target.clamp();
					this.updateSimulationFlags(this.selected);
					this.dragScreenPos[0] = e.screenX + this.lastTouchX;
					this.dragScreenPos[1] = e.screenY + this.lastTouchY;
					return true;
				} else if (this.dragMode == DragMode.HEIGHT2) {
					if (this.reshapeStarted) {
						EventBus.post(EventType.ENTITY_START_RESHAPE);
						this.reshapeStarted = false;
					}

					float[] anchor = target.getEdgePoint1();
					float angle = this.dragOffsetX + Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
					float dist = this.dragOffsetY + Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
					float[] newWorld = new float[]{anchor[0] + dist * Geometry.cos(angle), anchor[1] + dist * Geometry.sin(angle)};
					target.setFromEndpoints(anchor, newWorld);
					target.clamp();
					this.dragScreenPos[0] = e.screenX + this.lastTouchX;
					this.dragScreenPos[1] = e.screenY + this.lastTouchY;
					this.updateSimulationFlags(this.selected);
					return true;
				} else if (this.dragMode != DragMode.RESHAPE1 && this.dragMode != DragMode.RESHAPE2) {
					if (this.dragMode == DragMode.RESHAPE3 || this.dragMode == DragMode.RESHAPE4) {
						if (this.reshapeStarted) {
							EventBus.post(EventType.ENTITY_START_RESHAPE);
							this.reshapeStarted = false;
						}

						float[] anchor = target.getEdgePoint1();
						float angle = this.dragOffsetX + Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
						float dist = this.dragOffsetY + Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
						float[] newWorld = new float[]{anchor[0] + dist * Geometry.cos(angle), anchor[1] + dist * Geometry.sin(angle)};
						target.setFromEndpoints(anchor, newWorld);
						target.clamp();
						this.dragScreenPos[0] = e.screenX + this.lastTouchX;
						this.dragScreenPos[1] = e.screenY + this.lastTouchY;
						this.updateSimulationFlags(this.selected);
						return true;
					} else if (target instanceof RodEntity && ((RodEntity) target).startJointed &&
						this.isNearHeightHandle1(target, e.screenX, e.screenY)) {
						return true;
					} else if (!(target instanceof RodEntity) || !((RodEntity) target).endJointed ||
						!this.isNearHeightHandle2(target, e.screenX, e.screenY)) {
						// Otherwise the drag goes to the base scene.
						return super.onDrag(e);
					} else {
						return true;
					}
				} else {
					if (this.reshapeStarted) {
						EventBus.post(EventType.ENTITY_START_RESHAPE);
						this.reshapeStarted = false;
					}

					float[] anchor = target.getEdgePoint2();
					float angle = this.dragOffsetX + Geometry.angleBetween(anchor[0], anchor[1], e.worldX, e.worldY);
					float dist = this.dragOffsetY + Geometry.distance(anchor[0], anchor[1], e.worldX, e.worldY);
					float[] newWorld = new float[]{anchor[0] + dist * Geometry.cos(angle), anchor[1] + dist * Geometry.sin(angle)};
					target.setFromEndpoints(newWorld, anchor);
					target.clamp();
					this.updateSimulationFlags(this.selected);
					this.dragScreenPos[0] = e.screenX + this.lastTouchX;
					this.dragScreenPos[1] = e.screenY + this.lastTouchY;
					return true;
				}
			} else {
				return super.onDrag(e);
			}
		}
	}

	/** Touch-up. Resets the three one-shot flags and the drag mode,
	 * then gives the touch to the copy/paste actions, finishes a
	 * selection drag or falls back to the scene. */
	@Override
	protected boolean onTouchUp(final TouchState e) {
		// Reset the one-shot flags so the next drag gesture
		// re-fires its ENTITY_START_* bus event.
		this.moveStarted = true;
		// The flags are reset before the copy/paste helper or the commit runs, so they are
		// restored even when finish consumes the touch.
		this.rotateStarted = true;
		this.reshapeStarted = true;

		this.dragMode = DragMode.NONE;

		// When finish does not consume the touch, a non-empty selection is committed on every
		// touch-up, not only after a drag. With nothing selected, the result is the base scene's
		// answer.
		if (!this.entityActions.finish(this)) {
			if (this.selected.size() != 0) {
				this.commitEntities(this.selected);
			} else if (!super.onTouchUp(e)) {
				return false;
			}
		}

		return true;
	}
}
