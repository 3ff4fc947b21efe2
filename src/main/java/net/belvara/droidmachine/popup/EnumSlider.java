package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.settings.EnumState;

/**
 * In-game widget showing a horizontal slider based on an enum class
 * that can be used to select between its enum items
 */
public final class EnumSlider {
	/** The enum options this slider selects between */
	private final EnumState options;
	/** The possible values, as label positions */
	private final float[] stops;
	/** The draggable label of this slider */
	private final TextLabel label;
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
	
	/**
	 * Constructor
	 * @param options Options to select between
	 */
	public EnumSlider(EnumState options) {
		this.options = options;
		// options.index() and fromIndex are 1-based here, while stops is 0-based.
		stops = new float[options.size()];
		label = new TextLabel(TextureName.sliderButton, 0, 0,
				Integer.toString(options.index()), FontFile.font32, Color.BLACK, null);
		// A single option makes the divisor zero.
		step = (AssetCache.getRegionWidth(TextureName.sliderBar) - AssetCache.getRegionWidth(TextureName.sliderButton)) / (float) (options.size() - 1);
		for (int i = 0; i < options.size(); i++) {
			stops[i] = i * step;
		}
	}
	
	/**
	 * Sets the enabled state of the widget
	 * @param enabled
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Draws this slider at the given origin
	 * @param spriteBatch SpriteBatch used for drawing
	 * @param originX Screen X coordinate of the bottom-left corner of the slider bar
	 * @param originY Screen Y coordinate of the bottom-left corner of the slider bar
	 */
	public final void draw(SpriteBatch spriteBatch, float originX, float originY) {
		spriteBatch.draw(AssetCache.getTexture(TextureName.sliderBar), originX, originY);
		if (!enabled) {
			spriteBatch.draw(AssetCache.getTexture(TextureName.sliderBarDisabled), originX, originY);
			return;
		}
		if (dragging) {
			// Move the dragged button to match the user's finger
			label.posX = dragStart + dragOffset;
			// Make sure the dragged button is within the slider's bounds
			if (label.posX < originX + stops[0])
				label.posX = originX + stops[0];
			else if (label.posX > originX + stops[options.size() - 1])
				label.posX = originX + stops[options.size() - 1];
			// Select the value corresponding to the finger position,
			// changing it only if it differs from the current one
			float x = dragStart + dragOffset;
			boolean found = false;
			for (int i = 0; i < options.size(); i++) {
				// Picks the first stop whose midpoint to the next lies right of the finger, so
				// values switch halfway between stops.
				if (x < originX + stops[i] + step / 2) {
					found = true;
					Enum value = options.fromIndex(i + 1);
					// Only calls setValue when the value changes, so dragging within one stop
					// fires nothing.
					if (!value.equals(options.value))
						options.setValue(value);
					break;
				}
			}
			// Past the last midpoint selects the final option.
			if (!found) {
				Enum value = options.fromIndex(options.size());
				if (!value.equals(options.value))
					options.setValue(value);
			}
		} else {
			// Move the button to the location corresponding to the
			// currently-selected value
			label.posX = originX + stops[options.index() - 1];
		}
		label.posY = originY - 5;
		// The label shows the 1-based index, not the enum name.
		label.text = Integer.toString(options.index());
		label.draw(spriteBatch);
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
		if (label.contains(event.screenX, event.screenY)) {
			dragging = true;
			dragOffset = label.posX - event.screenX;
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
