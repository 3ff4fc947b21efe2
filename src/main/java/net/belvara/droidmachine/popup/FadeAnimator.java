/*
 * Tracks a slide offset between a minimum and a maximum and moves it each frame at 1500 pixels per
 * second scaled by frame time, clamped at both ends. Opening moves it toward the minimum and
 * closing toward the maximum, with slower movement in the lowest third of the range. `drawFade`
 * turns the same value into the opacity of a full-screen dim layer, so the slide and the dimming
 * stay in step.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;

public final class FadeAnimator {

	public float progress;

	private final float minValue;
	private final float maxValue;

	private final float speed;
	private final float threshold;

	// ------------------------------------------------------------------

	public FadeAnimator(float min, float pos, float max) {
		this(min, pos, max, (byte) 0);
	}

	private FadeAnimator(float min, float pos, float max, byte x) {
		this.progress = pos;
		this.minValue = min;
		this.maxValue = max;
		this.speed = 1500;

		// One third of the way from min to max; with min 0 and max 900 this is 300.
		this.threshold = min + ((max - min) * 1F / 3F);
	}

	// ------------------------------------------------------------------

	public final boolean isAtMin() {
		return this.progress <= this.minValue;
	}

	public final boolean isAtMax() {
		return this.progress >= this.maxValue;
	}

	/**
	 *  Instantly sets animation at the end
	 */
	public final void complete() {
		this.progress = this.maxValue;
	}

	// ------------------------------------------------------------------

	/**
	 * Draws the dimmed background, fading with the animation progress
	 */
	public final void drawFade(SpriteBatch batch) {

		Color color = batch.getColor();
		// Opacity is 1 at the minimum and 0 at the maximum; progress 450 in 0..900 gives 0.5.
		float alpha = 1f - ((this.progress - this.minValue) / (this.maxValue - this.minValue));

		batch.setColor(color.r, color.g, color.b, alpha);
		batch.draw(AssetCache.getTexture(TextureName.dialogDisabledBackground),
				0, 0, 0, 0, DroidMachineGame.screenWidth, DroidMachineGame.screenHeight, 1, 1, 0);
		batch.setColor(color.r, color.g, color.b, 1f);
	}

	/**
	 * Advances animation by one step, slide up or down closing/opening popup
	 * window
	 */
	public final void advance(boolean open) {

		float speedPx = this.speed;
		// Pixels to move this frame; at 60 fps this is 1500 / 60 = 25.
		float distancePx = speedPx * Gdx.app.getGraphics().getDeltaTime();

		float speedX = 1.0f;

		// At either end the full speed is kept, so movement starting from the minimum is not cut
		// to the slow factor.
		if (this.progress != this.minValue && this.progress != this.maxValue) {

			// slow down while below the threshold
			if (this.progress < this.threshold) {

				// Scales speed linearly below the threshold: progress 150 with threshold 300 gives
				// 0.5, so 12.5 px at 60 fps; the 0.2 floor keeps at least 5 px per frame near the
				// minimum.
				float factor = (this.progress - this.minValue) / (this.threshold - this.minValue);
				factor = Math.max(factor, 0.2F);

				speedX = factor;
			}
		}

		if (open) {
			this.progress -= speedX * distancePx;
			if (this.progress < this.minValue) this.progress = this.minValue;

		} else {
			this.progress += speedX * distancePx;
			if (this.progress > this.maxValue) this.progress = this.maxValue;
		}
	}
}
