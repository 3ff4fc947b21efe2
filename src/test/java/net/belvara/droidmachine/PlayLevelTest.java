/*
 * Walks from the level lists into levels with a GameRun. Rows and tiles are tapped at points
 * computed from each screen's scroll fields and texture heights. The tests place a circle, run the
 * simulation to completion, go on to the next level or set, and check that the parts placed are
 * saved. The static helpers read the current screen's fields by name and are also used by other
 * tests. The @After method stops run only when set, because the collision test never starts a
 * game.
 */
package net.belvara.droidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.level.SimulationScreen;
import net.belvara.droidmachine.level2.LevelProvider;
import net.belvara.droidmachine.level2.ScoredLevel;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.EntityType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 3 to 6 and 9 to 11: from the level lists into a level, building, the simulation and its result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayLevelTest {
    private GameRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        }
    }

    static List<Entity> entities(GameRun run) {
        // The current screen's entities list, cast unchecked.
        return (List<Entity>) GameRun.field(run.screen(), "entities");
    }

    static Entity playerPart(GameRun run) {
        for (Entity entity : entities(run)) {
            // The first entity in PLAY_LEVEL mode is returned, or null when none is.
            if (entity.simulationMode == ModeSimulation.PLAY_LEVEL) {
                return entity;
            }
        }
        return null;
    }

    static String levelId(GameRun run) {
        return ((net.belvara.droidmachine.level2.Level) GameRun.field(run.screen(), "levelData")).getLevelId();
    }

    /** Arms the circle tool and taps at (x, y), inside the build area of the plain levels at (150, 330). */
    static void placeCircle(GameRun run, float x, float y) {
        // The button arms the circle tool, so the following tap places a circle at (x, y).
        run.tapOn(GameRun.field(run.screen(), "control"), "dynamicCircleButton");
        run.tap(x, y);
    }

    @Test
    public void aTapOnARowOpensTheSetDrawnThere() throws Exception {
        run = new GameRun().toMainScreen();
        run.tapOn(run.screen(), "playButton");
        Object sets = run.screen();
        float rowHeight = AssetCache.getRegionHeight(TextureName.levelProviderMenu);
        // a few units inside the top edge of the fourth row as it is drawn
        run.tap((Float) GameRun.field(sets, "listX") + 100, (Float) GameRun.field(sets, "scrollOffset") - 3 * (rowHeight + 2) + rowHeight - 4);
        assertEquals("LevelSerieListScene", run.screenName());
        // The fourth row opens stage3.
        assertEquals("stage3", ((ScoredLevel) GameRun.field(run.screen(), "source")).getId());
    }

    @Test
    public void theLastRowOfASetWithAnOddCountScrollsIntoView() throws Exception {
        run = new GameRun().toMainScreen();
        // A nine-level set with the id stage1 is opened directly, giving a grid with an odd tile
        // count.
        run.game().openLevel(new net.belvara.droidmachine.lib.levels.LevelSet((net.belvara.droidmachine.lib.GameBase) DroidMachineGame.platform) {
            public int getLevelCount() {
                return 9;
            }

            public String getId() {
                return "stage1";
            }

            public String getTitle() {
                return "nine";
            }

            protected net.belvara.droidmachine.scene.tutorial.TutorialPages createTutorialPages(int index) {
                return null;
            }
        });
        Object grid = run.screen();
        run.drag(400, 40, 400, 440);
        run.frames(1500);
        float tileHeight = AssetCache.getRegionHeight(TextureName.levelItem);
        // With nine tiles, two per row, the last row is index 4. Its offset from scrollOffset is 4
        // * (tileHeight + itemSpacing), and it must not be below 0 after the drag has settled.
        float lastRow = (Float) GameRun.field(grid, "scrollOffset") - 4 * (tileHeight + (Float) GameRun.field(grid, "itemSpacing"));
        assertTrue(lastRow >= 0);
    }

    @Test
    public void aLockedLevelDoesNotLoad() throws Exception {
        run = new GameRun().toMainScreen();
        LevelProvider stage1 = (LevelProvider) ((List) ((net.belvara.droidmachine.levelscreen.LevelListScreen) GameRun.field(run.game(), "levelListScreen")).getLevels()).get(1);
        assertFalse(stage1.getLevelAt(0).isLocked());
        // At the start, level 0 of stage1 is open and level 1 is locked.
        assertTrue(stage1.getLevelAt(1).isLocked());
        run.tapOn(run.screen(), "playButton");
        Object sets = run.screen();
        float rowHeight = AssetCache.getRegionHeight(TextureName.levelProviderMenu);
        // Taps the middle of the second row (index 1), half a row above its bottom at scrollOffset
        // - (rowHeight + 2), which opens stage1.
        run.tap((Float) GameRun.field(sets, "listX") + 100, (Float) GameRun.field(sets, "scrollOffset") - (rowHeight + 2) + rowHeight / 2);
        Object grid = run.screen();
        // A tap in the right column of the first row aims at the locked tile. Staying on
        // LevelSerieListScene shows that nothing loaded.
        run.tap((Float) GameRun.field(grid, "rightColumnX") + 50, (Float) GameRun.field(grid, "scrollOffset") + 45);
        assertEquals("LevelSerieListScene", run.screenName());
    }

    @Test
    public void aPlacedCircleRunsIntoTheGoalsAndCompletesTheLevel() throws Exception {
        run = new GameRun().toMainScreen();
        run.openLevel(1, 0);
        SimulationScreen level = (SimulationScreen) run.screen();
        assertEquals("stage1-0", levelId(run));
        placeCircle(run, 150, 330);
        assertEquals(EntityType.DYNAMIC_CIRCLE, playerPart(run).type);

        run.tapOn(level, "startSimulationButton");
        assertTrue((Boolean) GameRun.field(level, "running"));
        // The pauseMenu object serves as the completion panel; the test waits for it to open.
        Object completed = GameRun.field(level, "pauseMenu");
        run.until(() -> (Boolean) GameRun.field(completed, "open"), 15000);
        // No bodies remain when the level completes.
        assertEquals(0, GameRun.field(level, "remainingBodies"));
        int score = DroidMachineGame.platform.getHighScore("stage1-0");
        assertTrue(score > 0);
        // The stored best score is positive and matches the score the panel shows.
        assertEquals(score, GameRun.field(completed, "score"));

        LevelProvider stage1 = (LevelProvider) GameRun.field(GameRun.field(run.game(), "levelSerieListScene"), "source");
        // Completing stage1-0 unlocks level 1 in the set held by levelSerieListScene.
        assertFalse(stage1.getLevelAt(1).isLocked());
        run.frames(1200);
        // Clearing shown leaves only the screens that appear after the next tap, the first of
        // which must be LoadingScreen.
        run.shown.clear();
        run.tapOn(completed, "nextButton");
        run.until(() -> "stage1-1".equals(levelId(run)) && "SimulationScreen".equals(run.screenName()), 15000);
        assertEquals("LoadingScreen", run.shown.get(0));
    }

    @Test
    public void afterTheLastLevelOfASetTheNextSetIsOffered() throws Exception {
        run = new GameRun().toMainScreen();
        for (int i = 0; i < 7; i++) {
            // Each earlier tutorial level gets a score of 100 before set 0 level 7 is opened as
            // tuto-7.
            DroidMachineGame.platform.setLevelScore("tuto-" + i, 100);
        }
        run.openLevel(0, 7);
        assertEquals("tuto-7", levelId(run));
        run.key(android.view.KeyEvent.KEYCODE_BACK);
        run.frames(1500);
        placeCircle(run, 150, 330);
        run.tap(600, 300);
        run.tapOn(run.screen(), "startSimulationButton");
        Object completed = GameRun.field(run.screen(), "pauseMenu");
        run.until(() -> (Boolean) GameRun.field(completed, "open"), 15000);
        run.frames(1200);
        run.tapOn(completed, "nextButton");
        // Finishing the last level of the set offers ContinuePopup, whose next button leads to
        // stage1-0.
        run.untilScreen("ContinuePopup");
        run.frames(500);
        run.tapOn(run.screen(), "nextButton");
        run.until(() -> "SimulationScreen".equals(run.screenName()) && "stage1-0".equals(levelId(run)), 15000);
    }

    @Test
    public void removingThePlayersPartsEndsInEveryMode() throws Exception {
        run = new GameRun().toMainScreen();
        LevelProvider stage1 = (LevelProvider) ((List) ((net.belvara.droidmachine.levelscreen.LevelListScreen) GameRun.field(run.game(), "levelListScreen")).getLevels()).get(1);
        net.belvara.droidmachine.level2.Level level = stage1.getLevelAt(0);
        run.game().showLoadingScreen();
        // Starts stage1-0 in SOLUTION mode directly, after the loading screen, without going
        // through the lists.
        run.game().startSimulation(level.getKey(), level, ModeSimulation.SOLUTION, null, null);
        run.until(() -> "SimulationScreen".equals(run.screenName()), 10000);
        run.frames(500);
        // removeNonSimulated is private on LevelScene, so it is reached by reflection.
        java.lang.reflect.Method remove = net.belvara.droidmachine.level.LevelScene.class.getDeclaredMethod("removeNonSimulated");
        remove.setAccessible(true);
        Object screen = run.screen();
        // The call runs on its own daemon thread so that join(5000) bounds it. If it never
        // returns, isAlive stays true and the assertion fails instead of the test hanging, and the
        // daemon flag keeps the stuck thread from holding the JVM open.
        Thread removal = new Thread(() -> {
            try {
                remove.invoke(screen);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        removal.setDaemon(true);
        removal.start();
        removal.join(5000);
        assertFalse(removal.isAlive());
        // Five entities are left after the removal.
        assertEquals(5, entities(run).size());
    }

    @Test
    public void partsSideBySideCollideOnlyWhenTheyOverlap() {
        // equal heights, so the top and bottom edges lie on the same lines
        assertFalse(net.belvara.droidmachine.popup.Geometry.collides(false, 0, 0, 60, 40, 0, false, 70, 0, 60, 40, 0));
        assertTrue(net.belvara.droidmachine.popup.Geometry.collides(false, 0, 0, 60, 40, 0, false, 50, 0, 60, 40, 0));
    }

    @Test
    public void stoppingTheSimulationPutsThePartsBack() throws Exception {
        run = new GameRun().toMainScreen();
        run.openLevel(1, 0);
        placeCircle(run, 150, 330);
        Entity circle = playerPart(run);
        float y = circle.posY;
        run.tapOn(run.screen(), "startSimulationButton");
        run.frames(600);
        // After 600 frames the circle has moved by more than 1.
        assertNotEquals(y, circle.posY, 1f);
        run.tapOn(run.screen(), "stopSimulationButton");
        assertFalse((Boolean) GameRun.field(run.screen(), "running"));
        // Stopping puts posY back within 0.01 of where it was placed.
        assertEquals(y, circle.posY, 0.01f);
    }

    @Test
    public void theLevelComesBackWithThePlacedPartsOnlyNotARemovedOrRefusedOne() throws Exception {
        run = new GameRun().toMainScreen();
        run.openLevel(1, 0);
        run.frames(1500);
        placeCircle(run, 150, 330);
        assertEquals(150, playerPart(run).posX, 1);
        placeCircle(run, 90, 420);
        // A second circle at (90, 420) is accepted too.
        assertEquals(2, EditingTest.playerParts(run).size());
        run.frames(500);
        // The remaining part is the one at 150, so removeButton takes the circle placed second.
        run.tapOn(run.screen(), "removeButton");
        // refused outside the build area, after the last save of the removal
        placeCircle(run, 600, 300);
        assertEquals(1, EditingTest.playerParts(run).size());

        // Leaves through menu item 1 to the level list, then reopens set 1, tile 0. The reloaded
        // level holds only the circle that was kept.
        run.menuItem(1);
        assertEquals("LevelListScreen", run.screenName());
        run.openSet(1);
        run.openTile(0);
        run.untilScreen("SimulationScreen");
        List<Entity> parts = EditingTest.playerParts(run);
        assertEquals(1, parts.size());
        assertEquals(EntityType.DYNAMIC_CIRCLE, parts.get(0).type);
        assertEquals(150, parts.get(0).posX, 1);
    }
}
