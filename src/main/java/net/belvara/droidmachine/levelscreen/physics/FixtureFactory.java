/*
 * Builds a solid Box2D fixture definition with fixed density, bounce and friction, whose collision
 * filter uses the given category and mask bits.
 */
package net.belvara.droidmachine.levelscreen.physics;

import com.badlogic.gdx.physics.box2d.FixtureDef;

public final class FixtureFactory
{
  public static FixtureDef createFixtureDef(short category, short mask)
  {
    FixtureDef fixtureDef = new FixtureDef();
    fixtureDef.density = 0.1f;
    fixtureDef.restitution = 0.3f;
    fixtureDef.friction = 0.4f;
    fixtureDef.isSensor = false;
    fixtureDef.filter.categoryBits = category;
    fixtureDef.filter.maskBits = mask;
    // A group index of 0 leaves collisions to category and mask alone.
    fixtureDef.filter.groupIndex = 0;
    return fixtureDef;
  }
}
