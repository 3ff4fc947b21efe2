/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;

public interface Graphics {
    boolean isGL20Available();

    GL10 getGL10();

    GL20 getGL20();

    int getWidth();

    int getHeight();

    float getDeltaTime();

    int getFramesPerSecond();
}
