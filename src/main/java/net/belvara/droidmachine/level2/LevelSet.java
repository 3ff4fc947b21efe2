package net.belvara.droidmachine.level2;

/**
 * Interface for a level set, which contains levels and the same behavior of ScoredLevel and Sized interfaces.
 */
public interface LevelSet extends ScoredLevel, Sized {
    /**
     * Gets the level of this level set.
     * @return The level of this level set
     */
    Level getLevel();
}
