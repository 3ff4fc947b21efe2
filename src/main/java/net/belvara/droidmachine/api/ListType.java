/*
 * Each constant's label is sent as the type field of a LIST request.
 */
package net.belvara.droidmachine.api;

public enum ListType {
    BY_LEVELS("byLevels"),
    BY_SOLUTIONS("bySolutions");

    public final String label;

    private ListType(String label) {
        this.label = label;
    }
}
