/*
 * Static helpers that draw a texture centred on (x, y) and rotated about that point, plus a cache
 * that builds one solid 512-pixel texture per ShapeStyle on first use. disposeAll frees the cached
 * textures and empties the map, so later requests rebuild them.
 */
package net.belvara.droidmachine.scene.render;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;
import java.util.Map;

import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;

public final class SpriteDrawer {
   private static final Map<ShapeStyle, Texture> shapeTextures = new HashMap<ShapeStyle, Texture>();

   /**
    * On the first request for a style, fills a 512 by 512 pixmap with the style's colour at full
    * opacity, either wholly or as a radius-256 circle. It uploads the pixmap without mipmaps and
    * then frees it; the texture stays owned by the cache.
    */
   public static Texture getShapeTexture(ShapeStyle shape) {
      Pixmap pixmap;
      Texture shapeTexture;
      if(!shapeTextures.containsKey(shape)) {
         pixmap = new Pixmap(512, 512, Pixmap.Format.RGBA8888);
         pixmap.setColor((float)shape.red / 255.0F, (float)shape.green / 255.0F, (float)shape.blue / 255.0F, 1.0F);
         if(shape.rectangular) {
            pixmap.fillRectangle(0, 0, 512, 512);
         } else {
            pixmap.fillCircle(256, 256, 256);
         }

         shapeTexture = new Texture(pixmap, Pixmap.Format.RGBA8888, false);
         shapeTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
         pixmap.dispose();
         shapeTextures.put(shape, shapeTexture);
      }

      return shapeTextures.get(shape);
   }

   // angles are given in radians; SpriteBatch expects degrees
   public static void drawSprite(SpriteBatch batch, TextureName textureName, float x, float y, float width, float height, float angle) {
      // The corner is the centre minus half the size and the rotation origin is half the size, so
      // the sprite turns about (x, y).
      batch.draw(AssetCache.getTexture(textureName), x - width / 2.0F, y - height / 2.0F, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, angle * 57.295776F);
   }

   public static void drawTexture(SpriteBatch batch, Texture texture, float x, float y, float width, float height, float angle) {
      // Draws at the texture's pixel size and scales it to the requested size about its centre. A
      // 512-pixel texture drawn 60 wide gets a scale of 60/512 ≈ 0.117.
      batch.draw(texture, x - (float)texture.getWidth() / 2.0F, y - (float)texture.getHeight() / 2.0F, (float)texture.getWidth() / 2.0F, (float)texture.getHeight() / 2.0F, (float)texture.getWidth(), (float)texture.getHeight(), width / (float)texture.getWidth(), height / (float)texture.getHeight(), angle * 57.295776F, 0, 0, texture.getWidth(), texture.getHeight(), false, false);
   }

   public static void drawInsetTexture(SpriteBatch batch, Texture texture, float x, float y, float width, float height, float angle, float inset) {
      // Shrinks the box by inset on each side and keeps the same centre. A width of 60 with an
      // inset of 5 draws 50 wide, starting at x - 25.
      batch.draw(texture, x - width / 2.0F + inset, y - height / 2.0F + inset, (width - 2.0F * inset) / 2.0F, (height - 2.0F * inset) / 2.0F, width - 2.0F * inset, height - 2.0F * inset, 1.0F, 1.0F, angle * 57.295776F, 0, 0, texture.getWidth(), texture.getHeight(), false, false);
   }

   public static synchronized void disposeAll() {
      for (Texture texture : shapeTextures.values()) {
         texture.dispose();
      }

      shapeTextures.clear();
   }
}
