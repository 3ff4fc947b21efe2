/*
 * Reads the platform's stored sound volume at construction and writes it back on each change;
 * index and fromIndex use VolumeLevel's numeric value as the position among size() choices.
 */
package net.belvara.droidmachine.settings;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.action.VolumeLevel;

/**
 * Sound effects' volume setting: maps VolumeLevel to and from the int the platform stores.
 */
final class PageState extends EnumState {

	@Override
	public final int index() {
		return ((VolumeLevel) value).value;
	}

	@Override
	public final int size() {
		return VolumeLevel.count();
	}

	@Override
	public final Enum fromIndex(int index) {
		return VolumeLevel.fromValue(index);
	}

	@Override
	public final Enum loadValue() {
		return VolumeLevel.fromValue(DroidMachineGame.platform.getSoundVolume());
	}

	@Override
	public final void storeValue(Enum value) {
		VolumeLevel level = (VolumeLevel) value;
		DroidMachineGame.platform.setSoundVolume(level.value);
	}

}
