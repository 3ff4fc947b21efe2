/*
 * Modal message box that wraps its text to a fixed width and slides in from the top. `show` fills
 * the lines, opens the dialog and recomputes the layout for the small background. `draw` advances
 * the fader each frame and offsets the background, text and buttons by its value. Both buttons get
 * this dialog as their `Sink`, so `accept` receives the touched button: close closes the dialog
 * and calls `onConfirm`, and OK closes it and calls `onSubmit("")`. While open, every touch is
 * taken by the dialog.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;

public final class MessageDialog implements Sink {

	private float originX;
	private float originY;
	private float textX;
	private float textTopY;
	private float buttonY;

	private boolean open;
	private boolean showOk;
	private MessageListener listener;

	private final List lines;
	private final FadeAnimator fader;
	private final BitmapFont font;

	private TextureName background;
	private final ClickableImage closeButton;
	private final ClickableImage okButton;

	public MessageDialog() {
		this.open = false;
		this.showOk = true;
		this.listener = null;
		this.lines = new ArrayList();
		// Offset range is 0 to the screen height, starting at the maximum, so the dialog begins
		// fully off the top of the screen.
		this.fader = new FadeAnimator(0, DroidMachineGame.screenHeight, DroidMachineGame.screenHeight);
		this.font = AssetCache.getFont(FontFile.font24);
		this.background = TextureName.popupMessageBack;

		this.closeButton = new ClickableImage(TextureName.popupButtonClose,
				0, 0, this);
		this.okButton = new ClickableImage(TextureName.popupButtonOk, 0, 0,
				this);

		this.layout();
	}

	private void layout() {
		// Centers the background. The close button sits 30 px from its right edge, OK sits 5 px
		// left of close, and both are 23 px above the bottom; text starts 60 px in from the left
		// and 60 px below the top.
		this.originX = (DroidMachineGame.screenWidth - AssetCache
				.getRegionWidth(this.background)) / 2;
		this.originY = (DroidMachineGame.screenHeight - AssetCache
				.getRegionHeight(this.background)) / 2;

		this.buttonY = this.originY + 23;
		this.textX = this.originX + 60;
		this.textTopY = (this.originY + AssetCache
				.getRegionHeight(this.background)) - 60f;

		this.closeButton.posX = this.originX
				+ AssetCache.getRegionWidth(this.background)
				- AssetCache.getRegionWidth(TextureName.popupButtonClose) - 30;
		this.closeButton.posY = this.buttonY;

		this.okButton.posX = (this.closeButton.posX - 5 - AssetCache
				.getRegionWidth(TextureName.popupButtonOk));
		this.okButton.posY = this.buttonY;
	}

	// ------------------------------------------------------------------

	/**
	 * Hook for interface Sink
	 */
	@Override
	public final void accept(Object subject) {

		// Clicks are ignored while closed, and OK counts only when it is shown.
		if (this.open) {
			if (subject == this.closeButton) {

				this.open = false;
				if (this.listener != null) {
					this.listener.onConfirm();
				}

			} else if (this.showOk && subject == this.okButton) {

				this.open = false;
				if (this.listener != null) {
					this.listener.onSubmit("");
				}
			}
		}
	}

	// ------------------------------------------------------------------

	public final void draw(SpriteBatch batch) {
		// Drawing continues after closing until the fader reaches its maximum, so the dialog
		// slides back out.
		if (this.open || !this.fader.isAtMax()) {

			this.fader.advance(this.open);

			batch.draw(AssetCache.getTexture(this.background), this.originX,
					this.originY + this.fader.progress);

			for (int i = 0; i < lines.size(); i++) {

				final String line = (String) lines.get(i);

				// Each wrapped line is placed 30 px below the previous one.
				font.draw(batch, line, this.textX,
						this.textTopY - (i * 30) + this.fader.progress);
			}

			// Button positions are updated every frame so their hit areas follow the slide.
			this.closeButton.posY = this.buttonY + this.fader.progress;
			this.closeButton.draw(batch);

			if (this.showOk) {
				this.okButton.posY = this.buttonY + this.fader.progress;
				this.okButton.draw(batch);
			}
		}
	}

	/**
	 * Hides current dialog
	 */
	protected final void hide() {
		this.open = false;
		// Jumping the fader to its maximum hides the dialog at once, without a slide-out and
		// without calling the listener.
		this.fader.complete();
	}

	/**
	 * Shows dialog with text, with listener (above will be called on dialog's
	 * close or OK buttons)
	 */
	public final void show(String text, MessageListener listener,
			boolean showOk) {

		this.listener = listener;
		this.showOk = showOk;

		this.lines.clear();

		// A word wider than 512 px is never split; it gets a line of its own.
		int maxWidth = 512;

		String line = "";
		String[] words = text.split(" ");

		for (int i = 0; i < words.length; i++) {

			String word = words[i];

			if (font.getBounds(line + " " + word).width > maxWidth) {

				this.lines.add(line);
				line = word;

			} else {

				// A space is inserted only between words, never before the first one.
				if (line.length() != 0 && i != 0) {
					line += " ";
				}
				line += word;
			}
		}
		this.lines.add(line);

		this.open = true;
		// Resetting to the maximum makes every `show` slide in from the top, even when the dialog
		// is already open.
		this.fader.complete();

		this.background = TextureName.popupMessageBackSmall;
		this.layout();
	}

	/**
	 * Shows dialog with some text, close button only, no listener
	 */
	public final void show(String text) {
		this.show(text, null, false);
	}

	public final boolean isShowing() {
		return this.open;
	}

	/**
	 * Closes dialog with calling onConfirm() listener if present Returns True
	 * if dialog was opened and closed
	 */
	public final boolean dismiss() {
		// Has the same effect as the close button, including the `onConfirm` call.
		if (this.open) {
			this.open = false;
			if (this.listener != null) {
				this.listener.onConfirm();
			}
			return true;
		}
		return false;
	}

	public final boolean isOpen() {
		return open;
	}

	/**
	 * Always returns true if dialog is open
	 */
	public final boolean isBusy() {
		return open;
	}

	/**
	 * Handles touch event if the dialog is opened Returns true if event was
	 * processed
	 */
	public final boolean handleTouch(TouchState touchState) {
		if (this.open) {

			if (this.showOk) {
				// Buttons are tested with screen coordinates.
				if (this.okButton.onTouch(touchState.screenX, touchState.screenY)) {
					return true;
				}
			}

			if (this.closeButton.onTouch(touchState.screenX, touchState.screenY)) {
				return true;
			}

			// Touches outside both buttons are still consumed, so nothing behind an open dialog
			// reacts.
			return true;
		}
		return false;
	}
}
