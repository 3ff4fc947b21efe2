/*
 * Adapts an InGameMenu to PageAction, so running the action calls onLevelEnter on the menu.
 */
package net.belvara.droidmachine.level;

import net.belvara.droidmachine.scene.tutorial.PageAction;

final class MenuCallback implements PageAction {
	
	final InGameMenu menu;

	MenuCallback(InGameMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		menu.onLevelEnter();
	}
}
