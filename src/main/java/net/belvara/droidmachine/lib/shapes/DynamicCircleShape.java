/*
 * Draws as a pale grey circle at its position. The scene width is used as the diameter, and height
 * and rotation are ignored.
 */
package net.belvara.droidmachine.lib.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DynamicCircleShape extends Shape {

	public DynamicCircleShape(Double x, Double y, Double w, Double h, Double r) {
		super(x, y, w, h, r);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, LevelRenderer renderer) {
		renderer.drawCircle(canvas, paint, LevelRenderer.colorPaleGrey, posX, posY, width);
	}
	
}
