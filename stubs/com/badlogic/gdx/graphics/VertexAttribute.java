/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics;

public final class VertexAttribute {
    public VertexAttribute(int usage, int numComponents, String alias) {
    }
}
