/*
 * Opens a message through the platform, with a bracketed edition tag as the first argument and an
 * empty second argument; an edition outside the three cases leaves the tag empty.
 */
package net.belvara.droidmachine.levelscreen;

import static net.belvara.droidmachine.DroidMachineGame.platform;

import net.belvara.droidmachine.popup.Sink;

final class SendMessageListener implements Sink {

	final MainScreen screen;

	SendMessageListener(MainScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void accept(Object result) {
		String editionName = "";
		switch (platform.getEdition()) {
			case LITE:
				editionName = "[Droid Machine Lite]";
				break;
			case PRO:
				editionName = "[Droid Machine Pro]";
				break;
			case EDU:
				editionName = "[Droid Machine Edu]";
				break;
		}
		platform.sendMessage(editionName, "");
	}

}
