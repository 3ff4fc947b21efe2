/*
 * A fixed circular part whose width is its diameter. Placing it gives a preset diameter, and
 * dragging sizes it to the span between the two endpoints, centred at their midpoint.
 */
package net.belvara.droidmachine.scene.entity;

public class CircleStaticEntity extends StaticEntity {

	@Override
	public final boolean isCircle() {
		return true;
	}

	@Override
	public final boolean isRotatable() {
		return false;
	}

	@Override
	public final void placeAt(float pressedX, float pressedY, boolean shiftDown) {
		this.posX = pressedX;
		this.posY = pressedY;
		if (shiftDown) {
			this.width = 20;
		} else {
			this.width = 60;
		}
		this.height = 0;
	}
	
	@Override
	public final void setEndpoints(float pt1x, float pt1y, float pt2x, float pt2y) {
		super.setFromEndpoints(new float[] { pt1x, pt1y }, new float[] { pt2x, pt2y });
		// Entity.clamp also raises the zero height left by placeAt to 20.
		super.clamp();
	}

	@Override
	public final void clamp() {
		super.clamp();
	}
}
