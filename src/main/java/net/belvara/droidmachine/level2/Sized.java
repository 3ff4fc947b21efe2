package net.belvara.droidmachine.level2;

/**
 * Interface for a sized level, has the same behavior of Titled interface.
 */
public interface Sized extends Titled {
}
