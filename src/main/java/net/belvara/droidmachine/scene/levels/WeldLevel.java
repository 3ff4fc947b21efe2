/*
 * Builds two circles, one rectangle and two rods, each rod welded at one end and rotating
 * clockwise at the other, then passes them to the listener.
 */
package net.belvara.droidmachine.scene.levels;

import net.belvara.droidmachine.level.EntityListListener;
import net.belvara.droidmachine.scene.entity.JointType;

public final class WeldLevel extends Level {

    public WeldLevel(final EntityListListener view) {
        addCircle(spawnOffset, 150f, 121f);
        addCircle(spawnOffset + 236.68f, 180.86f, 79.3f);
        // Only x is given here; the rectangle's y, size and angle are fixed inside addRectangle.
        addRectangle(spawnOffset + 117.66f);
        addRod(42.31f + spawnOffset, 189.42f, 117.53f, 5.531593f, JointType.WELD, JointType.ROTATE_CLOCKWISE);
        addRod(193.44f + spawnOffset, 207.61f, 98.3f, 4.1215925f, JointType.ROTATE_CLOCKWISE, JointType.WELD);
        passEntities(view);
    }
}
