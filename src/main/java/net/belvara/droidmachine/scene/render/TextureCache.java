package net.belvara.droidmachine.scene.render;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Map;

import net.belvara.droidmachine.DroidMachineGame;

/**
 * Process-wide cache of level thumbnails with separate maps for the small and the large size, so
 * one name can map to two textures.
 */
public final class TextureCache {
   private static TextureCache instance;
   private final Map<String, Texture> smallTextures = new HashMap<String, Texture>();
   private final Map<String, Texture> largeTextures = new HashMap<String, Texture>();

   private TextureCache() {
   }

   public static TextureCache getInstance() {
      if(instance == null) {
         instance = new TextureCache();
      }

      return instance;
   }

   /**
    * Returns the cached texture for name, or draws the level's thumbnail and caches it. Later calls
    * with the same name return the cached texture even if the level differs. The result is owned
    * by the cache; callers must not dispose it.
    */
   public final Texture loadTexture(String name, String levelJson, boolean small) {
      Texture texture;
      if(small && this.smallTextures.get(name) != null) {
         texture = this.smallTextures.get(name);
      } else if(!small && this.largeTextures.get(name) != null) {
         texture = this.largeTextures.get(name);
      } else {
         byte[] textureBytes;
         try {
            textureBytes = DroidMachineGame.platform.renderLevel(levelJson, small);
         } catch (Exception ignored) {
            // unreadable level: a placeholder texture, cached like a loaded one
            texture = new Texture(2, 2, Pixmap.Format.RGBA8888);
            (small ? this.smallTextures : this.largeTextures).put(name, texture);
            return texture;
         }

         // Decoding through a Pixmap and copying into an RGBA8888 texture gives every cached
         // texture the same format whatever the file format.
         Pixmap textureMap = new Pixmap(textureBytes, 0, textureBytes.length);
         texture = new Texture(textureMap.getWidth(), textureMap.getHeight(), Pixmap.Format.RGBA8888);
         texture.draw(textureMap, 0, 0);
         textureMap.dispose();
         if(small) {
            this.smallTextures.put(name, texture);
         } else {
            this.largeTextures.put(name, texture);
         }
      }

      return texture;
   }

   /**
    * Invalidates every texture handed out by loadTexture; callers must reload afterwards.
    */
   public final void disposeAll() {
      for (Texture texture : this.smallTextures.values()) {
         texture.dispose();
      }

      this.smallTextures.clear();

      for (Texture texture : this.largeTextures.values()) {
         texture.dispose();
      }

      this.largeTextures.clear();
   }

   /**
    * Removes the name from both maps, as both may hold an entry under it.
    */
   public final void disposeTexture(String name) {
      if(this.smallTextures.get(name) != null) {
         (this.smallTextures.get(name)).dispose();
         this.smallTextures.remove(name);
      }

      if(this.largeTextures.get(name) != null) {
         (this.largeTextures.get(name)).dispose();
         this.largeTextures.remove(name);
      }

   }
}
