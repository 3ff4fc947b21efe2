package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;

/**
 * GUI widget that draws text over a background
 */
public final class TextLabel extends ClickableImage {
	/** Text this widget draws */
	public String text;
	/** Font to use for the text */
	public FontFile font;
	/** Color to use for the text */
	public Color color;
	
	public TextLabel(TextureName sprite, float posX, float posY, String text,
			FontFile font, Color color, Sink listener) {
		super(sprite, posX, posY, listener);
		this.text = text;
		this.font = font;
		this.color = color;
	}

	@Override
	public final void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
		TextBounds tb = AssetCache.getFont(font).getBounds(text);
		// Centers the text horizontally; the y adds the text height because fonts draw down from
		// the top, plus 2 pixels.
		float x = posX + (super.width - tb.width) / 2;
		float y = posY + super.height - (super.height - tb.height) / 2 + 2;
		// The color is set on the shared cached font, so every later user of that font inherits
		// it.
		AssetCache.getFont(font).setColor(color);
		AssetCache.getFont(font).draw(spriteBatch, text, x, y);
	}
}
