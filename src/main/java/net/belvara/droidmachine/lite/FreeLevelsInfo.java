/*
 * A playable entry that is never locked, with title and subtitle taken from UiText; LiteGame
 * appends it to the end of the level list.
 */
package net.belvara.droidmachine.lite;

import net.belvara.droidmachine.level2.Playable;
import net.belvara.droidmachine.messages.UiText;

public final class FreeLevelsInfo implements Playable {

	@Override
	public final String getId() {
		return "FreeLevelsWeelks";
	}

	@Override
	public final String getTitle() {
		return UiText.FREE_LEVELS.toString();
	}

	@Override
	public final String getSubtitle() {
		return UiText.FREE_LEVELS_DESCRIPTION.toString();
	}

	@Override
	public final boolean isLocked() {
		// Always false, so this entry is never shown as locked.
		return false;
	}

}
