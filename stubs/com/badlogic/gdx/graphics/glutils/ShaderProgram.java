/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/** A shader that is never compiled on a GPU: it reports compiled and ignores its uniforms. */
public class ShaderProgram {
    public ShaderProgram(String vertexShader, String fragmentShader) {
    }

    public boolean isCompiled() {
        return true;
    }

    public String getLog() {
        return "";
    }

    public void begin() {
    }

    public void end() {
    }

    public int getUniformLocation(String name) {
        // Fixed 0; libGDX returns -1 for unknown names.
        return 0;
    }

    public void setUniformMatrix(String name, Matrix4 matrix) {
    }

    public void setUniformi(String name, int value) {
    }

    public void setUniformf(String name, float value) {
    }

    public void setUniformf(String name, Vector3 values) {
    }

    public void dispose() {
    }
}
