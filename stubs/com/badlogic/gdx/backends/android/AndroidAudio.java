/* Stand-in for the libGDX 0.9.9 Android backend (see README): no OpenGL and no sound; frames run on the main Looper. */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

final class AndroidAudio implements Audio {
    public Music newMusic(FileHandle file) {
        return new AndroidMusic(file.readBytes());
    }
}
