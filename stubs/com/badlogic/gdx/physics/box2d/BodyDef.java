/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls; the physics is jbox2d's. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
    public enum BodyType {
        StaticBody, KinematicBody, DynamicBody
    }

    public BodyType type = BodyType.StaticBody;
    public final Vector2 position = new Vector2();

    org.jbox2d.dynamics.BodyDef toBox2D() {
        org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
        def.type = org.jbox2d.dynamics.BodyType.values()[type.ordinal()];
        def.position.set(position.x, position.y);
        return def;
    }
}
