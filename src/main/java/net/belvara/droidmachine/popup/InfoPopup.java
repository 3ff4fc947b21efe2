/*
 * Shows a banner centered at the top of the screen for a limited time. `show` stores the text and
 * sets the timer to 2. Each `draw` renders the banner with its opacity taken from the timer, then
 * counts the timer down by frame time. Error banners use a different background, wrap their text
 * onto up to two lines, and count down at half speed.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;

public final class InfoPopup {

	protected float timer = 0;
	protected String line1 = "";
	protected String line2 = "";

	private boolean isError = false;

	// ------------------------------------------------------------------

	/**
	 * Shows popup with text. Error text is wrapped on words into at most two
	 * lines. Pass isError=true to use the error background.
	 */
	public final void show(String text, boolean isError) {
		
		this.timer = 2;
		this.isError = isError;

		if (!isError) {
			this.line1 = text;
			this.line2 = "";
		} else {
			this.line1 = "";
			this.line2 = "";

			String line = "";
			String[] words = text.split(" ");

			for (int i = 0; i < words.length; i++) {

				String word = words[i];

				// The text may be 40 px narrower than the banner, matching the 20 px left inset
				// used when drawing.
				if (AssetCache.getFont(FontFile.font16).getBounds(line + " " + word).width > AssetCache
						.getRegionWidth(TextureName.popupInformation) - 40) {

					// Second overflow: the current line becomes `line2` and any remaining words
					// are dropped.
					if (!this.line1.equals("")) {

						if (this.line2.equals("")) {
							this.line2 = line;
						}
						break;

					} else {
						// First overflow: the words gathered so far become `line1`, and the word
						// that did not fit starts the next line.
						this.line1 = line;
						line = word;
					}

				} else {

					if (line.length() == 0 || i == 0) {
						line = word;
					} else
						line += " " + word;
				}
			}
			// Leftover words after the loop fill whichever line is still empty.
			if (this.line1.equals("")) {
				this.line1 = line;
			} else if (this.line2.equals("")) {
				this.line2 = line;
			}
		}
	}

	// ------------------------------------------------------------------

	/**
	 * Draws popup with info text
	 */
	public final void draw(SpriteBatch batch) {
		if (this.timer > 0) {
			// Opacity stays at 1 while the timer is above 1, then follows it down to 0. A normal
			// banner therefore lasts 2 s and fades over the last second; an error banner lasts 4 s
			// and fades over the last 2 s.
			float alpha = (this.timer > 1) ? 1 : this.timer;

			float x = (DroidMachineGame.screenWidth - AssetCache.getRegionWidth(TextureName.popupInformation)) / 2f;
			float y = DroidMachineGame.screenHeight - AssetCache.getRegionHeight(TextureName.popupInformation) - 30f;

			batch.setColor(1, 1, 1, alpha);
			if (this.isError == false) {
				batch.draw(AssetCache.getTexture(TextureName.popupInformation), x, y);
			} else batch.draw(AssetCache.getTexture(TextureName.popupErrorInformation), x, y);
			
			batch.setColor(1, 1, 1, 1);

			BitmapFont font = AssetCache.getFont(FontFile.font16);
			font.setColor(1, 1, 1, alpha);
			// Two lines are drawn 24 px apart; a single line is placed between those two heights.
			if (this.isError && !this.line2.equals("")) {

				font.draw(batch, this.line1, x + 20, y + 52);
				font.draw(batch, this.line2, x + 20, y + 28);

			} else font.draw(batch, this.line1, x + 20, y + 40);

			font.setColor(1, 1, 1, 1);

			this.timer -= Gdx.app.getGraphics().getDeltaTime() / (this.isError ? 2 : 1);
		}
	}
}
