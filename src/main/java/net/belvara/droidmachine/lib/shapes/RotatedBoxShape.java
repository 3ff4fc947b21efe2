/*
 * Draws as a pale grey rectangle using the scene's width, height and rotation about its center.
 */
package net.belvara.droidmachine.lib.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RotatedBoxShape extends Shape {

	public RotatedBoxShape(Double x, Double y, Double w, Double h, Double r) {
		super(x, y, w, h, r);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, LevelRenderer renderer) {
		renderer.drawRotatedRect(canvas, paint, LevelRenderer.colorPaleGrey, posX, posY, width, height, rotation);
	}
	
}
