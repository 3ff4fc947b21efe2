/*
 * Play-button handler for the details screen. It shows the loading screen, wraps the current
 * Editable's entry in an EntryItem, and loads it with the details screen as the SceneLoader.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Editable;
import net.belvara.droidmachine.popup.Sink;

final class LevelInfoListener implements Sink {

	final LevelOnlineDetailsScreen owner;
	final DroidMachineGame game;

	LevelInfoListener(final LevelOnlineDetailsScreen owner, final DroidMachineGame game) {
		this.owner = owner;
		this.game = game;
	}

	@Override
	public void accept(final Object o) {
		game.showLoadingScreen();
		new EntryItem(((Editable) owner.listener).getEntry()).load(owner);
	}

}
