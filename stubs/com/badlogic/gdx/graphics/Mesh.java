/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** Holds its vertices; rendering draws nothing. */
public class Mesh {
    private final float[] vertices;
    private int vertexCount;
    private final int floatsPerVertex;

    public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
        int floats = 0;
        for (VertexAttribute attribute : attributes) {
            floats += attribute.numComponents;
        }
        floatsPerVertex = floats;
        vertices = new float[maxVertices * floats];
    }

    public Mesh setVertices(float[] vertices) {
        System.arraycopy(vertices, 0, this.vertices, 0, vertices.length);
        vertexCount = vertices.length / floatsPerVertex;
        return this;
    }

    public int getNumVertices() {
        return vertexCount;
    }

    public void render(ShaderProgram shader, int primitiveType) {
    }

    public void dispose() {
    }
}
