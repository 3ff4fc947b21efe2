/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls. */
package com.badlogic.gdx.graphics;

/** The GL calls shared by both GL versions; the stand-in draws nothing. */
public interface GLCommon {
    int GL_COLOR_BUFFER_BIT = 0x4000;
    int GL_DEPTH_BUFFER_BIT = 0x100;
    int GL_TEXTURE_2D = 0xDE1;
    int GL_TEXTURE0 = 0x84C0;
    int GL_TEXTURE1 = 0x84C1;
    int GL_TEXTURE2 = 0x84C2;
    int GL_BLEND = 0xBE2;
    int GL_SRC_ALPHA = 0x302;
    int GL_ONE_MINUS_SRC_ALPHA = 0x303;
    int GL_TRIANGLES = 4;
    int GL_TRIANGLE_STRIP = 5;

    void glClear(int mask);

    void glClearColor(float red, float green, float blue, float alpha);

    void glViewport(int x, int y, int width, int height);

    void glActiveTexture(int texture);

    void glEnable(int cap);

    void glBlendFunc(int sfactor, int dfactor);
}
