/*
 * Draws a publish button and a solutions button to the left of a given anchor point and handles
 * touches on them. `draw` stores the button positions that `handleTouch` tests, so hit testing
 * uses the layout from the last draw. Publish starts a `PublishThread` that uploads the current
 * level's solution. Solutions dismisses the owning panel and opens a user-solution entry for the
 * level. Both buttons are ignored while the shared spinner is active, and publish is also ignored
 * once `published` is set, until `setLevel` clears it.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.event.EventBus;
import net.belvara.droidmachine.event.EventType;
import net.belvara.droidmachine.levelscreen.UserSolutionEntry;
import net.belvara.droidmachine.level.OptionListener;
import net.belvara.droidmachine.messages.UiText;

public final class OnlinePanel {

	/**
	 * Set by `PublishThread` after a successful upload; it blocks further publishing and shows the
	 * published icon.
	 */
	boolean published;
	private float publishX;
	private float solutionsX;
	private float buttonY;

	private final DroidMachineGame game;
	private final Dismissible panel;
	final Spinner spinner;
	final OptionListener notifier;

	/**
	 * Both buttons read this, so `setLevel` must run before they are touched.
	 */
	Descriptor level;

	// ------------------------------------------------------------------

	public OnlinePanel(DroidMachineGame game, Dismissible panel, Spinner spinner, OptionListener notifier) {
		this.published = false;
		this.game = game;
		this.panel = panel;
		this.spinner = spinner;
		this.notifier = notifier;
	}

	// ------------------------------------------------------------------

	public final void setLevel(Descriptor level) {
		this.level = level;
		this.published = false;
	}

	/**
	 * Draws publish/solutions buttons
	 */
	public final void draw(final SpriteBatch batch, float x, float y) {
		// The publish button's right edge is at x + 10. The solutions button is placed to its left
		// with a 5 px gap, measured using the publish button's width.
		this.publishX = x + 10 - AssetCache.getRegionWidth(TextureName.levelOnlinePublishButtonLong);
		this.solutionsX = this.publishX - AssetCache.getRegionWidth(TextureName.levelOnlinePublishButtonLong) - 5;
		this.buttonY = y - 35;

		batch.draw(AssetCache.getTexture(TextureName.levelOnlinePublishButtonLong), this.publishX, this.buttonY);

		float textX = this.publishX + 45;
		String s = UiText.PUBLISH.toString();
		// Centers the label in a 160 px area starting 45 px into the button; a 100 px label starts
		// at `publishX` + 45 + 30.
		textX += (160 - AssetCache.getFont(FontFile.font20).getBounds(s).width) / 2;
		AssetCache.getFont(FontFile.font20).draw(batch, s, textX, this.buttonY + 38);

		batch.draw(AssetCache.getTexture(TextureName.levelOnlineDetailsButtonLong), this.solutionsX, this.buttonY);

		float textX2 = this.solutionsX + 75;
		s = UiText.SOLUTIONS.toString();
		// Same centering as above, in a 135 px area starting 75 px into the button.
		textX2 += (135 - AssetCache.getFont(FontFile.font20).getBounds(s).width) / 2;
		AssetCache.getFont(FontFile.font20).draw(batch, s, textX2, this.buttonY + 38);

		if (this.published) {
			batch.draw(AssetCache.getTexture(TextureName.popupIconPublished), this.publishX, this.buttonY);
		}
	}

	/**
	 * Handles touch event on either publish or solutions button, 
	 * returns false if none was touched
	 */
	public final boolean handleTouch(float x, float y) {
		// Edges use half-open intervals: the left and bottom edges count as inside, the right and
		// top edges do not.
		if ((x >= this.publishX && x < this.publishX + AssetCache.getRegionWidth(TextureName.levelOnlinePublishButtonLong)) && (y >= this.buttonY && y < this.buttonY
				+ AssetCache.getRegionHeight(TextureName.levelOnlinePublishButtonLong))
				&& !this.spinner.isActive() && !this.published) {

			EventBus.post(EventType.DIALOG_PRO_PUBLISH);

			// Returns at once; the thread reports the result through `notifier`.
			new PublishThread(this).start();

			return true;

		} else if ((x >= this.solutionsX && x < this.solutionsX
				+ AssetCache.getRegionWidth(TextureName.levelOnlineDetailsButtonLong))
				&& (y >= this.buttonY && y < this.buttonY
				+ AssetCache.getRegionHeight(TextureName.levelOnlineDetailsButtonLong))
				&& !this.spinner.isActive()) {

			EventBus.post(EventType.DIALOG_PRO_SOLUTIONS);
			// The panel is dismissed before the new screen is opened, with the current screen
			// passed in as the return target.
			this.panel.dismiss();
			game.openLevel(new UserSolutionEntry(this.level.getName(), this.level.getModelUuid(), this.level.getSolution(),
					game.getActiveScreen()));

			return true;
		}
		return false;
	}
}
