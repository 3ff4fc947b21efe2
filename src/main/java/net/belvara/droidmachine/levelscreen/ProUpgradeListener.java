/*
 * Click handler for the upgrade button, which MainScreen creates only outside the PRO edition; it
 * asks the platform to open the pro version.
 */
package net.belvara.droidmachine.levelscreen;

import static net.belvara.droidmachine.DroidMachineGame.platform;

import net.belvara.droidmachine.popup.Sink;

final class ProUpgradeListener implements Sink {

	final MainScreen screen;

	ProUpgradeListener(MainScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void accept(Object result) {
		platform.openProVersion();
	}

}
