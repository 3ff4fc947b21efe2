/*
 * Builds two circles of radius 120, placed 200 apart, and joins them with two rods of length 200
 * at heights 100 and 200. Each rod is centred between the circles, angled pi/2, with clockwise
 * joints at both ends. The entities are then passed to the listener.
 */
package net.belvara.droidmachine.scene.levels;

import net.belvara.droidmachine.level.EntityListListener;
import net.belvara.droidmachine.scene.entity.JointType;

public final class DoubleRotorLevel extends Level {

    public DoubleRotorLevel(final EntityListListener view) {
        addCircle(spawnOffset, 150f, 120f);
        addCircle(spawnOffset + 200f, 150f, 120f);
        addRod(spawnOffset + 100f, 100f, 200f, 1.5707964f, JointType.ROTATE_CLOCKWISE, JointType.ROTATE_CLOCKWISE);
        addRod(spawnOffset + 100f, 200f, 200f, 1.5707964f, JointType.ROTATE_CLOCKWISE, JointType.ROTATE_CLOCKWISE);
        passEntities(view);
    }
}
