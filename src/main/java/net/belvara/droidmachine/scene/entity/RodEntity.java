/*
 * A rod 30 units wide whose length is height, centred at (posX, posY) and turned by angle, with a
 * joint at each end. startPoint and endPoint work out where the two ends sit, and drawing, hit
 * testing, overlap checks and build-area checks all use those points with a 30 by 30 circle at
 * each end. When added to the physics world, the rod runs the base addToWorld and then adds one
 * small circular body at each end; removeFromWorld destroys those two bodies before calling the
 * base. Joint types are saved under "first" and "second" and read back through JointType.fromCode.
 */
package net.belvara.droidmachine.scene.entity;

import org.json.simple.JSONObject;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.popup.Geometry;
import net.belvara.droidmachine.scene.render.SpriteDrawer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RodEntity extends Entity {

    /**
     * Both joint types start as WELD, which is also what loading falls back to for an unknown
     * code.
     */
    public JointType startJointType;
    public JointType endJointType;
    /**
     * Checked by drawJoints only while there is no body; until a flag is set, that end draws the
     * "none" joint sprite whatever its joint type.
     */
    public boolean startJointed;
    public boolean endJointed;
    /**
     * Circular bodies created at each end by addToWorld and cleared to null by removeFromWorld.
     */
    public Body startBody;
    public Body endBody;
    public Joint startJoint;
    public Joint endJoint;
    public Joint startAttachJoint;
    public Joint endAttachJoint;
    /**
     * Once a body exists, drawJoints uses these to choose the joint sprite; a null value draws the
     * "none" sprite.
     */
    public Body startAttachedBody;
    public Body endAttachedBody;
    /**
     * The attached body's angle at the reference moment; drawJoints subtracts it so a rotating
     * joint sprite turns only by how far that body has turned since then.
     */
    public float startAngle;
    public float endAngle;

    public RodEntity() {
        this.startJointType = JointType.WELD;
        this.endJointType = JointType.WELD;
        this.startJointed = false;
        this.endJointed = false;
        this.startBody = null;
        this.endBody = null;
        this.startJoint = null;
        this.endJoint = null;
        this.startAttachJoint = null;
        this.endAttachJoint = null;
        this.startAttachedBody = null;
        this.endAttachedBody = null;
        this.startAngle = 0f;
        this.endAngle = 0f;
    }

    public final void drawRod(SpriteBatch batch) {
        // Drawn at the centre with fixed width 30 and the rod's length as height, so the sprite
        // stretches along the rod.
        SpriteDrawer.drawSprite(batch, TextureName.sceneDynamicRod, this.posX, this.posY, 30f, this.height, this.angle);
    }

    @Override
    public final void init() {
        // Only the width is fixed here; the length is set by placement or by setting the
        // endpoints.
        this.width = 30f;
    }

    public final void drawJoints(SpriteBatch batch) {
        float[] sPoint;
        float[] ePoint;
        sPoint = this.startPoint();
        ePoint = this.endPoint();
        if (this.body == null) {
            if (this.startJointed) {
                SpriteDrawer.drawSprite(batch, this.startJointType.getSceneJoint(), sPoint[0], sPoint[1], 30f, 30f, this.angle);
            } else {
                SpriteDrawer.drawSprite(batch, TextureName.sceneJointNone, sPoint[0], sPoint[1], 30f, 30f, this.angle);
            }
            if (this.endJointed) {
                SpriteDrawer.drawSprite(batch, this.endJointType.getSceneJoint(), ePoint[0], ePoint[1], 30f, 30f, this.angle);
            } else {
                SpriteDrawer.drawSprite(batch, TextureName.sceneJointNone, ePoint[0], ePoint[1], 30f, 30f, this.angle);
            }
        } else {
            // Rotating joints turn along with the body they are attached to
            if (this.startAttachedBody != null) {
                if (this.startJointType == JointType.ROTATE_CLOCKWISE || this.startJointType == JointType.ROTATE_COUNTERCLOCKWISE || this.startJointType == JointType.ROTATE_FREE) {
                    // Example: rod angle 0.5, attached body angle 1.3 and startAngle 1.0 give a
                    // sprite angle of 0.8, turned 0.3 past the rod.
                    SpriteDrawer.drawSprite(batch, this.startJointType.getSceneJoint(), sPoint[0], sPoint[1], 30f, 30f, this.angle + this.startAttachedBody.getAngle() - this.startAngle);
                } else {
                    SpriteDrawer.drawSprite(batch, this.startJointType.getSceneJoint(), sPoint[0], sPoint[1], 30f, 30f, this.angle);
                }
            } else {
                SpriteDrawer.drawSprite(batch, TextureName.sceneJointNone, sPoint[0], sPoint[1], 30f, 30f, this.angle);
            }
            if (this.endAttachedBody != null) {
                if (this.endJointType == JointType.ROTATE_CLOCKWISE || this.endJointType == JointType.ROTATE_COUNTERCLOCKWISE || this.endJointType == JointType.ROTATE_FREE) {
                    SpriteDrawer.drawSprite(batch, this.endJointType.getSceneJoint(), ePoint[0], ePoint[1], 30f, 30f, this.angle + this.endAttachedBody.getAngle() - this.endAngle);
                } else {
                    SpriteDrawer.drawSprite(batch, this.endJointType.getSceneJoint(), ePoint[0], ePoint[1], 30f, 30f, this.angle);
                }
            } else {
                SpriteDrawer.drawSprite(batch, TextureName.sceneJointNone, ePoint[0], ePoint[1], 30f, 30f, this.angle);
            }
        }
    }

    private float[] endPoint() {
        float[] ePoint;
        // This simplifies to centre minus (height/2)·(-sin a, cos a). At angle 0 with centre (100,
        // 100) and height 60 the end is at (100, 70).
        ePoint = new float[]{posX + (Geometry.cos(angle - (float) Math.PI / 2f) * height / 2),
                posY - (Geometry.sin(angle + (float) Math.PI / 2f) * height / 2)};
        return ePoint;
    }

    private float[] startPoint() {
        float[] sPoint;
        // This simplifies to centre plus (height/2)·(-sin a, cos a), the mirror of endPoint. At
        // angle 0 with centre (100, 100) and height 60 the start is at (100, 130).
        sPoint = new float[]{
                posX + (Geometry.cos(angle + (float) Math.PI / 2f) * height / 2),
                posY - (Geometry.sin(angle - (float) Math.PI / 2f) * height / 2)};
        return sPoint;
    }

    @Override
    public final void placeAt(float x, float y, boolean fromDraggable) {
        // The first end goes at (x, y) and the second directly along y, 30 units away when
        // fromDraggable is true and 60 otherwise. Width is then reset and clamped.
        this.setFromEndpoints(new float[]{x, y}, new float[]{x, y + (fromDraggable ? 30f : 60f)});
        this.width = 30f;
        this.clamp();
    }

    @Override
    public final void setEndpoints(float x1, float y1, float x2, float y2) {
        this.setFromEndpoints(new float[]{x1, y1}, new float[]{x2, y2});
        // Clamping after setting the endpoints brings the result back to the allowed shape, with
        // width reset to 30.
        this.clamp();
    }

    @Override
    public final int getPriority() {
        // Grows with length, at 30 per unit: a rod of height 60 gives 1800, and the cast truncates
        // any fraction.
        return (int) (30 * height);
    }

    @Override
    protected final Map<String, Object> extraProperties() {
        Map<String, Object> props = new HashMap<>();
        // The joint types are stored as their codes, for example "W" or "RCC", and loadExtra reads
        // the same keys back.
        props.put("first", startJointType.getCode());
        props.put("second", endJointType.getCode());
        return props;
    }

    @Override
    protected final void loadExtra(JSONObject atts) {
        // A missing key gives null, which fromCode turns into WELD. A value that is not a String
        // makes the cast throw ClassCastException.
        this.startJointType = JointType.fromCode((String) atts.get("first"));
        this.endJointType = JointType.fromCode((String) atts.get("second"));
    }

    public final JointType getStartJointType() {
        return startJointType;
    }

    public final void setStartJointType(JointType startJointType) {
        this.startJointType = startJointType;
    }

    public final JointType getEndJointType() {
        return endJointType;
    }

    public final void setEndJointType(JointType endJointType) {
        this.endJointType = endJointType;
    }

    @Override
    public final void clamp() {
        // Width is set after the base clamp, so whatever the base leaves in width is replaced by
        // 30.
        super.clamp();
        this.width = 30f;
    }

    @Override
    public final BodyDef.BodyType getBodyType() {
        return BodyDef.BodyType.DynamicBody;
    }

    @Override
    public final void addToWorld(World world) {
        // The end bodies are created from the rod's current angle and endpoints, so placement must
        // be final before the rod is added to the world.
        super.addToWorld(world);
        this.startBody = this.createBody(world, this.startPoint());
        this.endBody = this.createBody(world, this.endPoint());
    }

    // Creates a circular physics body at one end of the rod
    private Body createBody(World world, float[] point) {
        CircleShape shape = new CircleShape();
        // A radius of 0.46875 is 15 scene units after the division by 32, half of the 30 by 30
        // circle used for the ends elsewhere.
        shape.setRadius(0.46875f);

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.x = point[0] / 32f;
        bodyDef.position.y = point[1] / 32f;

        Body body = world.createBody(bodyDef);
        // Uses the same category value, 4, that getCategory returns.
        FixtureDef fixtureDef = this.createFixtureDef((short) 4);
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();
        // Like the main body, the origin moves to the centre of mass and the rod's angle is
        // applied.
        body.setTransform(body.getWorldCenter(), this.angle);

        return body;
    }

    @Override
    public final void removeFromWorld(World world) {
        if (this.startBody != null) {
            world.destroyBody(this.startBody);
        }
        if (this.endBody != null) {
            world.destroyBody(this.endBody);
        }
        // Setting the fields to null means a second call skips the destroyBody calls.
        this.startBody = null;
        this.endBody = null;
        super.removeFromWorld(world);
    }

    public final boolean isTouching(float x, float y) {
        // The bounds check from containsPoint runs first, so points far from the rod are rejected
        // before any distances are computed.
        if (!this.containsPoint(x, y)) {
            return false;
        }

        float[] first = this.startPoint();
        float[] second = this.endPoint();
        // A touch counts on the shaft only: more than 15 units from each end, leaving the end
        // circles for the joints, and within 7.5 units of the axis. Example: a rod of length 60
        // centred at (100, 100), angle 0, with ends (100, 130) and (100, 70). The point (104, 100)
        // is 4 from the axis and about 30 from each end, so it touches. The point (100, 120) is
        // only 10 from the start, so it does not.
        return Geometry.distance(x, y, first[0], first[1]) > 15f
                && Geometry.distance(x, y, second[0], second[1]) > 15f
                && Geometry.pointLineDistance(first[0], first[1], second[0], second[1], x, y) < 7.5f;
    }

    @Override
    public final void draw(SpriteBatch batch) {
        super.draw(batch);

        // The error overlay takes precedence over the selection overlay; one of them at most is
        // drawn.
        if (this.hasError) {
            float[] sPoint = this.startPoint();
            // The start half circle is turned by -π/2 and the end one by +π/2, so the two halves
            // face opposite ways and cap both ends.
            SpriteDrawer.drawSprite(batch, TextureName.sceneErrorHalfCircle, sPoint[0], sPoint[1], 30f, 30f, this.angle - (float) Math.PI / 2f);

            float[] ePoint = this.endPoint();
            SpriteDrawer.drawSprite(batch, TextureName.sceneErrorHalfCircle, ePoint[0], ePoint[1], 30f, 30f, this.angle + (float) Math.PI / 2f);
        } else {
            if (this.selected) {
                float[] sPoint = this.startPoint();
                SpriteDrawer.drawSprite(batch, TextureName.sceneSelectionHalfCircle, sPoint[0], sPoint[1], 30f, 30f, this.angle - (float) Math.PI / 2f);

                float[] ePoint = this.endPoint();
                SpriteDrawer.drawSprite(batch, TextureName.sceneSelectionHalfCircle, ePoint[0], ePoint[1], 30f, 30f, this.angle + (float) Math.PI / 2f);
            }
        }
    }

    @Override
    public final boolean overlaps(boolean circle, float oPosX, float oPosY, float oWidth, float oHeight, float oAngle) {
        // Besides the rod's own shape, each end counts as an unrotated 30 by 30 circle, so shapes
        // that touch only a joint still overlap.
        if (super.overlaps(circle, oPosX, oPosY, oWidth, oHeight, oAngle)) {
            return true;
        }
        float[] sPoint = this.startPoint();
        if (Geometry.collides(true, sPoint[0], sPoint[1], 30, 30, 0, circle, oPosX, oPosY, oWidth, oHeight, oAngle)) {
            return true;
        }
        float[] ePoint = this.endPoint();
        return Geometry.collides(true, ePoint[0], ePoint[1], 30, 30, 0, circle, oPosX, oPosY, oWidth, oHeight, oAngle);
    }

    @Override
    public final boolean isSatisfied(List<Entity> entities, ModeSimulation mode) {
        // CREATE mode accepts the rod and SOLUTION mode rejects it, whatever the other entities
        // are. Other modes go on to the build-area check.
        if (mode == ModeSimulation.CREATE) {
            return true;
        } else if (mode == ModeSimulation.SOLUTION) {
            return false;
        }
        float[] sPoint = this.startPoint();
        float[] ePoint = this.endPoint();
        boolean ok = false;
        for (Entity entity : entities) {
            if (entity instanceof BuildArea) {
                // The rod body and both end circles must all be accepted by the same BuildArea;
                // parts accepted by different areas do not count. With no BuildArea in the list
                // the result is false.
                if (((BuildArea) entity).isPlacementValid(false, posX, posY, width, height, angle)
                        && ((BuildArea) entity).isPlacementValid(true, sPoint[0], sPoint[1], 30, 30, 0)
                        && ((BuildArea) entity).isPlacementValid(true, ePoint[0], ePoint[1], 30, 30, 0)) {
                    ok = true;
                }
            }
        }
        return ok;
    }

    @Override
    public final short getCategory() {
        return 4;
    }

    @Override
    public final boolean isSolid() {
        return true;
    }

    @Override
    public final boolean isResizable() {
        return false;
    }

    @Override
    public final boolean isDraggable() {
        return false;
    }

    @Override
    public final boolean isRotatable() {
        return false;
    }

}
