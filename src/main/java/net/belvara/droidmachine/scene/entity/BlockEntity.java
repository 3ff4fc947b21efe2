/*
 * A dynamic block of fixed size 50 by 50 that keeps a list of the rod ends attached to it. Placing
 * it or setting its endpoints moves only its centre, and clamping or placing it always resets the
 * size to 50 by 50. It cannot be resized or dragged.
 */
package net.belvara.droidmachine.scene.entity;

import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;
import java.util.List;

public abstract class BlockEntity extends Entity {

    /**
     * Starts false; this class only sets it in the constructor and exposes it for other code to
     * change.
     */
    public boolean collided;
    /**
     * One Placement per attached rod end, holding the rod and whether the attachment is at the
     * rod's start. Nothing stops the same rod end from being added twice.
     */
    private final List<Placement> connections;

    public BlockEntity() {
        this.collided = false;
        this.connections = new ArrayList<>();
    }

    @Override
    public final BodyDef.BodyType getBodyType() {
        return BodyDef.BodyType.DynamicBody;
    }

    @Override
    public final short getCategory() {
        return 16;
    }

    @Override
    public final void clamp() {
        this.width = 50f;
        this.height = 50f;
    }

    public final void clearConnections() {
        this.connections.clear();
    }

    /**
     * atStart tells which of the rod's two ends is attached; clearConnections empties the list.
     */
    public final void addConnection(boolean atStart, RodEntity rod) {
        this.connections.add(new Placement(atStart, rod));
    }

    @Override
    public final void placeAt(float x, float y, boolean fromDraggable) {
        this.posX = x;
        this.posY = y;
        this.width = 50f;
        this.height = 50f;
    }

    @Override
    public final void setEndpoints(float x1, float y1, float x2, float y2) {
        this.posX = x2;
        this.posY = y2;
    }

    /**
     * Returns the list itself, not a copy, so callers that change it change this block's
     * connections.
     */
    public final List<Placement> getConnections() {
        return connections;
    }

    @Override
    public final boolean isResizable() {
        return false;
    }

    @Override
    public final boolean isDraggable() {
        return false;
    }


}
