/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/** A texture that is never uploaded: it knows its size, read from its PNG or ETC1 file. */
public class Texture {
    public enum TextureFilter {
        Nearest, Linear
    }

    public enum TextureWrap {
        ClampToEdge, Repeat
    }

    private final int width;
    private final int height;

    public Texture(FileHandle file) {
        this(file, false);
    }

    public Texture(FileHandle file, boolean useMipMaps) {
        // Any file not ending in .etc1 is read as a PNG; libGDX also loads JPEG and BMP files.
        int[] size = file.name().endsWith(".etc1") ? etc1Size(file) : pngSize(file.readBytes());
        width = size[0];
        height = size[1];
    }

    public Texture(int width, int height, Pixmap.Format format) {
        this.width = width;
        this.height = height;
    }

    public Texture(Pixmap pixmap, Pixmap.Format format, boolean useMipMaps) {
        this(pixmap.getWidth(), pixmap.getHeight(), format);
    }

    private static int[] pngSize(byte[] data) {
        return new int[] {Pixmap.pngSize(data, 0, data.length, 16), Pixmap.pngSize(data, 0, data.length, 20)};
    }

    /** The engine's .etc1 file: gzip of the data length, then a PKM header and the ETC1 blocks. */
    private static int[] etc1Size(FileHandle file) {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(file.read()))) {
            in.readInt();
            byte[] header = new byte[16];
            in.readFully(header);
            if (header[0] != 'P' || header[1] != 'K' || header[2] != 'M') {
                throw new RuntimeException("Not an ETC1 file: " + file);
            }
            return new int[] {(header[12] & 0xff) << 8 | (header[13] & 0xff), (header[14] & 0xff) << 8 | (header[15] & 0xff)};
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load ETC1 file: " + file, e);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
    }

    public void setWrap(TextureWrap u, TextureWrap v) {
    }

    public void bind() {
    }

    public void draw(Pixmap pixmap, int x, int y) {
    }

    public void dispose() {
    }
}
