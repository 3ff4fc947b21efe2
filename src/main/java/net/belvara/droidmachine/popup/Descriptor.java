/*
 * Read-only contract for a score, a solution, a name and a model UUID.
 */
package net.belvara.droidmachine.popup;

public interface Descriptor {
    int getScore();

    String getSolution();
    String getName();
    String getModelUuid();
}
