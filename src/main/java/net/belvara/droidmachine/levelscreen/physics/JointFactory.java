/*
 * Creates Box2D joints between two bodies already in a world: welds that fix them together, and
 * revolute joints that let the second body turn about the first's center, either free or driven by
 * a motor in either direction. Each method fills in a joint definition and passes it to
 * world.createJoint, which Box2D does not allow while the world is stepping.
 */
package net.belvara.droidmachine.levelscreen.physics;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

public abstract class JointFactory
{
  /**
   * Welds the bodies in their current relative position, with the anchor at the second body's
   * center of mass.
   */
  public static Joint
      createWeldJointAtSecond(World world, Body first, Body second)
  {
    WeldJointDef jointDef = new WeldJointDef();
    jointDef.initialize(first, second, second.getWorldCenter());
    return world.createJoint(jointDef);
  }

  /**
   * The same weld, anchored at the first body's center of mass instead.
   */
  public static Joint
      createWeldJointAtFirst(World world, Body first, Body second)
  {
    WeldJointDef jointDef = new WeldJointDef();
    jointDef.initialize(first, second, first.getWorldCenter());
    return world.createJoint(jointDef);
  }
  
  public static Joint
      createRevoluteJoint(World world, Body first, Body second)
  {
    // A free hinge at the first body's center; collideConnected false stops the joined bodies from
    // colliding with each other.
    RevoluteJointDef jointDef = new RevoluteJointDef();
    jointDef.initialize(first, second, first.getWorldCenter());
    jointDef.enableMotor = false;
    jointDef.collideConnected = false;
    jointDef.motorSpeed = 0f;
    jointDef.maxMotorTorque = 0f;
    jointDef.enableLimit = false;
    return world.createJoint(jointDef);
  }

  public static Joint
      createPositiveMotorJoint(World world, Body first, Body second)
  {
    RevoluteJointDef jointDef = new RevoluteJointDef();
    jointDef.initialize(first, second, first.getWorldCenter());
    jointDef.enableMotor = true;
    jointDef.collideConnected = false;
    // Box2D motor speed is in radians per second, so 2.5 is about 0.4 turns per second
    // counterclockwise, with torque capped at 50.
    jointDef.motorSpeed = 2.5f;
    jointDef.maxMotorTorque = 50f;
    jointDef.enableLimit = false;
    return world.createJoint(jointDef);
  }
  
  public static Joint
      createNegativeMotorJoint(World world, Body first, Body second)
  {
    RevoluteJointDef jointDef = new RevoluteJointDef();
    jointDef.initialize(first, second, first.getWorldCenter());
    jointDef.enableMotor = true;
    jointDef.collideConnected = false;
    // Mirror of the positive motor: same speed and torque limit, but turning clockwise.
    jointDef.motorSpeed = -2.5f;
    jointDef.maxMotorTorque = 50f;
    jointDef.enableLimit = false;
    return world.createJoint(jointDef);
  }

}
