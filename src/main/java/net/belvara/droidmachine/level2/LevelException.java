package net.belvara.droidmachine.level2;

/**
 * Class for representing exceptions related to the level.
 * Extending java's Exception class
 */
public final class LevelException extends Exception {
}
