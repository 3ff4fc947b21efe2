/*
 * A fixed 40-unit circular marker that cannot be dragged, resized or rotated. It draws its own
 * 40×40 sprite through drawPlot and gets a static body even though it extends DynamicEntity.
 */
package net.belvara.droidmachine.scene.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.scene.render.SpriteDrawer;

public class StaticPlotEntity extends DynamicEntity {
	public final void drawPlot(SpriteBatch batch) {
		SpriteDrawer.drawSprite(batch, TextureName.sceneStaticPlot, posX, posY,
				40.0f, 40.0f, 0.0f);
	}

	@Override
	public final void init() {
		width = 40.0f;
		height = 40.0f;
	}

	@Override
	public final BodyType getBodyType() {
		return BodyType.StaticBody;
	}

	@Override
	public final boolean isCircle() {
		return true;
	}

	@Override
	public final void placeAt(float x, float y, boolean shiftDown) {
		posX = x;
		posY = y;
		width = 40.0f;
		// The zero height differs from init's 40. As a circle, its hit test and physics shape use
		// only width.
		height = 0.0f;
	}

	@Override
	public final void setEndpoints(float pt1x, float pt1y, float pt2x, float pt2y) {
		// Only the second endpoint matters: the plot moves there with its size and angle
		// unchanged.
		posX = pt2x;
		posY = pt2y;
	}

	@Override
	public final boolean isDraggable() {
		return false;
	}

	@Override
	public final boolean isResizable() {
		return false;
	}

	@Override
	public final boolean isSolid() {
		return false;
	}

	@Override
	public final boolean isRotatable() {
		return false;
	}
}
