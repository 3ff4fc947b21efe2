/*
 * Builds a fixed vertex mesh for one of two shapes and draws it with the primitive type that shape
 * needs. Each vertex interleaves a position and a texture coordinate. The circle is one square
 * drawn as a four-vertex strip; the rectangle is twelve separate triangles forming a frame with
 * small wedges at the inner corners. Every texture coordinate equals half the position plus 0.5,
 * so each vertex samples the matching spot of the field texture. Positions stop at ±0.82, keeping
 * samples within 0.09..0.91.
 */
package net.belvara.droidmachine.scene.render;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.ArrayList;
import java.util.List;

public final class ShapeMesh
{
  /**
   * Overwritten in each constructor branch; render passes it to the draw call.
   */
  private int primitiveType = GL20.GL_TRIANGLE_STRIP;

  protected final Mesh mesh;

  public ShapeMesh(boolean circle)
  {
    if (circle)
    {
      // Capacity of 16 with no index buffer, so drawing follows vertex order.
      this.mesh = new Mesh(false, 16, 
        0, new VertexAttribute[] { new VertexAttribute(0, 2, "a_position"), new VertexAttribute(3, 2, "a_texCoords") });

      // triangle strip: four vertices, each x, y, u, v
      this.primitiveType = GL20.GL_TRIANGLE_STRIP;
      float[] vertices = new float[16];

      // Order bottom-left, top-left, bottom-right, top-right makes the strip's two triangles cover
      // the whole square.
      vertices[0] = -0.82F;
      vertices[1] = -0.82F;
      // Position -0.82 maps to u = -0.82/2 + 0.5 = 0.09, and 0.82 maps to 0.91.
      vertices[2] = 0.09F;
      vertices[3] = 0.09F;
      vertices[4] = -0.82F;
      vertices[5] = 0.82F;
      vertices[6] = 0.09F;
      vertices[7] = 0.90999997F;
      vertices[8] = 0.82F;
      vertices[9] = -0.82F;
      vertices[10] = 0.90999997F;
      vertices[11] = 0.09F;

      vertices[12] = 0.82F;
      vertices[13] = 0.82F;
      vertices[14] = 0.90999997F;
      vertices[15] = 0.90999997F;

      this.mesh.setVertices(vertices);
    }
    else
    {
      List vertices = new ArrayList();
      // plain triangles, three vertices per line, each x, y, u, v
      this.primitiveType = GL20.GL_TRIANGLES;

      // Triangles 1 and 2: the bottom band, full width, y from -0.82 to -0.5.
      vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(0.09F)); vertices.add(Float.valueOf(0.09F));
      vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.09F)); vertices.add(Float.valueOf(0.25F));
      vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(0.90999997F)); vertices.add(Float.valueOf(0.09F));

      vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.09F)); vertices.add(Float.valueOf(0.25F));
      vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(0.90999997F)); vertices.add(Float.valueOf(0.09F));
      vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.90999997F)); vertices.add(Float.valueOf(0.25F));

      // Triangles 3 and 4: the matching top band, y from 0.5 to 0.82.
      vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.09F)); vertices.add(Float.valueOf(0.75F));
      vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(0.09F)); vertices.add(Float.valueOf(0.90999997F));
      vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.90999997F)); vertices.add(Float.valueOf(0.75F));

      vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(0.09F)); vertices.add(Float.valueOf(0.90999997F));
      vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.90999997F)); vertices.add(Float.valueOf(0.75F));
      vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(0.90999997F)); vertices.add(Float.valueOf(0.90999997F));

      // Triangles 5 to 8: the left and right strips, |x| from 0.5 to 0.82, between the two bands.
      vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.09F)); vertices.add(Float.valueOf(0.25F));
      vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.09F)); vertices.add(Float.valueOf(0.75F));
      vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.25F)); vertices.add(Float.valueOf(0.25F));

      vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.25F)); vertices.add(Float.valueOf(0.25F));
      vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.25F)); vertices.add(Float.valueOf(0.75F));
      vertices.add(Float.valueOf(-0.82F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.09F)); vertices.add(Float.valueOf(0.75F));

      vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.75F)); vertices.add(Float.valueOf(0.25F));
      vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.75F)); vertices.add(Float.valueOf(0.75F));
      vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.90999997F)); vertices.add(Float.valueOf(0.75F));

      vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.75F)); vertices.add(Float.valueOf(0.25F));
      vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.90999997F)); vertices.add(Float.valueOf(0.75F));
      vertices.add(Float.valueOf(0.82F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.90999997F)); vertices.add(Float.valueOf(0.25F));

      // Triangles 9 to 12: one wedge per inner corner, with legs 0.4 long from (±0.5, ±0.5); the
      // rest of the centre square gets no triangles.
      vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.25F)); vertices.add(Float.valueOf(0.25F));
      vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(-0.099999994F)); vertices.add(Float.valueOf(0.25F)); vertices.add(Float.valueOf(0.45F));
      vertices.add(Float.valueOf(-0.099999994F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.45F)); vertices.add(Float.valueOf(0.25F));

      vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.25F)); vertices.add(Float.valueOf(0.75F));
      vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.099999994F)); vertices.add(Float.valueOf(0.25F)); vertices.add(Float.valueOf(0.55F));
      vertices.add(Float.valueOf(-0.099999994F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.45F)); vertices.add(Float.valueOf(0.75F));

      vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.75F)); vertices.add(Float.valueOf(0.75F));
      vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.099999994F)); vertices.add(Float.valueOf(0.75F)); vertices.add(Float.valueOf(0.55F));
      vertices.add(Float.valueOf(0.099999994F)); vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(0.55F)); vertices.add(Float.valueOf(0.75F));

      vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.75F)); vertices.add(Float.valueOf(0.25F));
      vertices.add(Float.valueOf(0.099999994F)); vertices.add(Float.valueOf(-0.5F)); vertices.add(Float.valueOf(0.55F)); vertices.add(Float.valueOf(0.25F));
      vertices.add(Float.valueOf(0.5F)); vertices.add(Float.valueOf(-0.099999994F)); vertices.add(Float.valueOf(0.75F)); vertices.add(Float.valueOf(0.45F));

      // Created only once the list is filled, because its size sets the capacity: 12 triangles × 3
      // vertices × 4 floats = 144.
      this.mesh = new Mesh(false, vertices.size(), 
        0, new VertexAttribute[] { new VertexAttribute(0, 2, "a_position"), new VertexAttribute(3, 2, "a_texCoords") });

      // setVertices takes a primitive array, so the boxed values are copied out in order.
      float[] verts = new float[vertices.size()];
      for (int i = 0; i < vertices.size(); i++)
      {
        verts[i] = ((Float)vertices.get(i)).floatValue();
      }

      this.mesh.setVertices(verts);
    }
  }

  /**
   * The shader must already be bound, as DistanceFieldRenderer.begin does; every stored vertex is
   * drawn.
   */
  public final void render(ShaderProgram shader) {
    this.mesh.render(shader, this.primitiveType);
  }
}
