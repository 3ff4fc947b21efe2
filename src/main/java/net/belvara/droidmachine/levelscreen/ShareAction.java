/*
 * Click handler that asks the platform to share the localized share title, plus the share text
 * followed by a fixed store link to the game.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.Sink;

final class ShareAction implements Sink {

	final MainScreen owner;

	ShareAction(final MainScreen owner) {
		this.owner = owner;
	}

	@Override
	public void accept(final Object item) {
		DroidMachineGame.platform.share(UiText.SHARE_TITLE.toString(),
				UiText.SHARE_TEXT.toString()
						+ " https://play.google.com/store/apps/details?id=com.example.game.lite");
	};

}
