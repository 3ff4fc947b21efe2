package net.belvara.droidmachine.popup;

import net.belvara.droidmachine.assets.TextureName;

/**
 * A widget that can be enabled or disabled
 */
public abstract class ToggleImage extends ClickableImage {
	/** Whether this widget is currently enabled */
	protected boolean enabled = true;
	
	public ToggleImage(TextureName sprite, float posX, float posY, Sink listener) {
		super(sprite, posX, posY, listener);
	}

	@Override
	public final boolean onTouch(float posX, float posY) {
		// A disabled widget swallows nothing and reports false, leaving the touch to others.
		if (!enabled) return false;
		return super.onTouch(posX, posY);
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
