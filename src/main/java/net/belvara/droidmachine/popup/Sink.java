/*
 * Consumer contract that accepts one item of any object type per call.
 */
package net.belvara.droidmachine.popup;

public interface Sink {
    void accept(Object item);
}
