/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls; the physics is jbox2d's. */
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    private final Body body;

    Fixture(Body body, org.jbox2d.dynamics.Fixture fixture) {
        this.body = body;
        fixture.setUserData(this);
    }

    public Body getBody() {
        return body;
    }
}
