/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx;

public interface Application {
    Graphics getGraphics();

    void exit();
}
