/*
 * Draws a silver rod 30 level units thick and as long as the entity's height, turned by its
 * rotation. A dark grey circle of diameter 30 is drawn over each end.
 */
package net.belvara.droidmachine.lib.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RodShape extends Shape {

	public RodShape(Double x, Double y, Double w, Double h, Double r) {
		super(x, y, w, h, r);
	}

	@Override
	public final void draw(Canvas canvas, Paint paint, LevelRenderer renderer) {
		// Rod body with a joint circle at each end
		renderer.drawRotatedRect(canvas, paint, LevelRenderer.colorSilver, posX, posY, 30, height, rotation);
		// The ends lie half the height from the center along the rod's axis. With rotation 0 and
		// height 100, they fall at posY + 50 here and at posY - 50 on the next line.
		renderer.drawCircle(canvas, paint, LevelRenderer.colorDarkGrey, posX + Math.sin(rotation)*height/2, posY + Math.cos(rotation)*height/2, 30);
		renderer.drawCircle(canvas, paint, LevelRenderer.colorDarkGrey, posX + Math.sin(rotation + Math.PI)*height/2, posY + Math.cos(rotation + Math.PI)*height/2, 30);
	}
	
}
