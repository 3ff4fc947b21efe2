/*
 * Draws two full-width sky image bands, each one sixth of the screen height: one along the top and
 * one along the bottom of the area.
 */
package net.belvara.droidmachine.scene.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;

public final class SkyBackground
{
  private float x;
  private float y;
  private float screenHeight;
  private float bandHeight;
  private float width;

  public SkyBackground()
  {
    this.x = 0.0F;
    this.y = 0.0F;
    this.screenHeight = DroidMachineGame.screenHeight;
    // Band and width stay zero until setGeometry, so earlier draws cover no area.
    this.bandHeight = 0.0F;
    this.width = 0.0F;
  }

  public final void setGeometry(float x, float y, int screenWidth, int screenHeight)
  {
    this.bandHeight = (screenHeight / 6.0F);
    this.width = screenWidth;
    this.x = x;
    this.y = y;
    this.screenHeight = screenHeight;
  }

  public final void draw(SpriteBatch batch)
  {
    // For screen height 480 the band is 80 and the top band starts at y+402, extending 2 units
    // past the top edge.
    batch.draw(AssetCache.getTexture(TextureName.skyUp), this.x, 
      this.y + this.screenHeight - this.bandHeight + 2.0F, this.width, this.bandHeight);
    batch.draw(AssetCache.getTexture(TextureName.skyDown), this.x, this.y, this.width, this.bandHeight);
  }
}
