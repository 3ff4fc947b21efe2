/*
 * Callback with one method for a yes answer and one for a no answer.
 */
package net.belvara.droidmachine.popup;

public interface ChoiceListener {
    void onYes();
    void onNo();
}
