/*
 * Builds three circles and two rods, all offset from spawnOffset, then hands them to the listener.
 */
package net.belvara.droidmachine.scene.levels;

import net.belvara.droidmachine.level.EntityListListener;
import net.belvara.droidmachine.scene.entity.JointType;

public final class FreeRotorLevel extends Level {

    public FreeRotorLevel(final EntityListListener view) {
        addCircle(spawnOffset, 150f, 60f);
        addCircle(spawnOffset + 150f, 150f, 90f);
        // The first rod is centred midway between the first two circles (x offsets 0 and 150),
        // angled -pi/2, with clockwise joints at both ends.
        addRod(75f + spawnOffset, 150f, 150f, -1.5707964f, JointType.ROTATE_CLOCKWISE, JointType.ROTATE_CLOCKWISE);
        addCircle(spawnOffset + 50f, 300f, 110f);
        // This rod, angled pi, has a free-rotating start joint, unlike every other joint here.
        addRod(spawnOffset + 50f, 225f, 150f, 3.1415927f, JointType.ROTATE_FREE, JointType.ROTATE_CLOCKWISE);
        passEntities(view);
    }
}
