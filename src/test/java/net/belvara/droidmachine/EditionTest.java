/*
 * Robolectric tests of the PRO and EDU editions. EditionGame.start or startWithOwnLevel sets
 * DroidMachineGame.platform to an EditionGame before the screens are built, with the given entries
 * appended to the level list. The nested classes are those entries: a new-level item, the player's
 * own levels and the solutions grid. In every test here, openSet(5) taps the first appended entry.
 * Tests that need the server set licenceState to validLicenceState, then wait for the server's
 * error text on an info popup.
 */
package net.belvara.droidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.belvara.droidmachine.api.SortOrder;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.popup.FadeAnimator;
import net.belvara.droidmachine.level.SimulationScreen;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.level2.Level;
import net.belvara.droidmachine.level2.LevelSetView;
import net.belvara.droidmachine.level2.LevelSummary;
import net.belvara.droidmachine.level2.NamedLevel;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.scene.entity.EntityType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 22 to 27, behind the edition check: PRO and EDU tried with the test's own platform. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EditionTest {
    /**
     * Every test assigns this, and stop() stops its server.
     */
    private GameRun run;

    @After
    public void stop() {
        run.stop();
    }

    /** The PRO list's "new level" entry. */
    static final class NewLevelEntry implements LevelSummary {
        public String getId() { return "new"; }
        public String getTitle() { return "New level"; }
        public String getSubtitle() { return ""; }
        public boolean isLocked() { return false; }
    }

    /** "My levels": the given level as the player's own, or none. */
    static final class OwnLevels implements LevelSetView {
        final Level level;

        OwnLevels(Level level) {
            this.level = level;
        }

        public String getId() { return "mine"; }
        public String getTitle() { return "My levels"; }
        public String getSubtitle() { return ""; }
        public boolean isLocked() { return false; }
        /**
         * Built with null it lists no levels, so OwnLevels(null) gives an empty "My levels" set;
         * otherwise it holds exactly the one level given.
         */
        public int getLevelCount() { return level == null ? 0 : 1; }
        public Level getLevel() { return level; }
    }

    /** The solutions of the built-in levels. */
    static final class Solutions implements NamedLevel {
        /**
         * Only the identity fields are supplied; the test checks that selecting it opens
         * SeriesSolutionsScreen.
         */
        public String getId() { return "solutions"; }
        public String getTitle() { return "Solutions"; }
        public String getSubtitle() { return ""; }
        public boolean isLocked() { return false; }
        public String getDetail() { return ""; }
    }

    /** Starts the launcher with this edition's platform, which lists stage 1's first level as the player's own. */
    private static GameRun startWithOwnLevel(Edition edition) throws Exception {
        // The first EditionGame gets no extra entries and is used only to list levels with a
        // factory that returns null. Item 1 of that list is taken as a LevelProvider, and its
        // level 0 becomes the player's own.
        GameRun run = new GameRun();
        Level own = ((net.belvara.droidmachine.level2.LevelProvider) ((java.util.List) new EditionGame(run.activity, edition)
                .listLevels((provider, title) -> null)).get(1)).getLevelAt(0);
        // The platform actually installed is a second EditionGame, whose only appended entry is
        // OwnLevels holding that level.
        DroidMachineGame.platform = new EditionGame(run.activity, edition, new OwnLevels(own));
        return run.toMainScreen();
    }

    /**
     * Completes the first level by placing a circle at (150, 330) and starting the simulation. It
     * waits up to 15 s for the pause menu to be open, runs 1.2 s of frames, then taps next and
     * asserts that the rating page is showing. The menu is returned so that callers can reach its
     * message box and buttons.
     */
    private Object completeFirstLevel() {
        run.openLevel(1, 0);
        PlayLevelTest.placeCircle(run, 150, 330);
        run.tapOn(run.screen(), "startSimulationButton");
        Object completed = GameRun.field(run.screen(), "pauseMenu");
        run.until(() -> (Boolean) GameRun.field(completed, "open"), 15000);
        run.frames(1200);
        run.tapOn(completed, "nextButton");
        assertTrue((Boolean) GameRun.field(completed, "ratingShown"));
        return completed;
    }

    private static String shown(Object info) {
        // The two lines are joined and spaces removed, so text compares equal however it wrapped
        // across line1 and line2.
        return ((String) GameRun.field(info, "line1") + GameRun.field(info, "line2")).replace(" ", "");
    }

    @Test
    public void withAValidLicenceTheRatingPageAsksTheServerAndShowsItsError() throws Exception {
        run = EditionGame.start(Edition.PRO);
        // The licence is made valid before the level is completed, so the rating page contacts the
        // server.
        run.game().licenceState = DroidMachineGame.validLicenceState;
        Object completed = completeFirstLevel();
        Object info = GameRun.field(completed, "messageBox");
        String error = UiText.ERROR_GET_RATING.toString().replace(" ", "");
        // Waits up to 10 s for non-empty text that is a prefix of ERROR_GET_RATING (spaces
        // removed); because any prefix counts, a message still being filled in or cut short also
        // passes.
        run.until(() -> shown(info).length() > 0 && error.startsWith(shown(info)), 10000);

        run.frames(2500);
        Object publish = GameRun.field(completed, "rateSolutionButton");
        // The publish and solutions buttons share buttonY, and each is tapped 5 units inside its
        // own x; the publish request fails and the server's fault appears on the same message box.
        run.tap((Float) GameRun.field(publish, "publishX") + 5, (Float) GameRun.field(publish, "buttonY") + 5);
        run.untilFaultShown(info);

        // the player's solution opens on the details page and plays with the player's part
        run.tap((Float) GameRun.field(publish, "solutionsX") + 5, (Float) GameRun.field(publish, "buttonY") + 5);
        run.untilScreen("LevelOnlineDetailsScreen");
        run.tapOn(run.screen(), "playButton");
        run.untilScreen("SimulationScreen");
        // Playing from the details page loads the player's solution, whose part is a dynamic
        // circle like the one completeFirstLevel placed.
        assertEquals(EntityType.DYNAMIC_CIRCLE, PlayLevelTest.playerPart(run).type);
    }

    @Test
    public void withoutAValidLicenceTheRatingPageStaysClosed() throws Exception {
        run = EditionGame.start(Edition.PRO);
        Object completed = completeFirstLevel();
        // Without a valid licence the rate-level button's rating stays null, because nothing was
        // fetched for it.
        assertNull(GameRun.field(GameRun.field(completed, "rateLevelButton"), "rating"));
    }

    @Test
    public void aNewLevelOpensInCreateModeAndCanBeTested() throws Exception {
        // The new-level item is appended first, so openSet(5) opens its dialog, held in the list
        // screen's "gestures" field; the empty OwnLevels follows it.
        run = EditionGame.start(Edition.PRO, new NewLevelEntry(), new OwnLevels(null));
        run.tapOn(run.screen(), "playButton");
        run.openSet(5);
        Object dialog = GameRun.field(run.screen(), "gestures");
        assertTrue((Boolean) GameRun.field(dialog, "visible"));
        run.frames(1200);
        // the name as typed on the virtual keyboard
        java.lang.reflect.Field name = dialog.getClass().getDeclaredField("name");
        name.setAccessible(true);
        // Writing the private name field stands for typing on the keyboard, and the OK tap then
        // opens the new level.
        name.set(dialog, "Mine");
        run.tapOn(dialog, "okButton");
        run.untilScreen("SimulationScreen");
        SimulationScreen level = (SimulationScreen) run.screen();
        assertEquals(ModeSimulation.CREATE, GameRun.field(level, "editMode"));
        // A new level opens in CREATE mode with no entities.
        assertEquals(0, PlayLevelTest.entities(run).size());

        run.tapOn(level, "startTestCreationButton");
        // Start and stop of the test run switch editMode to PLAY_LEVEL and back to CREATE.
        assertEquals(ModeSimulation.PLAY_LEVEL, GameRun.field(level, "editMode"));
        run.tapOn(level, "stopTestCreationButton");
        assertEquals(ModeSimulation.CREATE, GameRun.field(level, "editMode"));
    }

    @Test
    public void theOnlineListsNeedAValidLicenceAndThenAskTheServer() throws Exception {
        run = EditionGame.start(Edition.PRO, new OwnLevels(null));
        run.tapOn(run.screen(), "playButton");
        run.openSet(5);
        assertEquals("LevelListScreen2", run.screenName());
        Object list = run.screen();
        run.tapOn(list, "onlineButton");
        // Without a valid licence the online tap shows the licence message, keeps the list local
        // and leaves the refresh button hidden.
        assertEquals(UiText.CANNOT_CHECK_LICENCE + " " + UiText.FEATURES_DISABLED, GameRun.dialogText(GameRun.field(list, "messageOverlay")));
        assertTrue((Boolean) GameRun.field(list, "local"));
        assertFalse((Boolean) GameRun.field(GameRun.field(list, "refreshButton"), "visible"));

        run.game().licenceState = DroidMachineGame.validLicenceState;
        // The overlay is dismissed through its public dismiss method, and 800 ms of frames follow
        // before the second tap.
        GameRun.field(list, "messageOverlay").getClass().getMethod("dismiss").invoke(GameRun.field(list, "messageOverlay"));
        run.frames(800);
        run.tapOn(list, "onlineButton");
        assertFalse((Boolean) GameRun.field(list, "local"));
        assertTrue((Boolean) GameRun.field(GameRun.field(list, "refreshButton"), "visible"));
        // With the licence valid, the list goes online, shows refresh and asks the server, whose
        // fault appears in infoPopup.
        run.untilFaultShown(GameRun.field(list, "infoPopup"));

        // the filter panel opens on its toggle and its sort buttons act
        Object filter = GameRun.field(list, "filterBar");
        java.lang.reflect.Method height = filter.getClass().getDeclaredMethod("computeHeight");
        height.setAccessible(true);
        float top = (Float) GameRun.field(filter, "panelTop");
        // The toggle's x is panelX plus the filler texture's width, less 30 and less the slider's
        // current progress.
        float toggleX = (Float) GameRun.field(filter, "panelX") + AssetCache.getRegionWidth(TextureName.sliderOnlineLevelsFilterFiller) - 30
                - ((FadeAnimator) GameRun.field(filter, "slider")).progress;
        // The y lies 5 units above panelTop minus the height that computeHeight returns.
        run.tap(toggleX, top - ((Number) height.invoke(filter)).floatValue() + 5);
        // The panel counts as open once its slider reaches its minimum.
        run.until(() -> ((FadeAnimator) GameRun.field(filter, "slider")).isAtMin(), 5000);
        run.frames(200);
        run.tapOn(filter, "sortRatingButton");
        assertEquals(SortOrder.BY_RATING, GameRun.field(list, "sortOrder"));
    }

    @Test
    public void myOwnLevelPlaysInCreateModeAndPublishingAsksTheServer() throws Exception {
        run = startWithOwnLevel(Edition.PRO);
        run.tapOn(run.screen(), "playButton");
        run.openSet(5);
        Object list = run.screen();
        // The own level arrives as the list's only item, and there is a wait of up to 10 s for it.
        run.until(() -> ((java.util.List) GameRun.field(list, "items")).size() == 1, 10000);
        float itemY = (Float) GameRun.field(list, "scrollOffset");
        float x = (Float) GameRun.field(list, "listX");
        // The item's buttons are placed at listX plus buttonX[i] and scrollOffset plus buttonY[i];
        // index 1 publishes and index 0 plays.
        float[] buttonX = (float[]) GameRun.field(list, "buttonX");
        float[] buttonY = (float[]) GameRun.field(list, "buttonY");

        run.game().licenceState = DroidMachineGame.validLicenceState;
        run.tap(x + buttonX[1] + 10, itemY + buttonY[1] + 10);
        // With the licence valid, publishing asks the server and shows its fault.
        run.untilFaultShown(GameRun.field(list, "infoPopup"));

        run.tap(x + buttonX[0] + 10, itemY + buttonY[0] + 10);
        run.untilScreen("SimulationScreen");
        assertEquals(ModeSimulation.CREATE, GameRun.field(run.screen(), "editMode"));
        // The own level is level 0 of the first listed provider, and it opens in CREATE mode with
        // its 5 entities.
        assertEquals(5, PlayLevelTest.entities(run).size());
    }

    @Test
    public void theSolutionsGridOpensTheDetailsOfALevelsSolutions() throws Exception {
        run = EditionGame.start(Edition.PRO, new Solutions());
        run.tapOn(run.screen(), "playButton");
        run.openSet(5);
        assertEquals("SeriesSolutionsScreen", run.screenName());
        Object grid = run.screen();
        float[] columns = (float[]) GameRun.field(grid, "columnX");
        // The tap lands 10 units inside the first column at scrollY, which opens the details page,
        // and that page asks the server.
        run.tap(columns[0] + 10, (Float) GameRun.field(grid, "scrollY") + 10);
        assertEquals("LevelOnlineDetailsScreen", run.screenName());
        run.untilFaultShown(GameRun.field(run.screen(), "infoPopup"));
    }

    @Test
    public void theEducationEditionSavesANewlyNamedMachineAndListsItsLevels() throws Exception {
        run = startWithOwnLevel(Edition.EDU);
        run.tapOn(run.screen(), "playButton");
        Object keyboard = GameRun.field(run.screen(), "eduPanel");
        // In EDU, Play opens the "eduPanel" keyboard instead of a level list.
        assertTrue((Boolean) GameRun.field(keyboard, "open"));
        run.frames(1200);
        run.tapOn(keyboard, "okButton");
        run.untilScreen("SimulationScreen");
        assertEquals(ModeSimulation.CREATE, GameRun.field(run.screen(), "editMode"));
        run.tapOn(run.screen(), "saveButton");
        // Saving shows MODEL_SAVED, leaves rendering on and starts no other activity.
        assertEquals(UiText.MODEL_SAVED.toString(), GameRun.field(GameRun.field(run.screen(), "messageOverlay"), "line1"));
        assertTrue(DroidMachineGame.renderEnabled);
        assertNull(org.robolectric.Shadows.shadowOf(run.activity).getNextStartedActivity());

        // Menu item 0 leads back to MainScreen, where the levels button opens SerieScene, which
        // lists the one own level.
        run.menuItem(0);
        run.untilScreen("MainScreen");
        run.tapOn(run.screen(), "levelsButton");
        assertEquals("SerieScene", run.screenName());
        Object list = run.screen();
        run.until(() -> ((java.util.List) GameRun.field(list, "items")).size() == 1, 10000);
    }
}
