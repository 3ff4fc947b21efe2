/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.utils;

public interface Disposable {
    void dispose();
}
