/*
 * Handles the play button: posts the exit and play-selected events in that order, then asks for a
 * machine name in the EDU edition or opens level selection otherwise.
 */
package net.belvara.droidmachine.levelscreen;

import static net.belvara.droidmachine.DroidMachineGame.platform;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.popup.Sink;

final class PlayClickListener implements Sink {

	final MainScreen screen;
	final DroidMachineGame game;

	PlayClickListener(MainScreen screen, DroidMachineGame game) {
		this.screen = screen;
		this.game = game;
	}

	@Override
	public final void accept(Object result) {
		EventBus.post(EventType.MAIN_SCREEN_EXIT);
		EventBus.post(EventType.MAIN_SCREEN_PLAY_SELECTED);

		// The name prompt's submit goes to NameInputListener, which reaches the screen and game
		// through this object's fields.
		if(platform.getEdition() == Edition.EDU)
			screen.eduPanel.show(UiText.MACHINE_NAME.toString() + " :", UiText.MACHINE_DEFAULT_NAME.toString(), new NameInputListener(this));
		else
			game.showLevelSelect();
	}

}
