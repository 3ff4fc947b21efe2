/*
 * Moves and draws one background cloud sprite per frame. The constructor picks one of four cloud
 * textures and places the cloud randomly across the full screen. Each render drifts it right, bobs
 * it vertically on a cosine of its position, and wraps it back past the left edge once it passes
 * maxX.
 */
package net.belvara.droidmachine.scene;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.popup.Geometry;

public final class Cloud {

    private float x;
    private float y;
    private float speed;
    private float drift;
    private float rotation;

    private final TextureName texture;

    private float minX;
    private float maxX;

    public Cloud(final int index) {
        // Index 3, or any index outside 0 to 2, falls back to cloud3.
        TextureName t = TextureName.cloud3;
        switch (index) {
        case 0:
            t = TextureName.cloud0;
            break;
        case 1:
            t = TextureName.cloud1;
            break;
        case 2:
            t = TextureName.cloud2;
            break;
        }
        this.texture = t;
        reset(DroidMachineGame.screenHeight, 0, DroidMachineGame.screenWidth);
    }

    public final void reset(final int height, final float minX, final float maxX) {
        speed = Geometry.nextRandom() / 10f;
        rotation = Geometry.nextRandom() * 360;
        drift = Geometry.nextRandom() / 17f;
        x = Geometry.nextRandom() * (maxX - minX);
        // Places y in the middle band: random times (two thirds of height minus texture height)
        // plus one sixth of height. With height 600, texture height 60 and random 0.5: 0.5 * (400
        // - 60) + 100 = 270.
        y = Geometry.nextRandom() * (2 * height / 3f - AssetCache.getRegionHeight(texture)) + height / 6f;

        this.minX = minX;
        this.maxX = maxX;
    }

    public final void render(final SpriteBatch batch) {
        x += drift;
        // Multiplies by pi/180 to turn degrees into radians, so the vertical step follows a cosine
        // of x plus a per-cloud phase and changes sign as the cloud drifts.
        y += speed * Geometry.cos((x + rotation) * 0.017453292f);
        // The cloud restarts one texture width left of minX, so it slides back into view instead
        // of appearing suddenly.
        if (x > maxX) {
            // wrap around to the left edge
            x = minX - AssetCache.getRegionWidth(texture);
        }
        batch.draw(AssetCache.getTexture(texture), x, y);
    }
}
