/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx;

public interface Input {
    /** Android key codes, as the engine uses them. */
    class Keys {
        public static final int BACK = 4;
        public static final int B = 30;
        public static final int M = 41;
        public static final int MENU = 82;
    }

    int getX();

    int getX(int pointer);

    int getY();

    int getY(int pointer);

    boolean isTouched();

    boolean isTouched(int pointer);

    boolean justTouched();

    boolean isKeyPressed(int key);

    void setCatchBackKey(boolean catchBack);
}
