/*
 * Two circles of radius 75, placed 150 apart, joined by one rod centred at their midpoint
 * (spawnOffset + 75) with clockwise joints at both ends, then passed to the listener.
 */
package net.belvara.droidmachine.scene.levels;

import net.belvara.droidmachine.level.EntityListListener;
import net.belvara.droidmachine.scene.entity.JointType;

public final class RotorLevel extends Level {

    public RotorLevel(final EntityListListener view) {
        addCircle(spawnOffset, 150f, 75f);
        addCircle(spawnOffset + 150f, 150f, 75f);
        addRod(75f + spawnOffset, 150f, 150f, 1.5707964f, JointType.ROTATE_CLOCKWISE, JointType.ROTATE_CLOCKWISE);
        passEntities(view);
    }
}
