/*
 * Draws an entity's shape from a distance field and fills it with a repeating overlay texture.
 * Where the overlay is not fully opaque, the fill shows a screen-space gradient, or a fixed dark
 * colour outside the screen range. bindTextures adds the gradient and overlay after the inherited
 * binding. render sets this shader's extra uniforms and then delegates to the inherited render.
 * dispose frees the two textures loaded by the constructor after the inherited resources.
 */
package net.belvara.droidmachine.scene.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.math.Vector3;

import net.belvara.droidmachine.scene.entity.Entity;

public final class StaticEntityShader extends DistanceFieldRenderer {
    /**
     * Background colours, sampled by screen position rather than by the shape.
     */
    private final Texture gradientTexture;
    /**
     * The overlay pattern, tiled across world positions.
     */
    private final Texture frontTexture;
    /**
     * Background colour for pixels whose screen coordinates fall outside 0 to 1.
     */
    private final Vector3 darkColor;
    /**
     * A fixed 800 by 480 range over which the gradient is stretched; the shader does not read z.
     */
    private final Vector3 screenSize;
    /**
     * The overlay's tile period in world units. It is taken from the texture's height and used for
     * both axes.
     */
    private final float frontTextureHeight;

    /**
     * Loads both textures with nearest filtering. Only the overlay repeats, because its
     * coordinates grow without bound. Gradient coordinates outside 0 to 1 are replaced by the dark
     * colour and never sampled.
     */
    public StaticEntityShader(Vector3 darkColor) {
        super(true);
        // The gradient is read from an ETC1-compressed file.
        this.gradientTexture = new Texture(Gdx.files.internal("data/textures/staticEntitiesGradient.etc1"));
        this.gradientTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        this.screenSize = new Vector3(800.0F, 480.0F, 0.0F);
        this.darkColor = darkColor;
        this.frontTexture = new Texture(Gdx.files.internal("data/textures/staticFrontTexture.png"));
        this.frontTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        this.frontTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
        this.frontTextureHeight = (float) this.frontTexture.getHeight();
    }

    @Override
    public final String vertexShader() {
        // The vertex stage passes the distance-field coordinates through and computes three values
        // from the position after u_positionMatrix. It divides that position by the screen size
        // and flips y, for the gradient. It divides the same position by u_texture_size, for the
        // overlay. It also sets a smoothing half-width of 2 / u_size. The dark colour passes
        // through with alpha 1. A vertex at (400, 120) gets gradient coordinates (0.5, 0.75), and
        // with a 128-pixel overlay it gets overlay coordinates (3.125, 0.9375).
        return "          attribute vec4 a_position;                       \n"
                + "uniform mat4 u_projectionViewMatrix;             \n"
                + "uniform mat4 u_positionMatrix;                   \n"
                + "attribute vec2 a_texCoords;                      \n"
                + "uniform vec3 u_screenSize;                       \n"
                + "uniform vec3 u_darkColor;                        \n"
                + "uniform float u_texture_size;                    \n"
                + "uniform float u_size;                            \n"
                + "varying vec4 v_darkColor;                        \n"
                + "varying vec2 v_texCoords;                        \n"
                + "varying vec2 v_screenCoords;                     \n"
                + "varying vec3 v_overlayCoords;                    \n"
                + "varying float v_smoothing;                       \n"
                + "void main()                                                                          \n"
                + "{                                                                                    \n"
                + "      v_texCoords = a_texCoords;                                                     \n"
                + "      vec2 screen_realCoords = vec3(u_positionMatrix * a_position).xy;               \n"
                + "      v_screenCoords = vec2(      (screen_realCoords.x) / u_screenSize.x,                                        1.0 - (screen_realCoords.y) / u_screenSize.y);           \n"
                + "      v_darkColor = vec4(u_darkColor, 1.0);                                          \n"
                + "      v_overlayCoords = vec3(u_positionMatrix * a_position) / u_texture_size;        \n"
                + "      v_smoothing = 2.0 / u_size;                                                    \n"
                + "      gl_Position = u_projectionViewMatrix * u_positionMatrix * a_position;          \n"
                + "}\n";
    }

