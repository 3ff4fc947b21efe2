/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls; the physics is jbox2d's. */
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.jbox2d.common.Vec2;

public class World {
    private final org.jbox2d.dynamics.World world;

    public World(Vector2 gravity, boolean doSleep) {
        world = new org.jbox2d.dynamics.World(new Vec2(gravity.x, gravity.y));
        world.setAllowSleep(doSleep);
    }

    public Body createBody(BodyDef def) {
        return new Body(world.createBody(def.toBox2D()));
    }

    public void destroyBody(Body body) {
        world.destroyBody(body.body);
    }

    public Joint createJoint(JointDef def) {
        // Always a plain Joint here, whereas libGDX returns the subclass for the definition's
        // type, such as RevoluteJoint.
        return new Joint(world.createJoint(def.toBox2D()));
    }

    public void destroyJoint(Joint joint) {
        world.destroyJoint(joint.joint);
    }

    public void step(float timeStep, int velocityIterations, int positionIterations) {
        world.step(timeStep, velocityIterations, positionIterations);
    }

    public void clearForces() {
        world.clearForces();
    }

    /** The world's current contacts, touching or not. */
    public Array<Contact> getContactList() {
        Array<Contact> contacts = new Array<Contact>();
        for (org.jbox2d.dynamics.contacts.Contact c = world.getContactList(); c != null; c = c.getNext()) {
            contacts.add(new Contact(c));
        }
        return contacts;
    }
}
