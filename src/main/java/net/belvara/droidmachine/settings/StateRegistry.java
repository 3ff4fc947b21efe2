package net.belvara.droidmachine.settings;

/**
 * Holds the shared settings; each field stays null until init() runs.
 */
public abstract class StateRegistry {

	public static EnumState pageState;
	public static EnumState drawState;
	public static EnumState themeState;

	public static void init() {
		pageState = new PageState();
		drawState = new DrawState();
		themeState = new ThemeState();
	}

}
