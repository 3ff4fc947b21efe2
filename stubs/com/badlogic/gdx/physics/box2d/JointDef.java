/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls; the physics is jbox2d's. */
package com.badlogic.gdx.physics.box2d;

/** A joint's definition; the world builds the jbox2d joint from it. */
public abstract class JointDef {
    public boolean collideConnected = false;

    /** The jbox2d definition, with the bodies and anchors that initialize set. */
    protected abstract org.jbox2d.dynamics.joints.JointDef toBox2D();

    /** The jbox2d body of a body, for the definitions in the joints package. */
    protected static org.jbox2d.dynamics.Body box2D(Body body) {
        return body.body;
    }
}
