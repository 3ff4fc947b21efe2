/*
 * Drives the game's launch and main menu through a GameRun at 800x480 landscape. It checks staged
 * asset loading, the menu music, the moving demo machine, pause and resume, the menu buttons, the
 * back key and the dialogs shown at launch. Each test stores its GameRun in run so that the @After
 * method can stop it. The static playing helper is shared with the other tests. Game state is
 * reached through GameRun's field helpers by field name, so renaming those fields in the game
 * breaks these tests.
 */
package net.belvara.droidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.audio.Music;

import java.util.List;
import java.util.Map;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.SoundFile;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.scene.entity.Entity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 1 and 2: the launch and the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LaunchTest {
    private GameRun run;

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Looks up the Music list that AssetCache's static musics map holds for the sound. It returns
     * true as soon as one instance is both playing and looping, so a sound counts as heard only
     * while it loops.
     */
    static boolean playing(SoundFile sound) {
        for (Object music : (List) ((Map) GameRun.staticField(AssetCache.class, "musics")).get(sound)) {
            // Null entries are skipped. Requiring the looping field keeps a one-shot play of the
            // same file from counting.
            if (music != null && ((Music) music).isPlaying() && (Boolean) GameRun.field(music, "looping")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchLoadsEveryAssetThenShowsTheMenuWithMusicAndMovingMachines() throws Exception {
        run = new GameRun();
        assertEquals("SplashScreen", run.screenName());
        // After 300 frames, loading must have started but not finished, so the loading is spread
        // over frames.
        run.frames(300);
        assertTrue(AssetCache.getLoadProgress() > 0 && !AssetCache.isFullyLoaded());
        run.toMainScreen();
        // By the main screen, every counted asset is loaded: progress equals totalAssets.
        assertEquals(AssetCache.totalAssets, AssetCache.getLoadProgress());
        // the first launch on this device (Android 15, 800x480) warns of nothing
        assertFalse((Boolean) GameRun.field(GameRun.field(run.screen(), "messageBox"), "open"));
        run.until(() -> playing(SoundFile.mainMenuLoop), 5000);
        run.frames(500);

        Entity machinePart = null;
        // The last entity with a body whose class name starts with "Dynamic" is kept. If none
        // matches, machinePart stays null and the next read fails the test.
        for (Entity entity : (List<Entity>) GameRun.field(run.screen(), "entities")) {
            if (entity.body != null && entity.getClass().getSimpleName().startsWith("Dynamic")) {
                machinePart = entity;
            }
        }
        float x = machinePart.body.getPosition().x;
        run.frames(500);
        // The x position must change by more than 0.001 over 500 frames, which shows the demo
        // machine is simulated.
        assertNotEquals(x, machinePart.body.getPosition().x, 0.001f);
    }

    @Test
    public void afterAPauseTheAssetsLoadAgainAndTheMusicComesBack() throws Exception {
        run = new GameRun().toMainScreen();
        run.until(() -> playing(SoundFile.mainMenuLoop), 5000);
        run.controller.pause();
        // Pausing clears DroidMachineGame.running.
        assertFalse(DroidMachineGame.running);
        run.controller.resume();
        // Straight after resume AssetCache is idle, so loading must run again. The test then
        // waits, with a limit of 20000, for a full load and the looping menu music while staying
        // on MainScreen.
        assertTrue(AssetCache.isIdle());
        run.until(() -> AssetCache.isFullyLoaded() && playing(SoundFile.mainMenuLoop), 20000);
        assertEquals("MainScreen", run.screenName());
    }

    @Test
    public void menuButtonsOpenTheLevelSetsTheProPageAndTheCredits() throws Exception {
        run = new GameRun().toMainScreen();
        Object menu = run.screen();

        run.tapOn(menu, "goProButton");
        Intent market = shadowOf(run.activity).getNextStartedActivity();
        // The go-pro button starts an activity for the store details URI of the pro package.
        assertEquals("market://details?id=net.belvara.droidmachine.pro", market.getDataString());

        run.tapOn(menu, "creditsButton");
        assertTrue((Boolean) GameRun.field(menu, "creditsOpen"));
        run.frames(1500);
        run.tapOn(menu, "sendMessageButton");
        // After 1500 frames the credits can take the tap, and sending a message starts a chooser
        // and closes the panel.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(run.activity).getNextStartedActivity().getAction());
        assertFalse((Boolean) GameRun.field(menu, "creditsOpen"));

        // a touch on the panel while it slides out only closes it
        run.until(() -> (Float) GameRun.field(menu, "creditsX") >= DroidMachineGame.screenWidth, 5000);
        // The wait is for creditsX to reach screenWidth, the panel fully off screen. Only then
        // does this tap reach the play button.
        run.tapOn(menu, "playButton");
        assertEquals("LevelListScreen", run.screenName());
    }

    @Test
    public void backWithNothingOpenExitsTheGame() throws Exception {
        run = new GameRun().toMainScreen();
        run.key(KeyEvent.KEYCODE_BACK);
        // Back with no panel or dialog open finishes the activity.
        assertTrue(run.activity.isFinishing());
    }

    @Test
    public void theEighthLaunchAsksForARating() throws Exception {
        run = new GameRun();
        // The count is committed synchronously under newRun as 7, so the next launch counts as the
        // eighth.
        run.activity.getPreferences(0).edit().putInt("newRun", 7).commit();
        // The first activity is paused, stopped and destroyed before a fresh GameRun starts and
        // reads the stored count.
        run.controller.pause().stop().destroy();
        run = new GameRun().toMainScreen();
        Object messages = GameRun.field(run.screen(), "messageBox");
        assertTrue((Boolean) GameRun.field(messages, "open"));
        assertEquals(UiText.RATE_MESSAGE.toString(), GameRun.dialogText(messages));
    }

    @Test
    @Config(qualifiers = "w640dp-h400dp-land-mdpi")
    public void aSmallScreenIsWarnedAbout() throws Exception {
        run = new GameRun().toMainScreen();
        assertEquals(UiText.NOT_DECENT_SCREEN.toString(), GameRun.dialogText(GameRun.field(run.screen(), "messageBox")));
    }
}
