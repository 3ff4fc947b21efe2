/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/** An axis-aligned orthographic camera looking down -z, centred on position. */
public class OrthographicCamera {
    public final Vector3 position = new Vector3();
    public final Matrix4 projection = new Matrix4();
    public final Matrix4 view = new Matrix4();
    public final Matrix4 combined = new Matrix4();
    public float viewportWidth;
    public float viewportHeight;
    public float zoom = 1;
    public float near = 0;
    public float far = 100;

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        update();
    }

    public void update() {
        float halfWidth = zoom * viewportWidth / 2, halfHeight = zoom * viewportHeight / 2;
        projection.setToOrtho(-halfWidth, halfWidth, -halfHeight, halfHeight, Math.abs(near), Math.abs(far));
        view.setToTranslation(-position.x, -position.y, -position.z);
        combined.set(projection).mul(view);
    }

    public void translate(float x, float y, float z) {
        position.set(position.x + x, position.y + y, position.z + z);
    }

    /** Screen coordinates (origin top left, y down) to world coordinates. */
    public void unproject(Vector3 vec) {
        float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
        // Only x and y are set and z stays as given; libGDX also maps z.
        vec.x = position.x + (2 * vec.x / width - 1) * zoom * viewportWidth / 2;
        vec.y = position.y + (2 * (height - vec.y - 1) / height - 1) * zoom * viewportHeight / 2;
    }

    /** World coordinates to screen coordinates (origin bottom left, y up). */
    public void project(Vector3 vec) {
        float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
        vec.x = width * ((vec.x - position.x) / (zoom * viewportWidth / 2) + 1) / 2;
        vec.y = height * ((vec.y - position.y) / (zoom * viewportHeight / 2) + 1) / 2;
    }
}
