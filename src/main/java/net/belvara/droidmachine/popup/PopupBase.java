/*
 * Base for sliding popups with a background skin and up to four right-aligned buttons: levels,
 * previous, next and close. show marks the popup open and lays out the chosen buttons. draw
 * renders the skin, then the subclass's drawContent, then the buttons, all shifted by the
 * animation offset. handleTouch routes taps to the on* hooks that subclasses override. The open
 * flag says whether the popup is logically up, while drawing and touch capture continue until the
 * animation reaches its max.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;

public abstract class PopupBase implements Dismissible {
	private boolean open = false;
	protected float originX;
	protected float originY;
	/**
	 * Y of the button row; a subclass constructor may move it before show is called, as
	 * LevelCompletedPopup does.
	 */
	protected float buttonY;
	private final TextureName skin;
	protected final FadeAnimator animation;
	protected final ClickableImage levelsButton;
	protected final ClickableImage previousButton;
	protected final ClickableImage nextButton;
	protected final ClickableImage closeButton;
	protected boolean hasLevelsButton = false;
	protected boolean hasPreviousButton = false;
	protected boolean hasNextButton = false;
	protected boolean hasCloseButton = false;

	public PopupBase(final TextureName skin) {
		this.skin = skin;
		this.animation = new FadeAnimator(0.0f, DroidMachineGame.screenHeight, DroidMachineGame.screenHeight);
		this.originX = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(this.skin)) / 2.0f;
		this.originY = (DroidMachineGame.screenHeight - AssetCache.getRegionHeight(this.skin)) / 2.0f;
		this.buttonY = this.originY + 20.0f;
		// Buttons start at 0,0 because layoutButtons sets their x and draw sets their y.
		this.levelsButton = new ClickableImage(TextureName.popupButtonLevels, 0.0f, 0.0f);
		this.previousButton = new ClickableImage(TextureName.popupButtonPrevious, 0.0f, 0.0f);
		this.nextButton = new ClickableImage(TextureName.popupButtonNext, 0.0f, 0.0f);
		this.closeButton = new ClickableImage(TextureName.popupButtonClose, 0.0f, 0.0f);
	}

	public final boolean isShowing() {
		return this.open;
	}

	public final void draw(final SpriteBatch batch) {
		// After closing, the popup keeps drawing until the animation reaches its max.
		if (this.open || !this.animation.isAtMax()) {
			this.animation.advance(this.open);
			batch.draw(AssetCache.getTexture(this.skin), this.originX,
					this.originY + this.animation.progress);
			// Content is drawn before the buttons so the buttons appear above it.
			this.drawContent(batch);
			if (this.hasLevelsButton) {
				this.levelsButton.posY = this.buttonY + this.animation.progress;
				this.levelsButton.draw(batch);
			}
			if (this.hasPreviousButton) {
				this.previousButton.posY = this.buttonY + this.animation.progress;
				this.previousButton.draw(batch);
			}
			if (this.hasNextButton) {
				this.nextButton.posY = this.buttonY + this.animation.progress;
				this.nextButton.draw(batch);
			}
			if (this.hasCloseButton) {
				this.closeButton.posY = this.buttonY + this.animation.progress;
				this.closeButton.draw(batch);
			}
		}
	}

	@Override
	public final void dismiss() {
		this.open = false;
		this.animation.complete();
	}

	protected final void show(final boolean levels, final boolean previous, final boolean next,
			final boolean close) {
		this.open = true;
		this.animation.complete();
		this.layoutButtons(levels, previous, next, close);
	}

	protected final void layoutButtons(final boolean levels, final boolean previous,
			final boolean next, final boolean close) {
		this.hasLevelsButton = levels;
		this.hasPreviousButton = previous;
		this.hasNextButton = next;
		this.hasCloseButton = close;
		// Spacing uses the close button's width for every button.
		final float BUTTON_WIDTH = AssetCache.getRegionWidth(TextureName.popupButtonClose);
		// Buttons are right-aligned, spaced 8 px apart
		float currentX = this.originX + AssetCache.getRegionWidth(this.skin)
				- (levels ? (BUTTON_WIDTH + 8.0f) : 0.0f) - (next ? (BUTTON_WIDTH + 8.0f) : 0.0f)
				- (previous ? (BUTTON_WIDTH + 8.0f) : 0.0f)
				- (close ? (BUTTON_WIDTH + 8.0f) : 0.0f)
				- this.getButtonGap();
		// The row is laid out left to right as levels, previous, next, close, ending one gap plus
		// 8 px from the skin's right edge. Example: skin width 600, button width 60, gap 20, with
		// levels, next and close shown. Start = originX + 600 − 3×68 − 20 = originX + 376; next is
		// at +444 and close at +512, so the row ends at +572.
		if (levels) {
			this.levelsButton.posX = currentX;
			currentX += BUTTON_WIDTH + 8.0f;
		}
		if (previous) {
			this.previousButton.posX = currentX;
			currentX += BUTTON_WIDTH + 8.0f;
		}
		if (next) {
			this.nextButton.posX = currentX;
			currentX += BUTTON_WIDTH + 8.0f;
		}
		if (close) {
			this.closeButton.posX = currentX;
		}
	}

	/**
	 * Default gap is 20 px; LevelCompletedPopup returns 30.
	 */
	protected float getButtonGap() {
		return 20.0f;
	}

	public final boolean isOpen() {
		return this.open;
	}

	/**
	 * Calls the canClose hook, then clears open without restarting the animation, unlike dismiss.
	 * Returns true only if the popup was open.
	 */
	public final boolean closeIfOpen() {
		boolean dismissed = false;
		if (this.open) {
			this.canClose();
			this.open = false;
			dismissed = true;
		}
		return dismissed;
	}

	protected abstract void drawContent(final SpriteBatch batch);

	public final boolean handleTouch(final TouchState touchState) {
		boolean touched = false;
		if (this.open || !this.animation.isAtMax()) {
			// Until the animation reaches its min, touches are swallowed and do not reach the
			// buttons.
			if (!this.animation.isAtMin()) {
				touched = true;
			} else if (this.hasLevelsButton
					&& this.levelsButton.contains(touchState.screenX, touchState.screenY)) {
				// Levels and close always clear open; previous and next clear it only when their
				// hook returns true.
				EventBus.post(EventType.DIALOG_LEVELS);
				this.onLevels();
				this.open = false;
				touched = true;
			} else if (this.hasPreviousButton
					&& this.previousButton.contains(touchState.screenX, touchState.screenY)) {
				EventBus.post(EventType.DIALOG_PREVIOUS);
				if (this.onPrevious()) {
					this.open = false;
				}
				touched = true;
			} else if (this.hasNextButton
					&& this.nextButton.contains(touchState.screenX, touchState.screenY)) {
				EventBus.post(EventType.DIALOG_NEXT);
				if (this.onNext()) {
					this.open = false;
				}
				touched = true;
			} else if (this.hasCloseButton
					&& this.closeButton.contains(touchState.screenX, touchState.screenY)) {
				EventBus.post(EventType.DIALOG_CLOSE);
				this.onClose();
				this.open = false;
				touched = true;
			} else if (this.hitTest(touchState.screenX, touchState.screenY)) {
				touched = true;
			} else {
				touched = true;
			}
		}
		// False only when the popup is closed and the animation is at its max.
		return touched;
	}

	protected boolean hitTest(final int screenX, final int screenY) {
		return false;
	}

	public final boolean isBlocking() {
		// Same condition as in draw: the popup blocks while it is open or still animating.
		return this.open || !this.animation.isAtMax();
	}

	public final boolean isBlockingInput() {
		return this.open || !this.animation.isAtMax();
	}

	public boolean onLevels() {
		return true;
	}

	public boolean onPrevious() {
		return true;
	}

	public boolean onNext() {
		return true;
	}

	public boolean onClose() {
		return true;
	}

	public boolean canClose() {
		return true;
	}
}
