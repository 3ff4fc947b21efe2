/* Stand-in for the libGDX 0.9.9 Android backend (see README): no OpenGL and no sound; frames run on the main Looper. */
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input;

import java.util.HashSet;
import java.util.Set;

/** The game view's touches (up to 10 pointers) and keys, as the engine reads them. */
final class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    private final int[] x = new int[10];
    private final int[] y = new int[10];
    private final boolean[] touched = new boolean[10];
    private final Set<Integer> keys = new HashSet<Integer>();
    private boolean touchedSinceFrame;
    private boolean justTouched;
    private boolean catchBack;

    AndroidInput(View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /** A touch down since the last frame makes justTouched true for this frame. */
    void frameStart() {
        justTouched = touchedSinceFrame;
        touchedSinceFrame = false;
    }

    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        for (int i = 0; i < event.getPointerCount(); i++) {
            int pointer = event.getPointerId(i);
            if (pointer >= touched.length) {
                continue;
            }
            x[pointer] = (int) event.getX(i);
            y[pointer] = (int) event.getY(i);
            boolean acted = i == event.getActionIndex();
            if (acted && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
                touched[pointer] = true;
                touchedSinceFrame = true;
            } else if (action == MotionEvent.ACTION_CANCEL
                    || acted && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
                touched[pointer] = false;
            }
        }
        return true;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            keys.add(keyCode);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            keys.remove(keyCode);
        }
        // Every key other than an uncaught BACK is reported as handled here, so Android never sees
        // it. libGDX instead returns false for keys it does not catch.
        return keyCode != Keys.BACK || catchBack;
    }

    public int getX() {
        return x[0];
    }

    public int getX(int pointer) {
        return x[pointer];
    }

    public int getY() {
        return y[0];
    }

    public int getY(int pointer) {
        return y[pointer];
    }

    public boolean isTouched() {
        for (boolean down : touched) {
            if (down) {
                return true;
            }
        }
        return false;
    }

    public boolean isTouched(int pointer) {
        return touched[pointer];
    }

    public boolean justTouched() {
        return justTouched;
    }

    public boolean isKeyPressed(int key) {
        return keys.contains(key);
    }

    public void setCatchBackKey(boolean catchBack) {
        this.catchBack = catchBack;
    }
}
