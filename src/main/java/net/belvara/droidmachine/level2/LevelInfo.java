package net.belvara.droidmachine.level2;

/**
 * Interface for accessing information about a level.
 */
public interface LevelInfo {
    /**
     * Gets the ID of the level.
     * @return The ID of the level
     */
    public String getId();

    /**
     * Gets the title of the level.
     * @return The title of the level
     */
    public String getTitle();

    /**
     * Gets the subtitle of the level.
     * @return The subtitle of the level
     */
    public String getSubtitle();

    /**
     * Checks if the level is locked.
     * @return True if the level is locked, otherwise false
     */
    public boolean isLocked();
}
