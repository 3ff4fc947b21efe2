/* Stand-in for libGDX 0.9.9 (see README): only the members the game calls; the physics is jbox2d's. */
package com.badlogic.gdx.physics.box2d;

/** Draws nothing. */
public class Box2DDebugRenderer {
}
