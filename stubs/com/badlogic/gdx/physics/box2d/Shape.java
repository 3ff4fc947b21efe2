/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls; the physics is jbox2d's. */
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
    final org.jbox2d.collision.shapes.Shape shape;

    Shape(org.jbox2d.collision.shapes.Shape shape) {
        this.shape = shape;
    }

    /**
     * Does nothing in this stub; libGDX frees the shape's native memory here.
     */
    public void dispose() {
    }
}
