/*
 * Draws the user's own rating as large stars and the overall rating as a smaller star row, and
 * turns a touch on the large stars into a one-to-five vote. setRating must be called before draw,
 * since draw reads rating without a null check. For rateable items setRating starts a
 * LoadRatingThread; onTouch starts a SetRatingThread; both threads reach back into this widget's
 * spinner, messages and rating fields.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.text.DecimalFormat;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.FontFile;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.messages.UiText;
import net.belvara.droidmachine.level.OptionListener;

public final class RatingWidget {
	/**
	 * Up to two decimals with trailing zeros dropped, so 3.456 prints as 3.46 and 4.0 as 4.
	 */
	private static final DecimalFormat format = new DecimalFormat("#.##");
	
	final OptionListener messages;
	final Spinner spinner;
	
	/**
	 * Package-private so the rating threads can read and update it.
	 */
	Configurable rating;
	
	/** Screen X at which the rating stars are drawn */
	private float starsX;
	/** Screen Y at which the rating stars are drawn */
	private float starsY;
	
	public RatingWidget(Spinner spinner, OptionListener messages) {
		this.spinner = spinner;
		this.messages = messages;
	}
	
	public final void setRating(Configurable rating) {
		this.rating = rating;
		if (rating.isRateable()) {
			new LoadRatingThread(this, rating.getUuid()).start();
		}
	}
	
	public final void draw(SpriteBatch spriteBatch, float originX, float originY) {
		String label = UiText.YOUR_RATING.toString();
		TextBounds tb = AssetCache.getFont(FontFile.font24).getBounds(label);
		AssetCache.getFont(FontFile.font24).draw(spriteBatch, label, originX, originY - 14);
		// Saved so onTouch tests the same area that was last drawn; before the first draw both
		// stay 0.
		starsX = originX + tb.width + 24;
		starsY = originY - 44;
		// Draws only the left part of the filled strip, scaled by userRating / 5; a 200 px strip
		// and rating 3 gives 120 px.
		spriteBatch.draw(AssetCache.getTexture(TextureName.ratingBigStarsBack).getTexture(), starsX, starsY,
				(int) AssetCache.getRegionX(TextureName.ratingBigStarsBack),
				(int) AssetCache.getRegionY(TextureName.ratingBigStarsBack),
				(int) (AssetCache.getRegionWidth(TextureName.ratingBigStarsBack) * rating.getUserRating() / 5f),
				(int) AssetCache.getRegionHeight(TextureName.ratingBigStarsBack));
		spriteBatch.draw(AssetCache.getTexture(TextureName.ratingBigStarsBorders), starsX, starsY);
		AssetCache.getFont(FontFile.font24).draw(spriteBatch, format.format(rating.getUserRating()), starsX + 12 +
				AssetCache.getRegionWidth(TextureName.ratingBigStarsBack) + 5, originY - 14);
		// Passing starsX - originX lines the overall rating's stars up with the big stars above.
		drawRatingRow(spriteBatch, UiText.RATING.toString(), originX, starsX - originX, originY, rating.getRating());
	}
	public final boolean onTouch(float x, float y) {
		if (x >= starsX && x < starsX + AssetCache.getRegionWidth(TextureName.ratingBigStarsBorders)
				&& y >= starsY && y < starsY + AssetCache.getRegionHeight(TextureName.ratingBigStarsBorders)) {
			// Maps the touch to 1..5: 130 px into a 200 px strip gives 130 / 200 * 5 = 3.25,
			// truncated to 3, plus 1 is 4; the strict right bound keeps the result at most 5.
			int rating = (int) ((x - starsX) / AssetCache.getRegionWidth(TextureName.ratingBigStarsBorders) * 5) + 1;
			new SetRatingThread(this, rating).start();
			return true;
		}
		return false;
	}
	
	public static void drawRatingRow(SpriteBatch spriteBatch, String label, float columnLeft,
			float offsetX, float originY, float count) {
		AssetCache.getFont(FontFile.font16).draw(spriteBatch, label, columnLeft, originY + 18);
		// A count of 0 is shown as the no-rating text instead of empty stars.
		if (count != 0) {
			spriteBatch.draw(AssetCache.getTexture(TextureName.ratingStarsBack).getTexture(),
					columnLeft + offsetX, originY,
					(int) AssetCache.getRegionX(TextureName.ratingStarsBack),
					(int) AssetCache.getRegionY(TextureName.ratingStarsBack),
					(int) (AssetCache.getRegionWidth(TextureName.ratingStarsBack) * count / 5f),
					(int) AssetCache.getRegionHeight(TextureName.ratingStarsBack));
			spriteBatch.draw(AssetCache.getTexture(TextureName.ratingStarsBorders), columnLeft + offsetX, originY);
			AssetCache.getFont(FontFile.font16).draw(spriteBatch, format.format(count),
					columnLeft + offsetX + AssetCache.getRegionWidth(TextureName.ratingStarsBack) + 5, originY + 18);
		} else {
			AssetCache.getFont(FontFile.font16).draw(spriteBatch,
					UiText.NO_RATING.toString(), columnLeft + offsetX, originY + 18);
		}
	}
}
