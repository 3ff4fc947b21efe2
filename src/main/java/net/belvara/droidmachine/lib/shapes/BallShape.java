/*
 * Draws as a yellow circle of fixed diameter 50 level units at its position. Width, height and
 * rotation from the scene are ignored.
 */
package net.belvara.droidmachine.lib.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public class BallShape extends Shape {

	public BallShape(Double x, Double y, Double w, Double h, Double r) {
		super(x, y, w, h, r);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, LevelRenderer renderer) {
		renderer.drawCircle(canvas, paint, LevelRenderer.colorYellow, posX, posY, 50);
	}
	
}
