/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** Holds its vertices; rendering draws nothing. */
public class Mesh {
    private final float[] vertices;

    public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
        int floats = 0;
        for (VertexAttribute attribute : attributes) {
            floats += attribute.numComponents;
        }
        vertices = new float[maxVertices * floats];
    }

    public Mesh setVertices(float[] vertices) {
        System.arraycopy(vertices, 0, this.vertices, 0, vertices.length);
        return this;
    }

    public void render(ShaderProgram shader, int primitiveType) {
    }
}
