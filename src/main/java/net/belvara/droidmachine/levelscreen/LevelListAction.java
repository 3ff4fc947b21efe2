/*
 * A page action tied to one level provider and title: running it asks the game to show the
 * continue popup for them, then makes that provider the current one.
 */
package net.belvara.droidmachine.levelscreen;

import net.belvara.droidmachine.level2.LevelProvider;
import net.belvara.droidmachine.scene.tutorial.PageAction;

final class LevelListAction implements PageAction {

	final LevelListScreen screen;
	final LevelProvider provider;
	final String title;

	LevelListAction(LevelListScreen screen, LevelProvider provider, String title) {
		this.screen = screen;
		this.provider = provider;
		this.title = title;
	}

	@Override
	public final void run() {
		screen.game.showContinuePopup(provider, title);
		screen.game.setLevelProvider(provider);
	}

}
