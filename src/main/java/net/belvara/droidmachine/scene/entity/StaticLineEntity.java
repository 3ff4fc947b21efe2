/*
 * A fixed bar part that starts as a square and is stretched between two endpoints.
 */
package net.belvara.droidmachine.scene.entity;

import net.belvara.droidmachine.popup.Geometry;

public class StaticLineEntity extends StaticEntity {

	@Override
	public final void placeAt(float pressedX, float pressedY, boolean shiftDown) {
		this.posX = pressedX;
		this.posY = pressedY;
		if (shiftDown) {
			width = 20;
			height = 20;
		} else {
			width = 60;
			height = 60;
		}
	}

	@Override
	public final void setEndpoints(float pt1x, float pt1y, float pt2x, float pt2y) {
		this.posX = (pt1x + pt2x) / 2;
		this.posY = (pt1y + pt2y) / 2;
		// The 20 adds length beyond the points, so points 100 apart give height 120, and clamp
		// caps it at 500.
		this.height = Geometry.distance(pt1x, pt1y, pt2x, pt2y) + 20.0F;
		this.angle = Geometry.angleBetween(pt1x, pt1y, pt2x, pt2y) - 1.5707964F;
		this.clamp();
	}
}
