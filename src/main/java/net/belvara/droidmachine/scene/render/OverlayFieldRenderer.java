/*
 * Variant of the distance-field renderer that always draws the circle mesh and fills the shape
 * with a repeating front texture instead of a flat colour, keeping the field-derived alpha. begin
 * binds that texture on unit 1 through bindTextures. render then sets the overlay uniforms and
 * delegates to the base render, which binds the field on unit 0 and draws.
 */
package net.belvara.droidmachine.scene.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;

import net.belvara.droidmachine.scene.entity.Entity;

public final class OverlayFieldRenderer extends DistanceFieldRenderer {

  private final Texture frontTexture;
  private final float textureSize;

  public OverlayFieldRenderer()
  {
    super(true);
    this.frontTexture = new Texture(Gdx.files.internal("data/textures/dynamicFrontTexture.png"));
    // Nearest filtering with repeat wrap lets coordinates above 1 tile the pattern pixel for
    // pixel.
    this.frontTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
    this.frontTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
    // The texture height alone scales both axes in the vertex shader.
    this.textureSize = this.frontTexture.getHeight();
  }

  public final String vertexShader()
  {
    // v_position scales texture coordinates by entity size over texture size. Width 128, texture
    // 64 and u 0.91 give 1.82, which repeat wrap folds back into the texture, so the pattern keeps
    // its pixel size as entities grow.
    return "          attribute vec4 a_position;               \nuniform mat4 u_projectionViewMatrix;     \nuniform mat4 u_positionMatrix;           \nattribute vec2 a_texCoords;              \nuniform float u_size;                    \nuniform float u_texture_size;            \nuniform float u_width;                   \nuniform float u_height;                  \nvarying vec2 v_texCoords;                \nvarying float v_smoothing;               \nvarying vec3 v_position;                 \nvoid main()                              \n{                                                                                                                    \n    v_texCoords = a_texCoords;                                                                                       \n    gl_Position = u_projectionViewMatrix * u_positionMatrix * a_position;                                            \n    v_smoothing = 2.0 / u_size;                                            \n    v_position = vec3(a_texCoords.x * u_width / u_texture_size, a_texCoords.y * u_height / u_texture_size, 0.0);     \n}                                                                                                                    \n";
  }

  public final String fragmentShader()
  {
    return "          #ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nuniform sampler2D u_texture_dfield;                   \nuniform sampler2D u_texture_overlay;                  \nvarying LOWP vec2 v_texCoords;                        \nvarying LOWP float v_smoothing;                       \nvarying vec3 v_position;                              \nvoid main()                                           \n{                                                                                \n      float distance = texture2D(u_texture_dfield, v_texCoords).a;               \n      float alpha = smoothstep(0.5 - v_smoothing, 0.5 + v_smoothing, distance);  \n      gl_FragColor.rgb = texture2D(u_texture_overlay, v_position.xy).rgb;        \n      gl_FragColor.a = alpha;                                                    \n }                                                                                \n";
  }

  protected final void bindTextures()
  {
    super.bindTextures();
    // overlay texture goes to texture unit 1
    Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);
    this.frontTexture.bind();
  }

  public final void render(Entity e, Vector3 color, float strokeSize)
  {
    // Setting uniforms needs the bound shader, so this is valid only between begin and end;
    // circles pass width as height, matching the base scale.
    this.shader.setUniformi("u_texture_overlay", 1);
    this.shader.setUniformf("u_texture_size", this.textureSize);
    this.shader.setUniformf("u_width", e.width);
    this.shader.setUniformf("u_height", e.isCircle() ? e.width : e.height);
    super.render(e, color, strokeSize);
  }

  public final void dispose()
  {
    super.dispose();
    this.frontTexture.dispose();
  }
}
