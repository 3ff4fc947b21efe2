/*
 * Rotating loading icon drawn at a stored position while active. `active` and the angle are read
 * and written under `lock`, because worker threads toggle the spinner while the render thread
 * draws it. Each draw advances the angle by frame time.
 */
package net.belvara.droidmachine.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;

public class Spinner {

	protected float x;
	protected float y;

	protected boolean active;
	protected final Object lock;
	/**
	 * Rotation in radians, kept within 0 to 2π by the wrap in `draw`.
	 */
	private float angle;

	// ------------------------------------------------------------------

	public Spinner(float x, float y) {
		this.active = false;
		this.lock = new Object();
		this.angle = 0;

		this.x = x;
		this.y = y;
	}

	// ------------------------------------------------------------------

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Draws spinner if active
	 */
	public void draw(SpriteBatch batch) {
		
		synchronized (lock) {
			
			// The drawing origin is half the region size, so the icon turns about its center.
			if (this.active) {

				// angle is in radians, the batch expects degrees
				batch.draw(AssetCache.getTexture(TextureName.loading), this.x, this.y,
						AssetCache.getRegionWidth(TextureName.loading) / 2, AssetCache.getRegionHeight(TextureName.loading) / 2,
						AssetCache.getRegionWidth(TextureName.loading), AssetCache.getRegionHeight(TextureName.loading),
						1, 1, 57.295776F * this.angle);

				// Decreases by 7 radians per second; at 60 fps each frame turns about 0.117
				// radians, and the angle wraps back by 2π when it goes below zero.
				this.angle -= 7 * Gdx.app.getGraphics().getDeltaTime();
				if (this.angle < 0) {
					this.angle += 6.2831855F;
				}
			}
		}
	}

	public final boolean isActive() {
		synchronized (lock) {
			return this.active;
		}
	}

	/**
	 * Starts or stops spinner animation
	 */
	public final void setActive(boolean active) {
		
		synchronized (lock) {
			this.active = active;
			// The angle is reset on every toggle, so each start shows the icon from the same
			// orientation.
			this.angle = 0;
		}
	}
}
