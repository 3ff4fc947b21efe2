/*
 * Checks the level data under the level sets through a LiteGame platform on a plain Robolectric
 * Activity, with no game loop. It renders a thumbnail for every level of every set and checks that
 * best scores only rise and show in a set's subtitle. Before each test a DroidMachineGame is built
 * on the platform.
 */
package net.belvara.droidmachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import net.belvara.droidmachine.level2.LevelProvider;
import net.belvara.droidmachine.lib.GameBase;
import net.belvara.droidmachine.lite.LiteGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The platform's rules under the level sets: level files, thumbnails, scores and locks. */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and
     * platform.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GameBase platform = new LiteGame(activity);

    @Before
    public void game() {
        // the game takes its platform and language when it is made
        new DroidMachineGame(800, 480, 1, platform);
    }

    @Test
    public void everyLevelOfEverySetReadsAndRendersAThumbnail() throws Exception {
        int levels = 0;
        // The callback passed to listLevels returns null. Entries that are not LevelProvider are
        // skipped and not counted.
        for (Object set : platform.listLevels((provider, title) -> null)) {
            if (set instanceof LevelProvider) {
                LevelProvider provider = (LevelProvider) set;
                for (int i = 0; i < provider.getLevelCount(); i++) {
                    byte[] png = platform.renderLevel(provider.getLevelAt(i).getKey(), true);
                    // Byte 1 of the PNG signature is 'P', so this checks that a PNG came back.
                    assertEquals('P', png[1]);
                    levels++;
                }
            }
        }
        // Across all sets, 64 levels must render.
        assertEquals(64, levels);
    }

    @Test
    public void aBestScoreOnlyRisesAndCountsInTheSetsProgress() throws Exception {
        // Index 1 of the listed sets is taken as stage1, whose first level is stage1-0.
        LevelProvider stage1 = (LevelProvider) ((List) platform.listLevels((provider, title) -> null)).get(1);
        platform.setLevelScore("stage1-0", 500);
        platform.setLevelScore("stage1-0", 200);
        // The later, lower 200 leaves the best score at 500.
        assertEquals(500, platform.getHighScore("stage1-0"));
        // With one scored level, the subtitle begins with "1 ".
        assertTrue(stage1.getSubtitle().startsWith("1 "));
    }
}
