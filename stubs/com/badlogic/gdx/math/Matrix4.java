/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.math;

/** A 4x4 matrix in column-major order, as the engine keeps it. */
public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        idt();
    }

    public Matrix4 set(Matrix4 matrix) {
        System.arraycopy(matrix.val, 0, val, 0, 16);
        return this;
    }

    public Matrix4 idt() {
        java.util.Arrays.fill(val, 0);
        val[0] = val[5] = val[10] = val[15] = 1;
        return this;
    }

    /** this = this * matrix */
    public Matrix4 mul(Matrix4 matrix) {
        float[] result = new float[16];
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += val[k * 4 + row] * matrix.val[column * 4 + k];
                }
                result[column * 4 + row] = sum;
            }
        }
        System.arraycopy(result, 0, val, 0, 16);
        return this;
    }

    public Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
        idt();
        val[0] = 2 / (right - left);
        val[5] = 2 / (top - bottom);
        val[10] = -2 / (far - near);
        val[12] = -(right + left) / (right - left);
        val[13] = -(top + bottom) / (top - bottom);
        val[14] = -(far + near) / (far - near);
        return this;
    }

    public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
        return setToOrtho(x, x + width, y, y + height, 0, 1);
    }

    /** A rotation of degrees around the axis (x, y, z). */
    public Matrix4 setToRotation(float axisX, float axisY, float axisZ, float degrees) {
        idt();
        float length = (float) Math.sqrt(axisX * axisX + axisY * axisY + axisZ * axisZ);
        if (length == 0) {
            return this;
        }
        float x = axisX / length, y = axisY / length, z = axisZ / length;
        float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees)), t = 1 - c;
        val[0] = t * x * x + c;
        val[1] = t * x * y + s * z;
        val[2] = t * x * z - s * y;
        val[4] = t * x * y - s * z;
        val[5] = t * y * y + c;
        val[6] = t * y * z + s * x;
        val[8] = t * x * z + s * y;
        val[9] = t * y * z - s * x;
        val[10] = t * z * z + c;
        return this;
    }

    public Matrix4 setToTranslation(float x, float y, float z) {
        idt();
        return trn(x, y, z);
    }

    /** Post-multiplies a scaling. */
    public Matrix4 scale(float x, float y, float z) {
        for (int row = 0; row < 4; row++) {
            val[row] *= x;
            val[4 + row] *= y;
            val[8 + row] *= z;
        }
        return this;
    }

    /** Adds a translation to the matrix's translation part. */
    public Matrix4 trn(float x, float y, float z) {
        val[12] += x;
        val[13] += y;
        val[14] += z;
        return this;
    }
}
