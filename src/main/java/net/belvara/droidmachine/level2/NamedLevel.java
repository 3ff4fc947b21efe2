package net.belvara.droidmachine.level2;

/**
 * Interface for a named level, which has additional detail information.
 */
public interface NamedLevel extends LevelInfo {
    /**
     * Gets the additional information for this named level.
     * @return The additional information for this named level.
     */
    String getDetail();
}
