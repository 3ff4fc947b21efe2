package net.belvara.droidmachine.level2;

/**
 * Interface for a set of levels, which has the same behavior of LevelInfo interface with an additional method for getting the number of levels.
 */
public interface ScoredLevel extends LevelInfo {
    /**
     * Gets the number of levels.
     * @return The number of levels
     */
    int getLevelCount();
}
