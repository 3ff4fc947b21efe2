package net.belvara.droidmachine.level2;

/**
 * Interface for a playable entity.
 */
public interface Playable extends Titled {
}
