/* Stand-in for the libGDX 0.9.9 Android backend (see README): no OpenGL and no sound; frames run on the main Looper. */
package com.badlogic.gdx.backends.android;

import android.os.SystemClock;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;

/** The surface's size and the frame clock, read from the Looper's clock. */
final class AndroidGraphics implements Graphics {
    final AndroidGL gl = new AndroidGL();
    /**
     * Fixed at the display metrics; libGDX's backend updates them when the surface resizes.
     */
    private final int width;
    private final int height;
    private final boolean useGL20;
    private long lastFrame = -1;
    private float deltaTime;
    private long secondStart;
    private int frames;
    private int fps;

    AndroidGraphics(int width, int height, boolean useGL20) {
        this.width = width;
        this.height = height;
        this.useGL20 = useGL20;
    }

    void frameStart() {
        long now = SystemClock.uptimeMillis();
        deltaTime = lastFrame < 0 ? 0 : (now - lastFrame) / 1000f;
        lastFrame = now;
        if (now - secondStart >= 1000) {
            fps = frames;
            frames = 0;
            secondStart = now;
        }
        frames++;
    }

    public boolean isGL20Available() {
        return useGL20;
    }

    public GL10 getGL10() {
        return useGL20 ? null : gl;
    }

    public GL20 getGL20() {
        return useGL20 ? gl : null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDeltaTime() {
        return deltaTime;
    }

    public int getFramesPerSecond() {
        return fps;
    }
}
