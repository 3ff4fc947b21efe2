/*
 * Launches the game through GameRun for a span of wall-clock time and polls it between batches of
 * frames, with no assertions. It prints each change of screen, and prints once each of: the full
 * asset load, the level sets, a looping sound and the number of moving bodies on the main screen.
 * Each boolean flag keeps its report to a single print. ShadowLog writes to standard output, so
 * the game's log lines appear among these reports.
 */
package net.belvara.droidmachine;

import com.badlogic.gdx.Screen;

import java.lang.reflect.Field;

import java.util.List;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.SoundFile;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.level2.LevelInfo;
import net.belvara.droidmachine.levelscreen.LevelListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command: runs the launcher activity for -Dstart.seconds (default 20) of frames
 * and prints each screen the game shows and what it loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartGame {
    @Test
    public void run() throws Exception {
        // Reads the start.seconds property, defaulting to "20"; a value that is not a number
        // throws NumberFormatException.
        long seconds = Long.parseLong(System.getProperty("start.seconds", "20"));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        GameRun run = new GameRun();
        System.out.println("game server stand-in at " + run.server.getUrl());
        Screen shown = null;
        boolean loaded = false;
        boolean listed = false;
        boolean music = false;
        boolean machines = false;
        long end = System.currentTimeMillis() + seconds * 1000;
        // The loop ends on wall-clock time, so the number of frames run depends on the speed of
        // the machine.
        while (System.currentTimeMillis() < end) {
            run.frames(16);
            // Screens are compared by reference; a null screen prints as "null".
            if (run.screen() != shown) {
                shown = run.screen();
                System.out.println("screen: " + (shown == null ? null : shown.getClass().getSimpleName()));
            }
            if (!loaded && AssetCache.isFullyLoaded()) {
                loaded = true;
                System.out.println("assets loaded: " + AssetCache.getLoadProgress() + " of " + AssetCache.totalAssets);
            }
            Field field = DroidMachineGame.class.getDeclaredField("levelListScreen");
            field.setAccessible(true);
            // levelListScreen is read by reflection every pass. The sets print once it is no
            // longer null.
            if (!listed && field.get(run.game()) != null) {
                listed = true;
                for (LevelInfo set : ((LevelListScreen) field.get(run.game())).getLevels()) {
                    System.out.println("level set: " + set.getTitle() + " - " + set.getSubtitle() + (set.isLocked() ? " (locked)" : ""));
                }
            }
            for (SoundFile sound : SoundFile.values()) {
                // Only the first looping sound found after the full load is reported; later ones
                // are not.
                if (!music && AssetCache.isFullyLoaded() && LaunchTest.playing(sound)) {
                    music = true;
                    System.out.println("music playing: " + sound.fileName);
                }
            }
            if (!machines && "MainScreen".equals(run.screenName())) {
                int moving = 0;
                for (Entity entity : (List<Entity>) GameRun.field(run.screen(), "entities")) {
                    // A body counts as moving when either component of its linear velocity is
                    // non-zero.
                    moving += entity.body != null && (entity.body.getLinearVelocity().x != 0 || entity.body.getLinearVelocity().y != 0) ? 1 : 0;
                }
                if (moving > 0) {
                    machines = true;
                    System.out.println("demo machine: " + moving + " bodies moving");
                }
            }
        }
        run.stop();
    }
}