    @Override
    public final String fragmentShader() {
        // The fragment stage turns the distance value into coverage with smoothstep over 0.5 ±
        // v_smoothing; with v_smoothing at 0.02, a value of 0.5 gives 0.5 and 0.53 gives 1.
        // Uncovered pixels are transparent black. An overlay texel with alpha exactly 1 is used as
        // is. Otherwise the background is the gradient, or the dark colour off screen. An overlay
        // alpha of exactly 0 shows only the background. Any other alpha blends the overlay over
        // it; since the background alpha is 1, a is 1 and the result is overlay·alpha +
        // background·(1 − alpha). The output alpha is always the coverage.
        return "          #ifdef GL_ES\n"
                + "#define LOWP lowp\n"
                + "precision mediump float;\n"
                + "#else\n"
                + "#define LOWP \n"
                + "#endif\n"
                + "uniform sampler2D u_texture_dfield;                        \n"
                + "uniform sampler2D u_texture_gradient;                      \n"
                + "uniform sampler2D u_texture_overlay;                       \n"
                + "varying vec4 v_darkColor;                                  \n"
                + "varying LOWP vec2 v_texCoords;                             \n"
                + "varying LOWP vec2 v_screenCoords;                          \n"
                + "varying vec3 v_overlayCoords;                              \n"
                + "varying LOWP float v_smoothing;                            \n"
                + "void main()                                                \n"
                + "{                                                                                                         \n"
                + "      float distance_alpha = texture2D(u_texture_dfield, v_texCoords).a;                                  \n"
                + "      float alpha = smoothstep(0.5 - v_smoothing, 0.5 + v_smoothing, distance_alpha);                     \n"
                + "      if (alpha == 0.0)                                                                                   \n"
                + "      {                                                                                                   \n"
                + "            gl_FragColor = vec4(0.0, 0.0, 0.0, 0.0);                                                      \n"
                + "      }                                                                                                   \n"
                + "      else                                                                                                \n"
                + "      {                                                                                                   \n"
                + "          vec4 color_overlay = texture2D(u_texture_overlay, v_overlayCoords.xy);                          \n"
                + "          if (color_overlay.a == 1.0)                                                                     \n"
                + "          {                                                                                               \n"
                + "              gl_FragColor = vec4(color_overlay.rgb, alpha * color_overlay.a);                            \n"
                + "          }                                                                                               \n"
                + "          else                                                                                            \n"
                + "          {                                                                                               \n"
                + "              vec4 back_color;                                                                            \n"
                + "              if (v_screenCoords.x < 0.0 || v_screenCoords.x > 1.0 ||                                                           v_screenCoords.y < 0.0 || v_screenCoords.y > 1.0)                                     \n"
                + "              {                                                                                           \n"
                + "                  back_color = vec4(v_darkColor.rgb, 1.0);                                                \n"
                + "              }                                                                                           \n"
                + "              else                                                                                        \n"
                + "              {                                                                                           \n"
                + "                  back_color = vec4(texture2D(u_texture_gradient, v_screenCoords.xy).rgb, 1.0);           \n"
                + "              }                                                                                           \n"
                + "              if (color_overlay.a == 0.0)                                                                 \n"
                + "              {                                                                                           \n"
                + "                  gl_FragColor = vec4(back_color.rgb, alpha);                                             \n"
                + "              }                                                                                           \n"
                + "              else                                                                                        \n"
                + "              {                                                                                           \n"
                + "                  float a = 1.0 - (1.0 - color_overlay.a) * (1.0 - back_color.a);                         \n"
                + "                  gl_FragColor = color_overlay * color_overlay.a / a +                                                                               back_color * back_color.a * (1.0 - color_overlay.a) / a;         \n"
                + "                  gl_FragColor.a = alpha;                                                                 \n"
                + "              }                                                                                           \n"
                + "          }                                                                                               \n"
                + "      }                                                                                                   \n"
                + "}                                                                                                         \n";
    }

    @Override
    protected final void bindTextures() {
        // The inherited textures are bound first. The active unit is left at 2, so a later bind
        // that does not change it lands on the overlay's unit.
        super.bindTextures();
        // texture unit 1: gradient, texture unit 2: overlay
        Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);
        this.gradientTexture.bind();
        Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE2);
        this.frontTexture.bind();
    }

    @Override
    public final void render(Entity entity, Vector3 color, float alpha) {
        // The sampler indices 1 and 2 must match the units bound in bindTextures. All of these
        // uniforms are set before the inherited render runs.
        this.shader.setUniformf("u_screenSize", this.screenSize);
        this.shader.setUniformi("u_texture_gradient", 1);
        this.shader.setUniformf("u_darkColor", this.darkColor);
        this.shader.setUniformi("u_texture_overlay", 2);
        this.shader.setUniformf("u_texture_size", this.frontTextureHeight);
        super.render(entity, color, alpha);
    }

    @Override
    public final void dispose() {
        // The inherited resources are released first, then both textures, which must not be used
        // afterwards.
        super.dispose();
        this.gradientTexture.dispose();
        this.frontTexture.dispose();
    }
}
