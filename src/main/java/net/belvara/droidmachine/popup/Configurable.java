/*
 * Contract exposing a UUID, a rateable flag, a float rating and an integer user rating.
 */
package net.belvara.droidmachine.popup;

public interface Configurable {
    String getUuid();

    boolean isRateable();

    float getRating();

    void setRating(float rating);

    void setUserRating(int userRating);

    int getUserRating();

}
