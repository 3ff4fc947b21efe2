/*
 * Each constant's label is sent as the order field of a LIST request.
 */
package net.belvara.droidmachine.api;

public enum SortOrder {
    BY_DATE("byDate"),
    BY_SCORE("byScore"),
    BY_RATING("byRating"),
    BY_RANDOM("byRandom");

    public final String label;

    private SortOrder(String label) {
        this.label = label;
    }
}
