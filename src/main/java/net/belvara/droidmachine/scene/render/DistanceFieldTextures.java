/*
 * Lazily created shared store of the two distance-field textures and of the circle and rectangle
 * meshes the renderers draw. The textures are loaded with mipmaps and linear filtering. release
 * disposes the textures and drops the instance, so the next getInstance call loads them again.
 */
package net.belvara.droidmachine.scene.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public final class DistanceFieldTextures
{
  private static DistanceFieldTextures instance = null;

  private final Texture circleTexture = new Texture(Gdx.files.internal("data/textures/circleDistanceField.png"), true);

  private final Texture rectangleTexture = new Texture(Gdx.files.internal("data/textures/rectangleDistanceField.png"), true);

  protected final ShapeMesh circleShape = new ShapeMesh(true);

  protected final ShapeMesh rectangleShape = new ShapeMesh(false);

  private DistanceFieldTextures()
  {
    this.circleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    this.rectangleTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
  }

  public static DistanceFieldTextures getInstance() {
    // Creation is unsynchronized and loads GL textures, so first use belongs on the thread that
    // owns the GL context.
    if (instance == null)
      instance = new DistanceFieldTextures();
    return instance;
  }


  public static void release()
  {
    if (instance != null) {
      instance.rectangleTexture.dispose();
      instance.circleTexture.dispose();
    }
    instance = null;
  }

  public final Texture getRectangleTexture() {
    return this.rectangleTexture;
  }

  public final Texture getCircleTexture() {
    return this.circleTexture;
  }

  public final ShapeMesh getShape(boolean circle) {
    return circle ? this.circleShape : this.rectangleShape;
  }
}
