/*
 * Draws as a yellow 50x50 square turned by the entity's rotation. The width and height from the
 * scene are ignored.
 */
package net.belvara.droidmachine.lib.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RectShape extends Shape {

	public RectShape(Double x, Double y, Double w, Double h, Double r) {
		super(x, y, w, h, r);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, LevelRenderer renderer) {
		renderer.drawRotatedRect(canvas, paint, LevelRenderer.colorYellow, posX, posY, 50, 50, rotation);
	}
	
}
