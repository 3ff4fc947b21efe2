/*
 * Ten volume steps, each pairing a level number from 1 to 10 with a playback ratio that rises by
 * 0.1 per step, from 0 for V1 to 0.9 for V10.
 */
package net.belvara.droidmachine.action;

public enum VolumeLevel {

	V1(1, 0), V2(2, 0.1f), V3(3, 0.2f), V4(4, 0.3f), V5(5, 0.4f), V6(6, 0.5f), V7(
			7, 0.6f), V8(8, 0.7f), V9(9, 0.8f), V10(10, 0.9f);

	public static final VolumeLevel DEFAULT = VolumeLevel.V7;
	public static final VolumeLevel MEDIUM = VolumeLevel.V5;

	public final int value;
	public final float ratio;

	VolumeLevel(final int value, final float ratio) {
		this.value = value;
		this.ratio = ratio;
	}

	public static int count() {
		return values().length;
	}

	/**
	 * Linear search by level number; any number outside 1..10, such as 0 or 11, falls back to V10,
	 * the loudest step.
	 */
	public static VolumeLevel fromValue(final int value) {
		for (final VolumeLevel v : VolumeLevel.values()) {
			if (v.value == value) {
				return v;
			}
		}
		return V10;
	}
}
