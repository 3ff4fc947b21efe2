/*
 * Three-valued state enum; no behaviour is attached to its constants.
 */
package net.belvara.droidmachine.levelscreen;

public enum LoadState {
    LOADING,
    FETCH_MORE,
    ENDED
}
