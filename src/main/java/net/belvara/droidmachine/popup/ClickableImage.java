package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;

/**
 * GUI widget that uses a sprite to draw an image that will respond to
 * being clicked on
 */
public class ClickableImage {
	/**
	 * At most one of sprite and region is non-null; draw tries sprite first.
	 */
	protected TextureName sprite = null;
	protected TextureRegion region = null;
	protected Sink listener;
	/** X coordinate of the image */
	public float posX;
	/** Y coordinate of the image */
	public float posY;
	/** Width of image */
	public final float width;
	/** Height of image */
	public final float height;
	
	/**
	 * Constructor 1
	 * @param region TextureRegion to be drawn
	 * @param posX Initial x coordinate
	 * @param posY Initial y coordinate
	 * @param listener Sink notified when image is clicked
	 */
	public ClickableImage(TextureRegion region, float posX, float posY, Sink listener) {
		sprite = null;
		this.region = region;
		this.listener = listener;
		this.posX = posX;
		this.posY = posY;
		// The size is fixed at construction, so a later setRegion or setSprite keeps the old hit
		// area.
		width = region.getRegionWidth();
		height = region.getRegionHeight();
	}
	
	/**
	 * Constructor 2
	 * @param sprite Image to be drawn
	 * @param posX Initial x coordinate
	 * @param posY Initial y coordinate
	 * @param listener Sink notified when image is clicked
	 */
	public ClickableImage(TextureName sprite, float posX, float posY, Sink listener)
	{
		this.sprite = sprite;
		region = null;
		this.listener = listener;
		this.posX = posX;
		this.posY = posY;
		width = AssetCache.getRegionWidth(sprite);
		height = AssetCache.getRegionHeight(sprite);
	}
	
	/**
	 * Constructor 3
	 * @param sprite Image to be drawn
	 * @param posX Initial x coordinate
	 * @param posY Initial y coordinate
	 */
	public ClickableImage(TextureName sprite, float posX, float posY) {
		// Without a listener, onTouch always returns false, though contains still works.
		this(sprite, posX, posY, null);
	}
	
	/**
	 * Clears the region so this sprite is the one drawn.
	 */
	public final void setSprite(TextureName sprite) {
		this.sprite = sprite;
		region = null;
	}
	
	public final void setRegion(TextureRegion region) {
		sprite = null;
		this.region = region;
	}
	
	/**
	 * Checks if this widget was clicked on. If it was, the listener is
	 * called
	 * @param screenX Screen x coordinate of the touch event
	 * @param screenY Screen y coordinate of the touch event
	 * @return True if this widget was clicked on, false if not
	 */
	public boolean onTouch(float screenX, float screenY) {
		if (listener != null && contains(screenX, screenY)) {
			listener.accept(this);
			return true;
		}
		return false;
	}
	
	public final boolean contains(float screenX, float screenY) {
		// Left and bottom edges count as inside and right and top edges do not, so touching images
		// that share an edge never both match.
		return screenX >= posX && screenX < posX + width
			&& screenY >= posY && screenY < posY + height;
	}
	
	/**
	 * Draws this widget's image, if one is set
	 * @param spriteBatch SpriteBatch used for drawing
	 */
	public void draw(SpriteBatch spriteBatch) {
		if (sprite != null) {
			spriteBatch.draw(AssetCache.getTexture(sprite), posX, posY);
		} else if (region != null) {
			spriteBatch.draw(region, posX, posY);
		}
	}
}
