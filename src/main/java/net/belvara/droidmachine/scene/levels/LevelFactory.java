package net.belvara.droidmachine.scene.levels;

import net.belvara.droidmachine.level.EntityListListener;
import net.belvara.droidmachine.popup.Geometry;

/**
 *
 * Class to produce a random level out of a pool of possible levels.
 *
 */
public final class LevelFactory {

    private static int lastIndex = -1;

    public static Level create(final EntityListListener levelView) {
        int index = 0;
        // The first call always gives level 0; every later pick differs from the one before it.
        if(lastIndex == -1) {
            lastIndex = 0;
        } else {
            // never pick the same level twice in a row
            do {
                // Produces 0 to 3 with roughly equal odds. The loop relies on there being more
                // than one choice, or it would never end.
                index = (int) (Geometry.nextRandom() * 10000) % 4;
            } while(index == lastIndex);
            lastIndex = index;
        }

        final Level l;
        switch(index) {
        case 0:
            l = new RotorLevel(levelView);
            break;
        case 1:
            l = new FreeRotorLevel(levelView);
            break;
        case 2:
            l = new WeldLevel(levelView);
            break;
        // Index 3 falls here.
        default:
            l = new DoubleRotorLevel(levelView);
        }
        return l;
    }
}
