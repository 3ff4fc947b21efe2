/*
 * Keeps a copy of one entity's position, size and angle so they can be written back later. Calling
 * capture again overwrites the copy.
 */
package net.belvara.droidmachine.scene.entity;

/**
 * Used to store and retrieve previous states for Entities
 */
public final class EntitySnapshot {
	protected float savedX;
	protected float savedY;
	protected float savedWidth;
	protected float savedHeight;
	protected float savedAngle;

	public EntitySnapshot(Entity entity) {
		capture(entity);
	}

	public final void capture(Entity entity) {
		savedX = entity.posX;
		savedY = entity.posY;
		savedWidth = entity.width;
		savedHeight = entity.height;
		savedAngle = entity.angle;
	}

	public final void restore(Entity entity) {
		float x = savedX;
		float y = savedY;
		float width = savedWidth;
		float height = savedHeight;
		float angle = savedAngle;
		entity.posX = x;
		entity.posY = y;
		entity.width = width;
		entity.height = height;
		entity.angle = angle;
		// Runs the entity's own clamp, so restored sizes keep its range rules, such as 20 to 500
		// for the base Entity.
		entity.clamp();
	}
}
