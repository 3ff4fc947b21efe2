/*
 * Global holders for the three settings; init must run before any is read, since they start null.
 */
package net.belvara.droidmachine.settings;

public abstract class StateRegistry {

	public static EnumState soundVolume;
	public static EnumState musicVolume;
	public static EnumState renderQuality;

	public static void init() {
		soundVolume = new PageState();
		musicVolume = new DrawState();
		renderQuality = new ThemeState();
	}

}
