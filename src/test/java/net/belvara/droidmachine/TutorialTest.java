/*
 * Robolectric tests that drive the whole game through GameRun on an 800 by 480 landscape screen,
 * reading private fields by reflection to check state. The first test opens a tutorial level and
 * checks its tips popup: paging, closing with the back key and reopening from tipsButton. It also
 * checks which palette tools respond and the mode of a placed part. The second test places a part
 * in stage1-0, then checks three in-game menu items in turn.
 */
package net.belvara.droidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.util.List;

import net.belvara.droidmachine.popup.MessagePopup;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.tutorial.TutorialPages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 12 and 13: the tutorial's tips and tool limits, the in-game menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TutorialTest {
    private GameRun run;

    @After
    public void stop() {
        // Both tests assign run on their first line, and this stops that run after each test.
        run.stop();
    }

    @Test
    public void aTutorialLevelOpensItsTipsPageByPageAndLimitsTheTools() throws Exception {
        run = new GameRun().toMainScreen();
        // the third tutorial level, unlocked as the first two are scored
        DroidMachineGame.platform.setLevelScore("tuto-0", 100);
        DroidMachineGame.platform.setLevelScore("tuto-1", 100);
        run.openLevel(0, 2);
        Object level = run.screen();
        // The level's hud field holds the tips popup, which is already showing when the level
        // opens.
        MessagePopup tips = (MessagePopup) GameRun.field(level, "hud");
        assertTrue(tips.isShowing());
        TutorialPages pages = (TutorialPages) GameRun.field(level, "tutorialPages");
        assertEquals("tips6", pages.currentImage().name);
        run.frames(1200);
        run.tapOn(tips, "nextButton");
        // Tapping nextButton moves the pages on by one, from tips6 to tips7.
        assertEquals("tips7", pages.currentImage().name);

        run.key(KeyEvent.KEYCODE_BACK);
        // The back key closes the popup rather than leaving the level.
        assertFalse(tips.isShowing());
        run.frames(1500);
        Object palette = GameRun.field(level, "control");
        // only the rectangle is offered on this page
        run.tapOn(palette, "dynamicCircleButton");
        // A tap on the circle button selects nothing, so selectedType stays null.
        assertEquals(null, GameRun.field(palette, "selectedType"));
        run.tapOn(palette, "dynamicRectangleButton");
        run.tap(150, 330);
        // The tapped point gets a new rectangle at index 5 of entities (the level's five come
        // first), and it is in PLAY_LEVEL mode.
        assertEquals(ModeSimulation.PLAY_LEVEL, ((List<Entity>) GameRun.field(level, "entities")).get(5).simulationMode);

        // a tap away from the new part drops its selection, which holds the buttons back
        run.tap(600, 300);
        run.tapOn(level, "tipsButton");
        // After the tap away, tipsButton opens the popup again.
        assertTrue(tips.isShowing());
    }

    @Test
    public void theMenuResumesRemovesThePartsAndLeavesForTheMainMenu() throws Exception {
        run = new GameRun().toMainScreen();
        run.openLevel(1, 0);
        PlayLevelTest.placeCircle(run, 150, 330);
        // The level starts with five entities, so the placed circle makes six.
        assertEquals(6, PlayLevelTest.entities(run).size());

        run.menuItem(4);
        // Menu item 4 leaves the screen's open flag false, and the level stays up.
        assertFalse((Boolean) GameRun.field(run.screen(), "open"));
        run.menuItem(3);
        // Menu item 3 takes the count from six back to five, and the saved data for stage1-0 no
        // longer holds "DC".
        assertEquals(5, PlayLevelTest.entities(run).size());
        assertFalse(DroidMachineGame.platform.loadLevelData("stage1-0").contains("\"DC\""));

        run.menuItem(0);
        // Menu item 0 ends on MainScreen.
        assertEquals("MainScreen", run.screenName());
    }
}
