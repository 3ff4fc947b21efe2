/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A file of the Android assets; reading a missing one throws, as the engine does. */
public class FileHandle {
    private final AssetManager assets;
    private final String path;

    public FileHandle(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    public String name() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FileHandle child(String name) {
        return new FileHandle(assets, path.isEmpty() ? name : path + "/" + name);
    }

    public InputStream read() {
        try {
            return assets.open(path);
        } catch (IOException e) {
            // A missing asset throws a plain RuntimeException here. libGDX throws
            // GdxRuntimeException, a subclass, so code that catches only that type misses this
            // one.
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    public String readString() {
        try {
            return new String(readBytes(), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return path;
    }
}
