package net.belvara.droidmachine.level2;

/**
 * Interface for a level summary, which has the same behavior of LevelInfo interface
 */
public interface LevelSummary extends LevelInfo {

}
