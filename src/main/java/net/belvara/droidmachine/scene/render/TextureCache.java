package net.belvara.droidmachine.scene.render;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.belvara.droidmachine.DroidMachineGame;

/**
 * Process-wide texture cache with separate maps for internal and external storage, so one name can
 * map to two textures.
 */
public final class TextureCache {
   private static TextureCache instance;
   private final Map internalTextures = new HashMap();
   private final Map externalTextures = new HashMap();

   private TextureCache() {
   }

   public static TextureCache getInstance() {
      if(instance == null) {
         instance = new TextureCache();
      }

      return instance;
   }

   /**
    * Returns the cached texture for name, or loads and caches it. Later calls with the same name
    * return the cached texture even if the path differs. The result is owned by the cache; callers
    * must not dispose it.
    */
   public final Texture loadTexture(String name, String textureFilePath, boolean internalMemory) {
      Texture texture;
      if(internalMemory && this.internalTextures.get(name) != null) {
         texture = (Texture)this.internalTextures.get(name);
      } else if(!internalMemory && this.externalTextures.get(name) != null) {
         texture = (Texture)this.externalTextures.get(name);
      } else {
         byte[] textureBytes;
         try {
            textureBytes = DroidMachineGame.platform.renderLevel(textureFilePath, internalMemory);
         } catch (Exception ignored) {
            // unreadable file: a placeholder texture, cached like a loaded one
            texture = new Texture(2, 2, Pixmap.Format.RGBA8888);
            (internalMemory ? this.internalTextures : this.externalTextures).put(name, texture);
            return texture;
         }

         // Decoding through a Pixmap and copying into an RGBA8888 texture gives every cached
         // texture the same format whatever the file format.
         Pixmap textureMap = new Pixmap(textureBytes, 0, textureBytes.length);
         texture = new Texture(textureMap.getWidth(), textureMap.getHeight(), Pixmap.Format.RGBA8888);
         texture.draw(textureMap, 0, 0);
         textureMap.dispose();
         if(internalMemory) {
            this.internalTextures.put(name, texture);
         } else {
            this.externalTextures.put(name, texture);
         }
      }

      return texture;
   }

   /**
    * Invalidates every texture handed out by loadTexture; callers must reload afterwards.
    */
   public final void disposeAll() {
      Iterator iterator = this.internalTextures.values().iterator();

      Texture texture;
      while(iterator.hasNext()) {
         texture = (Texture)iterator.next();
         texture.dispose();
      }

      this.internalTextures.clear();
      iterator = this.externalTextures.values().iterator();

      while(iterator.hasNext()) {
         texture = (Texture)iterator.next();
         texture.dispose();
      }

      this.externalTextures.clear();
   }

   /**
    * Removes the name from both maps, as both may hold an entry under it.
    */
   public final void disposeTexture(String name) {
      if(this.internalTextures.get(name) != null) {
         ((Texture)this.internalTextures.get(name)).dispose();
         this.internalTextures.remove(name);
      }

      if(this.externalTextures.get(name) != null) {
         ((Texture)this.externalTextures.get(name)).dispose();
         this.externalTextures.remove(name);
      }

   }
}
