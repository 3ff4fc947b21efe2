package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.assets.TextureName;

/**
 * Shows the button while idle and the spinner while its action runs in the background.
 */
public final class ActionButton extends Spinner {

	private boolean visible = true;
	volatile boolean enabled = true;

	final ChoiceListener listener;
	private final ClickableImage button;

	public ActionButton(float x, float y, ChoiceListener listener) {
		super(x, y);

		this.listener = listener;
		this.button = new ClickableImage(TextureName.networkLoaderButton, x, y);

		this.visible = true;
	}

	// ------------------------------------------------------------------

	@Override
	public final void setX(float x) {
		super.setX(x);
		button.posX = x;
	}

	@Override
	public final void setY(float y) {
		super.setY(y);
		button.posY = y;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Draws the spinner if active, otherwise the button if visible
	 */
	@Override
	public final void draw(SpriteBatch batch) {
		// Holds the spinner lock so that active cannot change between drawing the spinner and
		// deciding whether to draw the button.
		synchronized (lock) {

			super.draw(batch);

			if (active == false && this.visible) {
				button.draw(batch);
			}
		}
	}

	/**
	 * Handles touch over button (but does nothing while the spinner is
	 * active)
	 */
	public final boolean handleTouch(TouchState touchState) {
		// Touches are tested in world coordinates. While active or hidden the button takes no
		// input, which prevents a second start while the action is running.
		if (this.active == false && this.visible) {

			if (button.contains(touchState.worldX, touchState.worldY)) {

				if (this.listener != null) {
					// onYes runs on the calling thread before the worker starts, and the worker
					// then calls onNo.
					this.listener.onYes();
				}
				trigger();

				return true;
			}
		}
		return false;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void enable() {
		enabled = true;
	}

	/**
	 * Starts worker thread to do the action. Never blocks, returns instantly.
	 */
	public final void trigger() {
		if (this.listener != null) {
			
			// Does nothing without a listener, because the worker calls it unconditionally. Active
			// is set before the worker starts, so a second tap in between is ignored.
			setActive(true);
			new ActionThread(this).start();
		}
	}
}
