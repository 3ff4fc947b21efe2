package net.belvara.droidmachine.level2;

/**
 * Interface for the new-level dialog's answer.
 */
public interface Callback {
    /**
     * Creates a new level.
     * @param name The name of the level
     * @param width The width of the level
     * @param height The height of the level
     */
    public void createLevel(String name, int width, int height);
}
