/* Stand-in for the libGDX 0.9.9 Android backend (see README): no OpenGL and no sound; frames run on the main Looper. */
package com.badlogic.gdx.backends.android;

import android.os.SystemClock;

import com.badlogic.gdx.audio.Music;

/**
 * Keeps a music's state and plays nothing. A play that does not loop ends when the file's length
 * has passed on the Looper's clock (the length is read from the Ogg data).
 */
public final class AndroidMusic implements Music {
    private final long lengthMillis;
    private boolean playing;
    private boolean looping;
    private float volume = 1;
    private long startedAt;
    private long playedBefore;

    AndroidMusic(byte[] ogg) {
        lengthMillis = oggLengthMillis(ogg);
    }

    /** The last page's granule position over the sample rate of the Vorbis identification header. */
    static long oggLengthMillis(byte[] ogg) {
        if (ogg.length < 44 || ogg[0] != 'O' || ogg[1] != 'g' || ogg[2] != 'g' || ogg[3] != 'S') {
            return 0;
        }
        int headerEnd = 27 + (ogg[26] & 0xff);
        long rate = littleEndian(ogg, headerEnd + 12, 4);
        for (int page = ogg.length - 27; page >= 0; page--) {
            if (ogg[page] == 'O' && ogg[page + 1] == 'g' && ogg[page + 2] == 'g' && ogg[page + 3] == 'S') {
                return rate == 0 ? 0 : littleEndian(ogg, page + 6, 8) * 1000 / rate;
            }
        }
        return 0;
    }

    private static long littleEndian(byte[] data, int at, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = value << 8 | (data[at + i] & 0xff);
        }
        return value;
    }

    public synchronized void play() {
        if (!isPlaying()) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public synchronized void pause() {
        if (isPlaying()) {
            playedBefore += SystemClock.uptimeMillis() - startedAt;
            playing = false;
        }
    }

    public synchronized boolean isPlaying() {
        if (playing && !looping && playedBefore + SystemClock.uptimeMillis() - startedAt >= lengthMillis) {
            playing = false;
            playedBefore = 0;
        }
        return playing;
    }

    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
    }

    public synchronized void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Only stops playback; the libGDX class also releases its Android MediaPlayer.
     */
    public synchronized void dispose() {
        playing = false;
    }
}
