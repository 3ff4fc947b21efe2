/* Stand-in for the libGDX 0.9.9 Android backend (see README): no OpenGL and no sound; frames run on the main Looper. */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;

/** Takes every GL call and draws nothing. */
final class AndroidGL implements GL10, GL20 {
    public void glClear(int mask) {
    }

    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    public void glViewport(int x, int y, int width, int height) {
    }

    public void glActiveTexture(int texture) {
    }

    public void glEnable(int cap) {
    }

    public void glBlendFunc(int sfactor, int dfactor) {
    }
}
