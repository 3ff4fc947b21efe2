package net.belvara.droidmachine.settings;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.action.VolumeLevel;

/**
 * Music volume setting: maps VolumeLevel to and from the int the platform stores.
 */
final class DrawState extends EnumState {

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
		return VolumeLevel.fromValue(DroidMachineGame.platform.getMusicVolume());
	}

	@Override
	public final void storeValue(Enum value) {
		VolumeLevel level = (VolumeLevel) value;
		// The volume is stored before AssetCache.adjustVolume() runs, so that call sees the new
		// setting.
		DroidMachineGame.platform.setMusicVolume(level.value);
		AssetCache.adjustVolume();
	}

}
