package net.belvara.droidmachine.level2;

/**
 * Interface for a level provider, which provides levels and the same behavior of ScoredLevel interface.
 */
public interface LevelProvider extends ScoredLevel {
    /**
     * Get the level at the given index from this provider.
     * @param index The index of the level to get
     * @return The level at the given index
     */
    Level getLevelAt(int index);
}
