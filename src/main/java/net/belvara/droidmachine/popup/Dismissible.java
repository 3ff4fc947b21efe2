/*
 * Contract for anything that can be closed through one no-argument dismiss call.
 */
package net.belvara.droidmachine.popup;

public interface Dismissible {
    void dismiss();
}
