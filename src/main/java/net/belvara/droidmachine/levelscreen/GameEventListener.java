package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.popup.ChoiceListener;

final class GameEventListener implements ChoiceListener {

	final OnlineLevelListScreen game;

	GameEventListener(final OnlineLevelListScreen game2) {
		game = game2;
	}

	@Override
	public void onYes() {
		game.items.clear();
		game.updateLayout();
		game.pageCount = 0;

	}

	@Override
	public void onNo() {
		game.fetchItems();
	}

}
