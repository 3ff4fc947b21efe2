/*
 * Base for dynamic entities: a fixed collision category of 2 and, unless a subclass overrides
 * getBodyType, a Box2D dynamic body.
 */
package net.belvara.droidmachine.scene.entity;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

public abstract class DynamicEntity extends Entity {
   @Override
   public final short getCategory() {
      return 2;
   }

   @Override
   public BodyType getBodyType() {
      return BodyType.DynamicBody;
   }
}
