/*
 * Draws as a sky-colored rectangle using the scene's width, height and rotation about its center.
 * It forms the first, bottom layer of the thumbnail.
 */
package net.belvara.droidmachine.lib.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public class BoxShape extends Shape {

	public BoxShape(Double x, Double y, Double w, Double h, Double r) {
		super(x, y, w, h, r);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, LevelRenderer renderer) {
		renderer.drawRotatedRect(canvas, paint, LevelRenderer.colorSky, posX, posY, width, height, rotation);
	}
	
}
