package net.belvara.droidmachine.level2;

/**
 * Enumeration of different editions of the application.
 */
public enum Edition {
    /**
     * Declaration order fixes each constant's ordinal value.
     */
    EDU,
    LITE,
    PRO,
}
