package net.belvara.droidmachine.level2;

import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.levelscreen.MenuScreen;

/**
 * Interface for an online entry to open, which has the same behavior of Titled interface with additional methods for the screen that back returns to, the entry itself, and whether it can be rated.
 */
public interface Editable extends Titled {
    /**
     * Sets the screen that back returns to.
     * @param screen The screen to return to
     */
    void setBackScreen(MenuScreen screen);

    /**
     * Gets the online entry.
     * @return The online entry
     */
    BaseEntry getEntry();

    /**
     * Checks if the player may rate this entry.
     * @return True if this entry can be rated, otherwise false
     */
    boolean isRateable();

    /**
     * Gets the screen that back returns to.
     * @return The screen to return to
     */
    MenuScreen getBackScreen();
}
