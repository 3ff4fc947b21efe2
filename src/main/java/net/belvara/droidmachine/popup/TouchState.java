/*
 * Single shared record of the latest touch, filled by static setters and read through
 * `getInstance`. Each setter overwrites both coordinate pairs and sets exactly one of pressed,
 * held or released. Only `setPressWithBonus` writes the bonus fields, so they keep their earlier
 * values after the other setters. `setPressWithBonus` marks the event as held, not pressed.
 */
package net.belvara.droidmachine.popup;

/**
 * Shared holder for the most recent touch event.
 */
public final class TouchState {

	/* touch coordinates */
	public int screenX;
	/**
	 * Screen coordinates and world coordinates are both stored; callers choose which pair they
	 * test.
	 */
	public int screenY;

	public float worldX;
	public float worldY;

	/**
	 * Written only by `setPressWithBonus`.
	 */
	public boolean hasBonus;
	public int bonusA;
	public int bonusB;
	public float bonusC;
	public float bonusD;

	/* event kind */
	public boolean isPressed;
	public boolean isHeld;
	public boolean isReleased;

	private static TouchState instance;

	// -------------------------------------------------

	private TouchState() {
	}

	static {
		// Created eagerly in the static initializer, so `getInstance` and the setters always have
		// an instance to use.
		instance = new TouchState();
	}

	public static TouchState getInstance() {
		return instance;
	}

	// -------------------------------------------------

	public static void setPress(int screenX, int screenY, float worldX,
			float worldY) {
		setState(screenX, screenY, worldX, worldY, true, false, false);
	}

	public static void setPressWithBonus(int screenX, int screenY,
			float worldX, float worldY, boolean bonus, int bonusA, int bonusB,
			float bonusC, float bonusD) {
		setState(screenX, screenY, worldX, worldY, false, true, false);

		instance.hasBonus = bonus;
		instance.bonusA = bonusA;
		instance.bonusB = bonusB;
		instance.bonusC = bonusC;
		instance.bonusD = bonusD;
	}

	public static void setRelease(int screenX, int screenY, float worldX,
			float worldY) {
		setState(screenX, screenY, worldX, worldY, false, false, true);
	}

	/**
	 * Overwrites all position and kind fields together; the bonus fields are left as they were.
	 */
	private static void setState(int sx, int sy, float wx, float wy, boolean p,
			boolean h, boolean r) {
		instance.screenX = sx;
		instance.screenY = sy;
		instance.worldX = wx;
		instance.worldY = wy;
		instance.isPressed = p;
		instance.isHeld = h;
		instance.isReleased = r;
	}
}
