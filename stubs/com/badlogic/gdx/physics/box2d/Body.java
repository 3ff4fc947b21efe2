/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls; the physics is jbox2d's. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.jbox2d.common.Vec2;

public class Body {
    final org.jbox2d.dynamics.Body body;
    private Object userData;
    private final Vector2 position = new Vector2();
    private final Vector2 worldCenter = new Vector2();
    private final Vector2 linearVelocity = new Vector2();

    Body(org.jbox2d.dynamics.Body body) {
        this.body = body;
        body.setUserData(this);
    }

    public Fixture createFixture(FixtureDef def) {
        return new Fixture(this, body.createFixture(def.toBox2D()));
    }

    /** The body's origin in world coordinates (the same vector each call, as in the engine). */
    public Vector2 getPosition() {
        Vec2 p = body.getPosition();
        return position.set(p.x, p.y);
    }

    public float getAngle() {
        return body.getAngle();
    }

    public Vector2 getWorldCenter() {
        Vec2 c = body.getWorldCenter();
        return worldCenter.set(c.x, c.y);
    }

    public Vector2 getLinearVelocity() {
        Vec2 v = body.getLinearVelocity();
        return linearVelocity.set(v.x, v.y);
    }

    public void setLinearVelocity(float x, float y) {
        body.setLinearVelocity(new Vec2(x, y));
    }

    public void setTransform(Vector2 position, float angle) {
        body.setTransform(new Vec2(position.x, position.y), angle);
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }
}
