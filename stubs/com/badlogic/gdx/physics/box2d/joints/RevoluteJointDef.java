/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls; the physics is jbox2d's. */
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

import org.jbox2d.common.Vec2;

public class RevoluteJointDef extends JointDef {
    private final org.jbox2d.dynamics.joints.RevoluteJointDef def = new org.jbox2d.dynamics.joints.RevoluteJointDef();
    public boolean enableLimit = false;
    public boolean enableMotor = false;
    public float motorSpeed = 0;
    public float maxMotorTorque = 0;

    /** Joins the two bodies at a world anchor point. */
    public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
        def.initialize(box2D(bodyA), box2D(bodyB), new Vec2(anchor.x, anchor.y));
    }

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toBox2D() {
        def.collideConnected = collideConnected;
        // No lowerAngle or upperAngle fields, unlike libGDX; the limit keeps jbox2d's.
        def.enableLimit = enableLimit;
        def.enableMotor = enableMotor;
        def.motorSpeed = motorSpeed;
        def.maxMotorTorque = maxMotorTorque;
        return def;
    }
}
