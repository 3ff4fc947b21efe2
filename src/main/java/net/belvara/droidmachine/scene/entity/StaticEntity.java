package net.belvara.droidmachine.scene.entity;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

/**
 * Base for parts that have a static physics body.
 */
public abstract class StaticEntity extends Entity {

	@Override
	public final BodyType getBodyType() {
		return BodyType.StaticBody;
	}

	@Override
	public final short getCategory() {
		// Category 1 picks the collide mask set up in createFixtureDef.
		return 1;
	}

}
