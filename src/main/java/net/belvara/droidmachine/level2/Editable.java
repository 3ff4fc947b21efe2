package net.belvara.droidmachine.level2;

import net.belvara.droidmachine.api.BaseEntry;
import net.belvara.droidmachine.levelscreen.MenuScreen;

/**
 * Interface for a editable level, which has the same behavior of Titled interface with additional methods for setting a puzzle, getting a solver, checking if solved, and getting the current puzzle.
 */
public interface Editable extends Titled {
    /**
     * Sets the puzzle for this editable level.
     * @param puzzle The puzzle to set
     */
    void setPuzzle(MenuScreen puzzle);

    /**
     * Gets the solver for this editable level.
     * @return The solver for this editable level
     */
    BaseEntry getSolver();

    /**
     * Checks if this editable level is solved.
     * @return True if this editable level is solved, otherwise false
     */
    boolean isSolved();

    /**
     * Gets the current puzzle for this editable level.
     * @return The current puzzle for this editable level
     */
    MenuScreen getPuzzle();
}
