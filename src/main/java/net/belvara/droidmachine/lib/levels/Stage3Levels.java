/*
 * Sixteen-level set with id "stage3" and score keys "stage3-0" to "stage3-15". No level in it has
 * tutorial pages.
 */
package net.belvara.droidmachine.lib.levels;

import net.belvara.droidmachine.lib.GameBase;
import net.belvara.droidmachine.messages.UiText;

public final class Stage3Levels extends LevelSet {

	public Stage3Levels(final GameBase host) {
		super(host);
	}

	@Override
	public final int getLevelCount() {
		return 16;
	}

	@Override
	public final String getId() {
		return "stage3";
	}

	@Override
	public final String getTitle() {
		return UiText.STAGE3.toString();
	}
}
