/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Reads a pack file in the engine's atlas text format: pages, then named regions with their bounds. */
public class TextureAtlas {
    public static class AtlasRegion extends TextureRegion {
        public final String name;

        AtlasRegion(Texture texture, String name, int x, int y, int width, int height) {
            super(texture, x, y, width, height);
            this.name = name;
        }
    }

    private final Set<Texture> textures = new LinkedHashSet<Texture>();
    private final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

    public TextureAtlas(FileHandle packFile, FileHandle imagesDir) {
        Texture page = null;
        String region = null;
        int x = 0, y = 0, width = 0, height = 0;
        for (String line : (packFile.readString() + "\n").split("\r?\n", -1)) {
            String trimmed = line.trim();
            boolean property = trimmed.contains(":");
            if (region != null && !(property && Character.isWhitespace(line.charAt(0)))) {
                regions.add(new AtlasRegion(page, region, x, y, width, height));
                region = null;
            }
            if (trimmed.isEmpty()) {
                page = null;
            } else if (page == null) {
                // Page property lines such as format, filter and repeat are skipped, unlike
                // libGDX, which applies them to the page texture.
                page = new Texture(imagesDir.child(trimmed));
                textures.add(page);
            } else if (!property) {
                region = trimmed;
            } else if (region != null) {
                String key = trimmed.substring(0, trimmed.indexOf(':')).trim();
                String[] values = trimmed.substring(trimmed.indexOf(':') + 1).split(",");
                // Only xy and size are read; rotate is skipped, so a rotated region keeps its
                // packed width and height, where libGDX swaps them.
                if (key.equals("xy")) {
                    x = Integer.parseInt(values[0].trim());
                    y = Integer.parseInt(values[1].trim());
                } else if (key.equals("size")) {
                    width = Integer.parseInt(values[0].trim());
                    height = Integer.parseInt(values[1].trim());
                }
            }
        }
    }

    public Set<Texture> getTextures() {
        return textures;
    }

    /** The first region of that name, or null. */
    public AtlasRegion findRegion(String name) {
        for (AtlasRegion region : regions) {
            if (region.name.equals(name)) {
                return region;
            }
        }
        return null;
    }

    public void dispose() {
        for (Texture texture : textures) {
            texture.dispose();
        }
        textures.clear();
    }
}
