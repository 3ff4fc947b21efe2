/*
 * Loads the platform's stored quality when constructed and persists each new choice; index and
 * fromIndex treat RenderQuality's numeric value as the position among size() choices, and storing
 * triggers nothing else.
 */
package net.belvara.droidmachine.settings;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level.RenderQuality;

/**
 * Quality setting: converts RenderQuality to and from the int the platform stores.
 */
final class ThemeState extends EnumState {

	@Override
	public final int index() {
		return ((RenderQuality) value).value;
	}

	@Override
	public final int size() {
		return RenderQuality.count();
	}

	@Override
	public final Enum fromIndex(int index) {
		return RenderQuality.fromValue(index);
	}

	@Override
	public final Enum loadValue() {
		return RenderQuality.fromValue(DroidMachineGame.platform.getQuality());
	}

	@Override
	public final void storeValue(Enum value) {
		RenderQuality quality = (RenderQuality) value;
		DroidMachineGame.platform.setQuality(quality.value);
	}

}
