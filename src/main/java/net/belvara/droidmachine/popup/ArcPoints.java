/*
 * Computes points 143 units from a center, each at the base angle shifted by a fixed offset, and
 * returns each point as a new two-element {x, y} array. Every offset is built from a quarter turn
 * and a twelfth turn in radians, so methods differ only in which sum of these is added and whether
 * the result is added to or subtracted from the center.
 */
package net.belvara.droidmachine.popup;

/**
 * Computes points on a circle of fixed radius around a center, at angles
 * relative to a given base angle
 */
public abstract class ArcPoints {
	/**
	 * A quarter turn (pi/2) in radians.
	 */
	private static final float RIGHT_ANGLE = 1.5707964F;
	/**
	 * A twelfth turn (pi/6, 30 degrees) in radians.
	 */
	private static final float ANGLE_30 = 0.5235988F;
	/**
	 * Distance of every returned point from the center.
	 */
	private static final float POPUP_RADIUS = 143.0F;
	
	/**
	 * Base angle plus 90 degrees; for angle 0 this gives about (centerX, centerY + 143).
	 */
	public static float[] pointAtAngleUp(float centerX, float centerY, float angle) {
		float x = centerX + Geometry.cos(angle + RIGHT_ANGLE) * POPUP_RADIUS;
		float y = centerY + Geometry.sin(angle + RIGHT_ANGLE) * POPUP_RADIUS;
		return new float[] {x, y};
	}
	
	/**
	 * Subtracting the same offset as pointAtAngleUp mirrors that point through the center, which
	 * is the base angle minus 90 degrees.
	 */
	public static float[] pointAtAngleDown(float centerX, float centerY, float angle) {
		float x = centerX - Geometry.cos(angle + RIGHT_ANGLE) * POPUP_RADIUS;
		float y = centerY - Geometry.sin(angle + RIGHT_ANGLE) * POPUP_RADIUS;
		return new float[] {x, y};
	}
	
	public static float[] pointAtAngle(float centerX, float centerY, float angle) {
		float x = centerX + Geometry.cos(angle) * POPUP_RADIUS;
		float y = centerY + Geometry.sin(angle) * POPUP_RADIUS;
		return new float[] {x, y};
	}
	
	/**
	 * Point diametrically opposite pointAtAngle, at the base angle plus 180 degrees.
	 */
	public static float[] pointAtOppositeAngle(float centerX, float centerY, float angle) {
		float x = centerX - Geometry.cos(angle) * POPUP_RADIUS;
		float y = centerY - Geometry.sin(angle) * POPUP_RADIUS;
		return new float[] {x, y};
	}
	
	/**
	 * Offset used is base angle plus 90 plus 30, so plus 120 degrees.
	 */
	public static float[] pointAtAnglePlus60(float centerX, float centerY, float angle) {
		float x = centerX + Geometry.cos(angle + RIGHT_ANGLE + ANGLE_30) * POPUP_RADIUS;
		float y = centerY + Geometry.sin(angle + RIGHT_ANGLE + ANGLE_30) * POPUP_RADIUS;
		return new float[] {x, y};
	}
	
	/**
	 * Offset used is base angle plus 60 degrees.
	 */
	public static float[] pointAtAngleMinus60(float centerX, float centerY, float angle) {
		float x = centerX + Geometry.cos(angle + RIGHT_ANGLE - ANGLE_30) * POPUP_RADIUS;
		float y = centerY + Geometry.sin(angle + RIGHT_ANGLE - ANGLE_30) * POPUP_RADIUS;
		return new float[] {x, y};
	}
	
	/**
	 * Offset used is base angle minus 60 degrees.
	 */
	public static float[] pointAtAngleMinus120(float centerX, float centerY, float angle) {
		float x = centerX + Geometry.cos(angle - RIGHT_ANGLE + ANGLE_30) * POPUP_RADIUS;
		float y = centerY + Geometry.sin(angle - RIGHT_ANGLE + ANGLE_30) * POPUP_RADIUS;
		return new float[] {x, y};
	}
	
	/**
	 * Offset used is base angle minus 120 degrees.
	 */
	public static float[] pointAtAnglePlus120(float centerX, float centerY, float angle) {
		float x = centerX + Geometry.cos(angle - RIGHT_ANGLE - ANGLE_30) * POPUP_RADIUS;
		float y = centerY + Geometry.sin(angle - RIGHT_ANGLE - ANGLE_30) * POPUP_RADIUS;
		return new float[] {x, y};
	}
}
