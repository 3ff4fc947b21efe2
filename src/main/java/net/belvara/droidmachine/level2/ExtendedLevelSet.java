package net.belvara.droidmachine.level2;

/**
 * Interface for a extended level set, which has the same behavior of the LevelSet interface.
 */
public interface ExtendedLevelSet extends LevelSet{
}
