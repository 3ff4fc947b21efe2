/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** Rendering draws nothing. */
public class Mesh {
    public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute... attributes) {
    }

    /**
     * The vertices are discarded.
     */
    public Mesh setVertices(float[] vertices) {
        return this;
    }

    public void render(ShaderProgram shader, int primitiveType) {
    }
}
