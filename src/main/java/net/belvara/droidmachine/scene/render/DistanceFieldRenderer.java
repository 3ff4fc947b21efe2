/*
 * Draws entities as soft-edged circles or rectangles. It samples a distance-field texture in a
 * shader and turns the stored distance into alpha. A caller brackets draws with begin, calls
 * render once per entity, and finishes with end. begin sets blending, lets subclasses bind extra
 * textures, binds the shader and uploads the camera matrix. render builds each entity's model
 * matrix from its angle, size and position, binds the entity's field texture on unit 0 and draws a
 * mesh from the shared DistanceFieldTextures store.
 */
package net.belvara.droidmachine.scene.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;

import net.belvara.droidmachine.scene.entity.Entity;

public class DistanceFieldRenderer
  implements Disposable
{
  protected final ShaderProgram shader;
  protected final Matrix4 viewMatrix = new Matrix4();
  protected final Matrix4 projectionMatrix = new Matrix4();
  protected final Matrix4 projectionViewMatrix = new Matrix4();
  protected final Matrix4 modelMatrix = new Matrix4();

  /**
   * Chooses which shared mesh render draws, while the field texture is chosen per entity through
   * isCircle.
   */
  protected boolean circle;

  public DistanceFieldRenderer(boolean circle) {
    this.circle = circle;

    // vertexShader and fragmentShader are virtual calls made before a subclass constructor body
    // runs, so overrides must not read subclass fields; a compile failure throws with the driver's
    // log.
    this.shader = new ShaderProgram(vertexShader(), fragmentShader());
    if (!this.shader.isCompiled()) {
      throw new RuntimeException(this.shader.getLog());
    }

    // Screen-sized starting value; begin replaces it with the camera's combined matrix before any
    // draw.
    this.projectionMatrix.setToOrtho2D(0.0F, 0.0F, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
  }

  public String vertexShader() {
    return "          attribute vec4 a_position;                            \nuniform mat4 u_projectionViewMatrix;                  \nuniform mat4 u_positionMatrix;                        \nattribute vec2 a_texCoords;                           \nuniform vec3 u_color;                                 \nuniform float u_size;                                 \nvarying vec3 v_color;                                 \nvarying vec2 v_texCoords;                             \nvarying float v_smoothing;                            \nvoid main()                                           \n{                                                                          \n    v_texCoords = a_texCoords;                                             \n    v_color = u_color;                                                     \n    v_smoothing = 2.0 / u_size;                                            \n    gl_Position = u_projectionViewMatrix * u_positionMatrix * a_position;  \n}\n";
  }

  public String fragmentShader() {
    // smoothstep turns the sampled field around the 0.5 edge into alpha: with u_size 40 the
    // smoothing is 0.05, so alpha ramps from 0 at 0.45 to 1 at 0.55.
    return "          #ifdef GL_ES\n#define LOWP lowp\nprecision mediump float;\n#else\n#define LOWP \n#endif\nuniform sampler2D u_texture_dfield;                       \nvarying LOWP vec3 v_color;                                \nvarying float v_smoothing;                                \nvarying LOWP vec2 v_texCoords;                            \nvoid main()                                               \n{                                                                                  \n      float distance = texture2D(u_texture_dfield, v_texCoords).a;                 \n      float alpha = smoothstep(0.5 - v_smoothing, 0.5 + v_smoothing, distance);    \n      gl_FragColor = vec4(v_color, alpha);                                         \n}                                                                                  \n";
  }

  public final void begin(OrthographicCamera camera)
  {
    // standard alpha blending
    Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    Gdx.gl20.glEnable(GL20.GL_BLEND);
    // Runs before the shader is bound so subclasses can bind extra texture units; render later
    // reselects unit 0 before binding the field, which leaves those units untouched.
    bindTextures();
    this.shader.begin();
    this.projectionMatrix.set(camera.combined);
    
    // The shader receives projection times view, computed once per begin rather than per entity.
    this.projectionViewMatrix.set(this.projectionMatrix).mul(this.viewMatrix);
    this.shader.setUniformMatrix("u_projectionViewMatrix", this.projectionViewMatrix);
  }

  protected void bindTextures()
  {
  }

  public void render(Entity e, Vector3 color, float strokeSize) {
	float width = e.width;
	float height = e.height;

	Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);
	if (e.isCircle())
		DistanceFieldTextures.getInstance().getCircleTexture().bind();
	else {
		DistanceFieldTextures.getInstance().getRectangleTexture().bind();
	}
	this.shader.setUniformi("u_texture_dfield", 0);

	this.modelMatrix.idt();
	// angle is in radians, rotation expects degrees
	this.modelMatrix.setToRotation(0.0F, 0.0F, 1.0F, 57.295776F * e.angle);
	// Mesh vertices sit at ±0.82, so with width 10 and stroke 1 the scale is 1.25*(5-1)=5 and the
	// drawn half-extent is 4.1; circles use width on both axes.
	this.modelMatrix.scale(1.25F * (width / 2.0F - strokeSize), 1.25F * ((e.isCircle() ? width : height) / 2.0F - strokeSize), 1.0F);
	// trn writes the position into the translation column, so the shape is scaled, rotated about
	// its centre, then moved to the entity.
	this.modelMatrix.trn(e.posX, e.posY, 0.0F);
	this.modelMatrix.mul(this.viewMatrix);
	this.shader.setUniformMatrix("u_positionMatrix", this.modelMatrix);

	// The overlay shader declares no u_color, so the lookup guards the upload and lets both shader
	// programs share this method.
	if (this.shader.getUniformLocation("u_color") != -1) {
		this.shader.setUniformf("u_color", color);
	}
	// The larger side sets the smoothing width, 2/size, used in the shader's edge ramp.
	this.shader.setUniformf("u_size", Math.max(width, height));
	// Draws with the shader still bound from begin.
	DistanceFieldTextures.getInstance().getShape(this.circle).render(this.shader);
  }

  public final void end() {
    this.shader.end();
  }

  public void dispose()
  {
    try {
      this.shader.dispose();
    }
    catch (NullPointerException ignore)
    {
    }
  }
}
