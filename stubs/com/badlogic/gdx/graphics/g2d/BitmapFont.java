/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;

/** Reads its font file and measures text with a fixed advance per character; draws nothing. */
public class BitmapFont {
    public static class TextBounds {
        public float width;
        public float height;
    }

    private final float lineHeight;
    private final TextBounds bounds = new TextBounds();
    private final Color color = new Color(1, 1, 1, 1);

    public BitmapFont(FileHandle fontFile, boolean flip) {
        // Reads only the .fnt file; libGDX also loads the page images it names.
        fontFile.readBytes();
        // the size is the number in the file's name (font_20.fnt), 16 when it has none
        String digits = fontFile.name().replaceAll("[^0-9]", "");
        lineHeight = digits.isEmpty() ? 16 : Integer.parseInt(digits);
    }

    /** Each character advances by 0.6 of the line height; the height is the capital height. */
    public TextBounds getBounds(CharSequence text) {
        bounds.width = text.length() * lineHeight * 0.6f;
        bounds.height = lineHeight * 0.7f;
        return bounds;
    }

    public TextBounds draw(SpriteBatch batch, CharSequence text, float x, float y) {
        return getBounds(text);
    }

    public void setColor(Color color) {
        this.color.set(color.r, color.g, color.b, color.a);
    }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public void dispose() {
    }
}
