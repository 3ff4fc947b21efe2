package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;

/**
 * Slider similar to EnumSlider, but over a range of integers rather
 * than an enumeration
 */
public final class IntSlider {
	/** The format of the label, applied to the current value */
	private final String format;
	/** The currently selected value */
	private int value;
	/** The minimum possible value that this slider can represent */
	private final int min;
	/** The maximum possible value that this slider can represent */
	private final int max;
	/** The draggable button of this slider */
	private final ClickableImage button;
	/** The horizontal spacing between values, in pixels */
	private final float step;
	/** Whether the button is currently being dragged */
	private boolean dragging = false;
	/** Whether the slider is currently enabled */
	private boolean enabled = true;
	/** Current screen X of the finger dragging the button */
	private float dragStart;
	/** Offset of the button from the finger when the drag started */
	private float dragOffset;
	
	public IntSlider(String format, int min, int max, int value) {
		this.format = format;
		this.value = value;
		this.min = min;
		this.max = max;
		this.button = new ClickableImage(TextureName.sliderButton, 0, 0);
		// Pixels per unit across the bar's free travel, bar width minus button width; equal min
		// and max divides by zero.
		step = (AssetCache.getRegionWidth(TextureName.sliderBar) - AssetCache.getRegionWidth(TextureName.sliderButton)) / (float) (max - min);
	}
	
	private float valueToOffset(int value) {
		return (float) (value - min) * step;
	}
	
	/**
	 * @return The currently selected value of the slider
	 */
	public final int getValue() {
		return value;
	}
	
	/**
	 * Draws this slider at the given position
	 * @param spriteBatch SpriteBatch used for drawing
	 * @param originX Screen X of the bottom-left corner of the slider
	 * @param originY Screen Y of the bottom-left corner of the slider
	 */
	public final void draw(SpriteBatch spriteBatch, float originX, float originY) {
		spriteBatch.draw(AssetCache.getTexture(TextureName.sliderBar), originX, originY);
		if (enabled) {
			if (dragging) {
				// Move the dragged button to match the user's finger
				button.posX = dragStart + dragOffset;
				// Make sure the dragged button is within the slider's bounds
				if (button.posX < originX + valueToOffset(min))
					button.posX = originX + valueToOffset(min);
				else if (button.posX > originX + valueToOffset(max))
					button.posX = originX + valueToOffset(max);
				// Pick the value corresponding to the finger position
				float x = dragStart + dragOffset;
				// Left of the bar picks min; elsewhere the value is truncated down and capped at
				// max, e.g. step 20 and 50 pixels in gives min + 2.
				if (x - originX < 0)
					value = min;
				else
					value = Math.min(min + ((int) ((x - originX) / step)), max);
			} else {
				// Move the button to the location corresponding to the
				// currently-selected value
				button.posX = originX + valueToOffset(value);
			}
			// The button sits 5 pixels below the bar.
			button.posY = originY - 5;
			button.draw(spriteBatch);
			AssetCache.getFont(FontFile.font16).draw(spriteBatch,
					String.format(format, value), originX + AssetCache.getRegionWidth(TextureName.sliderBar) + 5, originY + 43);
		} else {
			// A disabled slider shows the grey bar over the normal one and hides button and value.
			spriteBatch.draw(AssetCache.getTexture(TextureName.sliderBarDisabled), originX, originY);
		}
	}
	
	/**
	 * Notifies the slider that a touch event has occurred. If the touch
	 * occurred on the button, the button's dragging state is enabled
	 * @param event Touch event to register
	 * @return true if the touch occurred on the button
	 */
	public final boolean onTouchDown(TouchState event) {
		if (!enabled)
			return false;
		if (button.contains(event.screenX, event.screenY)) {
			dragging = true;
			// The offset keeps the button from jumping under the finger when a drag starts away
			// from its left edge.
			dragOffset = button.posX - event.screenX;
			dragStart = event.screenX;
			return true;
		}
		return false;
	}
	
	/**
	 * Notifies the slider that a drag event has occurred, moving the
	 * slider button to the screen X coordinate of the touch event
	 * @param event Drag event to register
	 */
	public final void onTouchDrag(TouchState event) {
		if (dragging) {
			// Only the finger X matters; vertical movement is ignored.
			dragStart = event.screenX;
		}
	}
	
	/**
	 * Releases the button from being dragged. Must be called when the
	 * user stops touching the screen
	 */
	public final void release() {
		dragging = false;
	}
}
