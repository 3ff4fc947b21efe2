package net.belvara.droidmachine.level2;

/**
 * Interface for a titled level, has the same behavior of LevelInfo interface.
 */
public interface Titled extends LevelInfo {
}
