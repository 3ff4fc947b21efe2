/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls; the physics is jbox2d's. */
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
    public Shape shape;
    public float friction = 0.2f;
    public float restitution = 0;
    public float density = 0;
    public boolean isSensor = false;
    public final Filter filter = new Filter();

    org.jbox2d.dynamics.FixtureDef toBox2D() {
        org.jbox2d.dynamics.FixtureDef def = new org.jbox2d.dynamics.FixtureDef();
        def.shape = shape.shape;
        def.friction = friction;
        def.restitution = restitution;
        def.density = density;
        def.isSensor = isSensor;
        def.filter.categoryBits = filter.categoryBits & 0xffff;
        def.filter.maskBits = filter.maskBits & 0xffff;
        def.filter.groupIndex = filter.groupIndex;
        return def;
    }
}
