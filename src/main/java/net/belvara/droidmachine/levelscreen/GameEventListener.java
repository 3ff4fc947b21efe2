/*
 * Yes/no handler for the online list screen: yes empties the list, refreshes the layout and resets
 * paging to 0; no fetches items again.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.popup.ChoiceListener;

final class GameEventListener implements ChoiceListener {

	final OnlineLevelListScreen screen;

	GameEventListener(final OnlineLevelListScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onYes() {
		screen.items.clear();
		screen.updateLayout();
		screen.pageCount = 0;

	}

	@Override
	public void onNo() {
		screen.fetchItems();
	}

}
