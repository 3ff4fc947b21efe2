/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics;

/** An image in memory; its size comes from the PNG data, and drawing into it draws nothing. */
public class Pixmap {
    public enum Format {
        RGBA8888
    }

    private final int width;
    private final int height;

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
    }

    /** Reads the size from the PNG header of the encoded image at data[offset..offset+length). */
    public Pixmap(byte[] data, int offset, int length) {
        this(pngSize(data, offset, length, 16), pngSize(data, offset, length, 20), Format.RGBA8888);
    }

    static int pngSize(byte[] data, int offset, int length, int field) {
        // Only PNG data is accepted; libGDX also decodes JPEG and BMP.
        if (length < 24 || data[offset + 1] != 'P' || data[offset + 2] != 'N' || data[offset + 3] != 'G') {
            throw new RuntimeException("Couldn't load pixmap from image data");
        }
        int at = offset + field;
        return (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | (data[at + 3] & 0xff);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setColor(float r, float g, float b, float a) {
    }

    public void fillRectangle(int x, int y, int width, int height) {
    }

    public void fillCircle(int x, int y, int radius) {
    }

    public void dispose() {
    }
}
