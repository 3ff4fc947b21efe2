/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.audio;

public interface Music {
    void play();

    void pause();

    boolean isPlaying();

    void setLooping(boolean looping);

    void setVolume(float volume);

    void dispose();
}
