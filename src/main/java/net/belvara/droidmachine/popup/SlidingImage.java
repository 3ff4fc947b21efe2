package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;

/**
 * Image that can slide from one position to another
 */
public final class SlidingImage extends ToggleImage {
	/** The minimum x coordinate of this widget */
	private final float minX;
	/** The maximum x coordinate of this widget */
	private final float maxX;
	
	/**
	 * Starts at minX, fully shown.
	 */
	public SlidingImage(TextureName sprite, float minX, float maxX, float posY,
			Sink listener) {
		super(sprite, minX, posY, listener);
		this.minX = minX;
		this.maxX = maxX;
	}
	
	@Override
	public final void draw(SpriteBatch spriteBatch) {
		if (enabled) {
			// Enabled slides left 5 pixels per frame and snaps to minX so a remainder under 5
			// can't overshoot.
			if (posX > minX) posX -= 5;
			if (posX < minX) posX = minX;
		} else {
			if (posX < maxX) {
				posX += 5;
			}
		}
		// Past maxX the image is skipped entirely rather than drawn off its rest position.
		if (posX > maxX) {
			return;
		}
		spriteBatch.draw(AssetCache.getTexture(sprite), posX, posY);
	}

	/**
	 * Jumps straight to maxX with no animation; re-enabling slides it back in.
	 */
	public final void slideOut() {
		posX = maxX;
		enabled = false;
	}
}
