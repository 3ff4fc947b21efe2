package net.belvara.droidmachine.scene.levels;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level.EntityListListener;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.EntityType;
import net.belvara.droidmachine.scene.entity.JointType;
import net.belvara.droidmachine.scene.entity.ModeSimulation;
import net.belvara.droidmachine.scene.entity.RodEntity;

/**
 *
 * Base class to represent a generic level in the PLAY_LEVEL mode. A subclass would just create a list
 * with all the Entities that represent the objects in the scene and pass them to the listener.
 *
 */
public abstract class Level {

    /**
     * Levels are built at this negative x, off the left edge of the screen, and then move to the
     * right.
     */
    public static float spawnOffset = -300f;

    protected List entities;

    protected Level() {
        entities = new ArrayList();
    }

    protected final void passEntities(final EntityListListener view) {
        // The listener gets a copy, so changes it makes never reach this level's own list.
        final List dst = new ArrayList();
        dst.addAll(entities);
        view.onEntitiesAdded(dst);
    }

    protected final void addRod(final float x, final float y, final float length, final float angle,
                                final JointType beginJointType, final JointType endJointType) {
        final RodEntity e = (RodEntity) Entity.create(ModeSimulation.PLAY_LEVEL, EntityType.DYNAMIC_ROD, x, y, 0, length, angle);
        e.setStartJointType(beginJointType);
        e.setEndJointType(endJointType);
        entities.add(e);
    }

    protected final void addCircle(final float x, final float y, final float radius) {
        final Entity e = Entity.create(ModeSimulation.PLAY_LEVEL, EntityType.DYNAMIC_CIRCLE, x, y, radius, 0, 0);
        entities.add(e);
    }

    protected final void addRectangle(final float x) {
        // Fixed y and size; 1.5707964 rad is 90 degrees, so the rectangle stands upright.
        final Entity e = Entity.create(ModeSimulation.PLAY_LEVEL, EntityType.DYNAMIC_RECTANGLE, x, 230.91f, 40f, 110.86f, 1.5707964f);
        entities.add(e);
    }

    /**
     *
     * Checks if the current level has passed off screen, if so pass the entities to dst.
     *
     * @param dst listener that receives the entities of the level
     * @return true if the level has passed off screen
     */
    public final boolean flushOffscreen(final EntityListListener dst) {
        // With no entities x stays at Float.MAX_VALUE and the check passes, so an empty level
        // counts as flushed at once.
        float x = Float.MAX_VALUE;
        for (final Entity e : (List<Entity>) entities) {
            x = Math.min(x, e.posX);
        }
        // level moved off screen, time to flush it to the world
        if (x - 200f > DroidMachineGame.screenWidth) {
            final List flushed = new ArrayList();
            flushed.addAll(entities);
            dst.onEntitiesRemoved(flushed);
            return true;
        }
        return false;

    }

    public final boolean isEmpty() {
        return entities.size() == 0;
    }
}
