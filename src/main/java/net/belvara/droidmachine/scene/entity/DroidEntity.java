/*
 * The droid is a 50 by 50 dynamic entity whose position is fixed by its constructor; placeAt and
 * setEndpoints have empty bodies and ignore their arguments. When added to the physics world it
 * gets a five-sided polygon body instead of the base shape. Scene coordinates are divided by 32
 * both for the polygon vertices and for the body position.
 */
package net.belvara.droidmachine.scene.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

public final class DroidEntity extends Entity {

    public DroidEntity(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
        this.width = 50f;
        this.height = 50f;
    }

    @Override
    public final void init() {
        this.width = 50f;
        this.height = 50f;
    }

    @Override
    public final void placeAt(float x, float y, boolean fromDraggable) {
    }

    @Override
    public final void setEndpoints(float x1, float y1, float x2, float y2) {

    }

    @Override
    public final void clamp() {
        this.width = 50f;
        this.height = 50f;
    }

    @Override
    public final BodyDef.BodyType getBodyType() {
        return BodyDef.BodyType.DynamicBody;
    }

    @Override
    public final short getCategory() {
        return 2;
    }

    @Override
    public final void addToWorld(World world) {
        List<Vector2> points = new ArrayList<>();

        // The five vertices, in scene units before the division by 32, are about (-25, 6.25),
        // (-15, -23.75), (16.25, -23.75), (25, 6.25) and (0, 23.75), so the outline fits inside
        // the 50 by 50 footprint centred on the body origin.
        points.add(new Vector2(-25f / 32f, 6.25f / 32f));
        points.add(new Vector2(-0.46875003f, -23.75f / 32f));
        points.add(new Vector2(16.25f / 32f, -23.75f / 32f));
        points.add(new Vector2(25f / 32f, 6.25f / 32f));
        points.add(new Vector2(0f / 32f, 23.75f / 32f));

        PolygonShape shape = new PolygonShape();
        // Box2D polygons need a convex outline with at most eight vertices by default; these five
        // points are listed in counter-clockwise order.
        shape.set(points.toArray(new Vector2[points.size()]));

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Example: a droid built at (320, 160) gets a body at (10, 5).
        bodyDef.position.x = posX / 32f;
        bodyDef.position.y = posY / 32f;

        body = world.createBody(bodyDef);
        FixtureDef fixtureDef = this.createFixtureDef((short) 2);

        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        // Box2D copies the shape into the fixture, so the shape can be disposed once createFixture
        // has returned.
        shape.dispose();
        // Moves the body origin onto its centre of mass in world space and turns it to the
        // entity's angle, then links the body back to this entity through its user data.
        body.setTransform(body.getWorldCenter(), this.angle);
        body.setUserData(this);
    }

}
