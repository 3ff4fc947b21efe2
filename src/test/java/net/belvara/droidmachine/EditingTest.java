/*
 * Robolectric tests that open the level on tile 0 of set row 1 and check, through simulated
 * touches, how the player's parts are edited and how the camera zooms and pans. Each test builds a
 * GameRun, waits for the main screen, then taps and drags in game coordinates (origin bottom left)
 * and reads entities and screen fields by reflection. The After method stops the run. Parts the
 * player placed are told apart from the level's own entities by their simulation mode.
 */
package net.belvara.droidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.popup.ArcPoints;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.JointType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.entity.RodEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 7 and 8: editing the player's parts, zoom and pan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EditingTest {
    /**
     * Every test assigns this first, because stop() calls run.stop() without a null check.
     */
    private GameRun run;

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Keeps the entities whose simulationMode is PLAY_LEVEL, in the order PlayLevelTest.entities
     * returns them; the tests count on index 0 being the first part placed and index 1 the next,
     * as with the pasted copy and the rod.
     */
    static List<Entity> playerParts(GameRun run) {
        List<Entity> parts = new ArrayList<Entity>();
        for (Entity entity : PlayLevelTest.entities(run)) {
            if (entity.simulationMode == ModeSimulation.PLAY_LEVEL) {
                parts.add(entity);
            }
        }
        return parts;
    }

    @Test
    public void aPlacedPartMovesIsCopiedPastedAndRemoved() throws Exception {
        run = new GameRun().toMainScreen();
        run.openLevel(1, 0);
        Object level = run.screen();
        PlayLevelTest.placeCircle(run, 150, 330);
        Entity circle = playerParts(run).get(0);
        // The circle just placed is the one selected part, and the drag, copy and remove below act
        // on that selection.
        assertEquals(1, ((List) GameRun.field(level, "selected")).size());

        // a drag on the move ring, 70 units right of the part
        run.drag(220, 330, 250, 340);
        // The drag moves by (+30, +10), so the circle goes from (150, 330) to (180, 340); the
        // tolerance of 1 absorbs rounding from the ten-step move.
        assertEquals(180, circle.posX, 1);
        assertEquals(340, circle.posY, 1);

        run.frames(500);
        run.tapOn(level, "copyButton");
        // Copy empties the selection, and the next tap at (120, 400) pastes the copy there, so
        // there are two player parts with the copy at index 1 and x near 120.
        assertEquals(0, ((List) GameRun.field(level, "selected")).size());
        run.tap(120, 400);
        assertEquals(2, playerParts(run).size());
        Entity copy = playerParts(run).get(1);
        assertEquals(120, copy.posX, 1);

        run.frames(500);
        run.tapOn(level, "removeButton");
        assertEquals(1, playerParts(run).size());
        // Remove acts on whatever is selected at that moment; the check that the original circle
        // is still there shows that the pasted copy was removed.
        assertTrue(playerParts(run).contains(circle));
    }

    @Test
    public void aRodEndOnAPartTakesAJointThatATapOnItsHandleChanges() throws Exception {
        run = new GameRun().toMainScreen();
        run.openLevel(1, 0);
        PlayLevelTest.placeCircle(run, 120, 330);
        // The rod button belongs to the screen's "control" panel, so that panel, not the screen,
        // is the owner passed to tapOn.
        run.tapOn(GameRun.field(run.screen(), "control"), "dynamicRodButton");
        // The drag starts on the circle's centre (120, 330), so the new rod's start lies on the
        // circle and is jointed, with WELD as the default type.
        run.drag(120, 330, 200, 420);
        RodEntity rod = (RodEntity) playerParts(run).get(1);
        assertTrue(rod.startJointed);
        assertEquals(JointType.WELD, rod.getStartJointType());

        // A tap on the rod selects it; its joint handle is then at pointAtAngleUp of the rod's
        // angle, and a tap there moves the start joint one type along.
        run.tap(rod.posX, rod.posY);
        float[] handle = ArcPoints.pointAtAngleUp(rod.posX, rod.posY, rod.angle);
        run.tap(handle[0], handle[1]);
        assertEquals(JointType.WELD.next(), rod.getStartJointType());

        float angle = rod.angle;
        float[] ring = ArcPoints.pointAtAngleDown(rod.posX, rod.posY, rod.angle + 0.5f);
        float[] turned = ArcPoints.pointAtAngleDown(rod.posX, rod.posY, rod.angle + 0.8f);
        // The press lands on the rotation ring at angle + 0.5, moved 2% of the way toward the
        // rod's centre, and the drag ends at angle + 0.8; the angle has to change by more than
        // 0.1.
        run.drag(ring[0] * 0.98f + rod.posX * 0.02f, ring[1] * 0.98f + rod.posY * 0.02f, turned[0], turned[1]);
        assertNotEquals(angle, rod.angle, 0.1f);
    }

    @Test
    public void aTurnedCircleIsResizedAtTheWidthHandleWhereItIsDrawn() throws Exception {
        run = new GameRun().toMainScreen();
        run.openLevel(1, 0);
        PlayLevelTest.placeCircle(run, 150, 330);
        Entity circle = playerParts(run).get(0);
        // Turning the circle by 1 radian shows that the width handle is looked for at angle 0
        // whatever the part's angle is.
        circle.angle = 1f;
        float width = circle.width;
        // circles have their width handle drawn at angle 0
        float[] handle = ArcPoints.pointAtAngle(circle.posX, circle.posY, 0);
        run.drag(handle[0], handle[1], handle[0] + 30, handle[1]);
        // A 30-unit drag to the right from the handle has to widen the circle by more than 20.
        assertTrue(circle.width > width + 20);
    }

    /** Sends a touch event with each pointer given as x, y in game coordinates. */
    private void pointers(int action, float... xy) {
        // The pointer ids run from 0 to count - 1 in the order the pairs are given.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            // The y value is flipped with screenHeight - y, as GameRun.touch does, to turn game
            // coordinates into view coordinates.
            coords[i].y = DroidMachineGame.screenHeight - xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // After the two arrays come meta state 0, button state 0, x and y precision 1, device id
        // 0, edge flags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        run.gameView().dispatchTouchEvent(event);
        event.recycle();
        run.frames(100);
    }

    @Test
    public void aSecondFingerLandingAfterAnEarlierPinchStartsFromItsOwnSpot() throws Exception {
        run = new GameRun().toMainScreen();
        run.openLevel(1, 0);
        com.badlogic.gdx.graphics.OrthographicCamera camera = (com.badlogic.gdx.graphics.OrthographicCamera) GameRun.field(run.screen(), "camera");
        // A pointer action carries the pointer index in the bits from ACTION_POINTER_INDEX_SHIFT
        // up, so index 1 makes this the second finger going down or up.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // a pinch that stays still, then both fingers up
        pointers(MotionEvent.ACTION_DOWN, 400, 240);
        pointers(secondDown, 400, 240, 500, 240);
        pointers(secondUp, 400, 240, 500, 240);
        pointers(MotionEvent.ACTION_UP, 400, 240);
        // one finger drags, then a second lands elsewhere and holds still
        pointers(MotionEvent.ACTION_DOWN, 400, 240);
        pointers(MotionEvent.ACTION_MOVE, 390, 240);
        // The earlier pinch had its fingers 100 apart, and the new second finger lands 300 away at
        // (690, 240). A move with no change of distance must therefore leave the zoom within 0.001
        // of this value.
        float zoom = camera.zoom;
        pointers(secondDown, 390, 240, 690, 240);
        pointers(MotionEvent.ACTION_MOVE, 390, 240, 690, 240);
        assertEquals(zoom, camera.zoom, 0.001f);
    }

    @Test
    public void zoomButtonsAndADragMoveTheView() throws Exception {
        run = new GameRun().toMainScreen();
        run.openLevel(1, 0);
        Object level = run.screen();
        com.badlogic.gdx.graphics.OrthographicCamera camera = (com.badlogic.gdx.graphics.OrthographicCamera) GameRun.field(level, "camera");
        run.tapOn(level, "zoomInButton");
        // For an OrthographicCamera, a zoom below 1 means zoomed in.
        assertTrue(camera.zoom < 1);
        float x = camera.position.x;
        run.drag(600, 300, 500, 300);
        // Dragging 100 units to the left moves the camera's x to the right.
        assertTrue(camera.position.x > x);
        run.tapOn(level, "zoomOutButton");
        run.tapOn(level, "zoomOutButton");
        // Two zoom-outs after one zoom-in need only bring the zoom to 1 or below.
        assertTrue(camera.zoom <= 1);
    }
}
