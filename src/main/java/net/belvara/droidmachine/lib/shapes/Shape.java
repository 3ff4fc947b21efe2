/*
 * Holds one scene entity's position, size and rotation in level units, set once by ShapeFactory.
 * Each subclass draws itself through the LevelRenderer helpers in its own color and size rule.
 */
package net.belvara.droidmachine.lib.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Shape {

    public static int spokeCount = 3;
    public static int segmentCount = 5;

	/**
	 * posY arrives already mirrored by the factory, so it grows downward like canvas coordinates.
	 */
	protected Double posX;
	protected Double posY;
	protected Double width;
	protected Double height;
	/**
	 * In radians; the renderer converts it to degrees for canvas rotation.
	 */
	protected Double rotation;
	
	public Shape(Double x, Double y, Double w, Double h, Double r) {
		posX = x;
		posY = y;
		width = w;
		height = h;
		rotation = r;
	}
	
	public abstract void draw(Canvas canvas, Paint paint, LevelRenderer renderer);
}
