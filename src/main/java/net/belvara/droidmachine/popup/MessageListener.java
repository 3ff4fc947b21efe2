/*
 * Callback receiving submitted text, plus a separate no-argument confirmation call.
 */
package net.belvara.droidmachine.popup;

public interface MessageListener {
    void onSubmit(String text);
    void onConfirm();
}
