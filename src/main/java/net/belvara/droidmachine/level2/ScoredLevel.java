package net.belvara.droidmachine.level2;

/**
 * Interface for a scored level, which has the same behavior of LevelInfo interface with an additional method for getting the number of stars.
 */
public interface ScoredLevel extends LevelInfo {
    /**
     * Gets the number of stars.
     * @return The number of stars
     */
    int getStars();
}
