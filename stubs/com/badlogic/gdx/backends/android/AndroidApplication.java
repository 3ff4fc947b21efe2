/* Stand-in for the libGDX 0.9.9 Android backend (see README): no OpenGL and no sound; frames run on the main Looper. */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

/**
 * An Activity that runs an ApplicationListener: create and resize once, then render every 16 ms
 * on the main Looper while the activity is resumed.
 */
public class AndroidApplication extends Activity implements Application {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ApplicationListener listener;
    private AndroidGraphics graphics;
    private boolean running;
    private boolean paused;

    private final Runnable frame = new Runnable() {
        public void run() {
            if (!running) {
                return;
            }
            handler.postDelayed(this, 16);
            graphics.frameStart();
            ((AndroidInput) Gdx.input).frameStart();
            listener.render();
        }
    };

    /** Returns the game's view and starts the listener; frames begin once the activity resumes. */
    public View initializeForView(ApplicationListener listener, boolean useGL20) {
        this.listener = listener;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        View view = new View(this);
        graphics = new AndroidGraphics(metrics.widthPixels, metrics.heightPixels, useGL20);
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = new AndroidInput(view);
        Gdx.files = new AndroidFiles(getAssets());
        Gdx.audio = new AndroidAudio();
        Gdx.gl = graphics.gl;
        Gdx.gl20 = graphics.getGL20();
        // Here create and the first resize run at once on the calling thread; the libGDX backend
        // calls them later from its GL thread.
        listener.create();
        listener.resize(graphics.getWidth(), graphics.getHeight());
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null) {
            return;
        }
        if (paused) {
            paused = false;
            listener.resume();
        }
        if (!running) {
            running = true;
            handler.post(frame);
        }
    }

    @Override
    protected void onPause() {
        if (listener != null) {
            running = false;
            handler.removeCallbacks(frame);
            paused = true;
            listener.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (listener != null) {
            running = false;
            handler.removeCallbacks(frame);
            listener.dispose();
        }
        super.onDestroy();
    }

    public Graphics getGraphics() {
        return graphics;
    }

    /** Finishes the activity after the current frame. */
    public void exit() {
        handler.post(new Runnable() {
            public void run() {
                finish();
            }
        });
    }
}
