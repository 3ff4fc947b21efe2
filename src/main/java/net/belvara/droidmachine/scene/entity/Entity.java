package net.belvara.droidmachine.scene.entity;

import org.json.simple.JSONObject;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.levelscreen.physics.FixtureFactory;
import net.belvara.droidmachine.popup.Geometry;
import net.belvara.droidmachine.scene.render.SpriteDrawer;
import net.belvara.droidmachine.DroidMachineGame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base for every scene part: the pose fields are in screen units, and addToWorld divides by 32 to
 * get physics units.
 */
public abstract class Entity {
	public EntityType type;
	public ModeSimulation simulationMode = ModeSimulation.CREATE;
	public float posX;
	public float posY;
	public float width;
	public float height;
	public float angle;
	public boolean selected = false;
	public boolean hasError = false;
	public Body body = null;

	protected float savedX;
	protected float savedY;
	protected float savedAngle;

	public Entity() {
	}

	/**
	 * Creates a part of the given type with the given position, size and
	 * rotation.
	 */
	public static Entity create(ModeSimulation simulationMode, EntityType type,
			float posX, float posY, float w, float h, float r) {
		Entity e = null;
		try {
			// The class comes from the type and needs a public no-arg constructor. If reflection
			// fails, the error is handled and null is returned.
			e = (Entity)type.getClazz().newInstance();
			e.type = type;
			e.simulationMode = simulationMode;
			e.posX = posX;
			e.posY = posY;
			e.width = w;
			e.height = h;
			e.angle = r;
			// init runs after all fields are set, so subclasses may overwrite the given size.
			e.init();
		} catch (IllegalAccessException ex) {
			DroidMachineGame.platform.logError(ex);
		} catch (InstantiationException ex) {
			DroidMachineGame.platform.logError(ex);
		}
		return e;
	}

	/**
	 * Creates an entity from its stored attributes.
	 */
	public static Entity load(JSONObject attr) {
		EntityType type = EntityType.getPartType((String) attr.get("type"));
		// Geometry.getFloat reads the same keys that toMap writes: x, y, w, h, r.
		Entity entity = Entity.create(ModeSimulation.getPartType((String) attr.get("m")), type, 
				Geometry.getFloat(attr, "x"), Geometry.getFloat(attr, "y"), 
				Geometry.getFloat(attr, "w"), Geometry.getFloat(attr, "h"), Geometry.getFloat(attr, "r"));
		// If create returned null, this call throws.
		entity.loadExtra(attr);
		return entity;
	}

	public void init() {
	}

	public void draw(SpriteBatch batch) {
		TextureName tex = null;
		float x = 0;
		float y = 0;
		float w = 0;
		float h = 0;
		float a = 0;
		// The error outline wins over the selection outline; an unmarked part draws nothing.
		if (hasError) {
			if (!isCircle()) {
				tex = TextureName.sceneErrorRectangle;
				x = posX;
				y = posY;
				w = width;
				h = height;
				// Build areas always draw their outline unrotated.
				a = this instanceof BuildArea ? 0 : angle;
			} else {
				tex = TextureName.sceneErrorCircle;
				x = posX;
				y = posY;
				w = width;
				// Circles use width as the diameter for both sides, because their height may be 0.
				h = width;
				a = 0;
			}
		} else if (selected) {
			if (!isCircle()) {
				tex = TextureName.sceneSelectionRectangle;
				x = posX;
				y = posY;
				w = width;
				h = height;
				a = this instanceof BuildArea ? 0 : angle;
			} else {
				tex = TextureName.sceneSelectionCircle;
				x = posX;
				y = posY;
				w = width;
				h = width;
				a = 0;
			}
		} else {
			return;
		}
		SpriteDrawer.drawSprite(batch, tex, x, y, w, h, a);
	}
	
	/**
	 * return true if this part is a circle part
	 */
	public boolean isCircle() {
		return false;
	}

	/**
	 * Returns the priority of this part; 0 by default.
	 */
	public int getPriority() {
		return 0;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Type =").append(this.type).append(" Mode =").append(
				this.simulationMode).append(" X=").append(this.posX).append(
				" Y=").append(this.posY).append(" W=").append(this.width)
				.append(" H=").append(this.height).append(" Rotation=")
				.append(this.angle);
		return sb.toString();
	}

	/**
	 * Keys from extraProperties are written after the base keys, so a matching key overwrites a
	 * base value.
	 */
	public final JSONObject toMap() {
		JSONObject attr = new JSONObject();
		attr.put("type", type.getTag());
		attr.put("m", simulationMode.getXmlTag());
		attr.put("x", posX);
		attr.put("y", posY);
		attr.put("w", width);
		attr.put("h", height);
		attr.put("r", angle);
		Map extra = extraProperties();
		for (Iterator i = extra.keySet().iterator(); i.hasNext();) {
			String key = (String)i.next();
			attr.put(key, extra.get(key));
		}
		return attr;
	}

	protected Map extraProperties() {
		return new HashMap();
	}

	protected void loadExtra(JSONObject attr) {
		// default behavior
	}

	/*
	 * ---------------------------------------------------------- GEOMETRY,
	 * DIMENSION, etc.
	 * ----------------------------------------------------------
	 */

	/**
	 * Sets attributes to fall within acceptable ranges.
	 */
	public void clamp() {
		// Width and height are each kept in the range 20 to 500.
		if (width < 20) {
			width = 20;
		}
		if (width > 500) {
			width = 500;
		}
		if (height < 20) {
			height = 20;
		}
		if (height > 500) {
			height = 500;
		}
	}

	/**
	 * Return a point on one edge of this part.
	 */
	public final float[] getEdgePoint1() {
		float pt[] = new float[2];
		if (!isCircle()) {
			// For rectangles, the edge points lie a quarter turn off the axis, half the height
			// from the centre. For example, at angle 0 with height 40, this gives (posX, posY+20).
			pt[0] = posX + (Geometry.cos(angle + 1.5707964F) * height / 2);
			pt[1] = posY + (Geometry.sin(angle + 1.5707964F) * height / 2);
		} else {
			// For circles, the radius is width/2.
			pt[0] = posX + (Geometry.cos(angle + 1.5707964F) * width / 2);
			pt[1] = posY + (Geometry.sin(angle + 1.5707964F) * width / 2);
		}
		return pt;
	}

	/**
	 * Return a point on the other edge of this part.
	 * 
	 * @see #getEdgePoint1()
	 */
	public final float[] getEdgePoint2() {
		float pt[] = new float[2];
		if (!isCircle()) {
			pt[0] = posX + (Geometry.cos(angle - 1.5707964F) * height / 2);
			pt[1] = posY + (Geometry.sin(angle - 1.5707964F) * height / 2);
		} else {
			pt[0] = posX + (Geometry.cos(angle - 1.5707964F) * width / 2);
			pt[1] = posY + (Geometry.sin(angle - 1.5707964F) * width / 2);
		}
		return pt;
	}

	/**
	 * Return a point on the "head" of this part (along the part's axis of
	 * rotation).
	 */
	public final float[] getHeadPoint() {
		float pt[] = new float[2];
		pt[0] = posX + Geometry.cos(angle) * width / 2;
		pt[1] = posY + Geometry.sin(angle) * width / 2;
		return pt;
	}

	/**
	 * Return a point on the "tail" of this part (along the part's axis of
	 * rotation).
	 */
	public final float[] getTailPoint() {
		float pt[] = new float[2];
		// Adding half a turn puts the tail opposite the head, half the width from the centre.
		pt[0] = posX + Geometry.cos(angle + 3.1415927F) * width / 2;
		pt[1] = posY + Geometry.sin(angle + 3.1415927F) * width / 2;
		return pt;
	}

	/**
	 * Sets position, width and angle from a pair of endpoints, with the angle
	 * turned by half a turn.
	 */
	public final void setFromEndpointsReversed(float[] p1, float[] p2) {
		this.posX = (p1[0] + p2[0]) / 2f;
		this.posY = (p1[1] + p2[1]) / 2f;
		this.width = Geometry.distance(p1[0], p1[1], p2[0], p2[1]);
		// The midpoint, distance and angle from p1 to p2, plus half a turn. For example, (0,0) and
		// (10,0) give pos (5,0), width 10 and angle pi.
		this.angle = Geometry.angleBetween(p1[0], p1[1], p2[0], p2[1]) + 3.1415927F;
	}

	/**
	 * Sets the draw location of this part given a pair of endpoints.
	 * 
	 * @param p1
	 * @param p2
	 */
	public final void setFromEndpoints(float[] p1, float[] p2) {
		this.posX = (p1[0] + p2[0]) / 2f;
		this.posY = (p1[1] + p2[1]) / 2f;
		if (!isCircle()) {
			// For rectangles, the span sets height and the angle turns a quarter turn so height
			// lies along p1 to p2. For circles, the span sets the diameter.
			this.height = Geometry.distance(p1[0], p1[1], p2[0], p2[1]);
			this.angle = Geometry.angleBetween(p1[0], p1[1], p2[0], p2[1])
					+ 1.5707964F;
		} else {
			this.width = Geometry.distance(p1[0], p1[1], p2[0], p2[1]);
			this.angle = Geometry.angleBetween(p1[0], p1[1], p2[0], p2[1])
					+ 1.5707964F;
		}
	}
	
	public abstract void setEndpoints(float pt1x, float pt1y, float pt2x, float pt2y);

	/**
	 * Returns true if this part contains the specified x/y point.
	 * 
	 * @see #overlaps(boolean, float, float, float, float, float)
	 */
	public final boolean containsPoint(float x, float y) {
		if (!isCircle()) {
			return Geometry.pointInRotatedRect(this.posX, this.posY,
					this.width, this.height, this.angle, x, y);
		} else {
			// The boundary itself counts as outside.
			return Geometry.distance(x, y, this.posX, this.posY) < this.width / 2f;
		}
	}

	/**
	 * Returns true if the specified shape collides with this part.
	 */
	public boolean overlaps(boolean isCircle, float posX, float posY,
			float width, float height, float angle) {
		return Geometry.collides(isCircle(), this.posX, this.posY, this.width,
				this.height, this.angle, isCircle, posX, posY, width, height, angle);
	}

	public boolean isRotatable() {
		return true;
	}

	public boolean isResizable() {
		return true;
	}

	public boolean isDraggable() {
		return true;
	}

	public boolean isSolid() {
		return false;
	}

	public abstract BodyType getBodyType();

	public abstract short getCategory();

	protected static FixtureDef createFixtureDef(short category) {
		// Each known category gets a fixed collide mask; any other category falls back to category
		// 4 with mask 1.
		if (category == 1) {
			return FixtureFactory.createFixtureDef((short) 1, (short) 23);
		} else if (category == 2) {
			return FixtureFactory.createFixtureDef((short) 2, (short) 19);
		} else if (category == 16) {
			return FixtureFactory.createFixtureDef((short) 16, (short) 19);
		} else {
			return FixtureFactory.createFixtureDef((short) 4, (short) 1);
		}
	}
	/* 
	 * Adds the body of this part to the world, remembering the position and
	 * angle so removeFromWorld can put them back.
	 */
	public void addToWorld(World world) {
		// The pose is stored so removeFromWorld can undo any motion from the simulation.
		savedX = posX;
		savedY = posY;
		savedAngle = angle;
		if (isCircle()) {
			CircleShape shape = new CircleShape();
			// Sizes and positions are divided by 32 to go from screen units to physics units.
			shape.setRadius((width / 2) / 32.0F);
			
			BodyDef bdef = new BodyDef();
			bdef.type = getBodyType();
			bdef.position.x = this.posX / 32.0F;
			bdef.position.y = this.posY / 32.0F;
			this.body = world.createBody(bdef);
			
			FixtureDef fdef = createFixtureDef(getCategory());
			fdef.shape = shape;
			body.createFixture(fdef);
			
			// The fixture copies the shape, so disposing of it here is fine.
			shape.dispose();
			body.setTransform(body.getWorldCenter(), this.angle);
			// User data lets physics callbacks find this part from its body.
			body.setUserData(this);
		} else {
			PolygonShape shape = new PolygonShape();
			shape.setAsBox((width / 2) / 32.0F, (height / 2) / 32.0F);
			
			BodyDef bdef = new BodyDef();
			bdef.type = getBodyType();
			bdef.position.x = this.posX / 32.0F;
			bdef.position.y = this.posY / 32.0F;
			this.body = world.createBody(bdef);
			
			FixtureDef fdef = createFixtureDef(getCategory());
			fdef.shape = shape;
			body.createFixture(fdef);
			
			shape.dispose();
			body.setTransform(body.getWorldCenter(), this.angle);
			body.setUserData(this);
		}
	}

	/* Removes this part's body from the box2d world */
	public void removeFromWorld(World world) {
		// Nothing is done if the part is not in a world, so calling this twice is harmless.
		if (body != null) {
			world.destroyBody(body);
			body = null;
			posX = savedX;
			posY = savedY;
			angle = savedAngle;
		}
	}

	/**
	 * Returns true in create mode, false in solution mode, and otherwise true
	 * only if some build area in the list accepts this part's placement.
	 */
	public boolean isSatisfied(List<Entity> entities, ModeSimulation simulationMode) {
		if (simulationMode == ModeSimulation.CREATE) {
			return true;
		} else if (simulationMode == ModeSimulation.SOLUTION) {
			return false;
		} else {
			// Every build area is checked; any one that accepts the placement is enough.
			boolean satisfied = false;
			for (Iterator i = entities.iterator(); i.hasNext();) {
				Entity entity = (Entity)i.next();
				if (entity instanceof BuildArea) {
					BuildArea area = (BuildArea)entity;
					if (area.isPlacementValid(isCircle(), posX, posY, width, height, angle)) {
						satisfied = true;
					}
				}
			}
			return satisfied;
		}
	}

	/**
	 * Sets the anchor of the entity
	 * 
	 * @param pressedX
	 * @param pressedY
	 * @param shiftDown
	 */
	public abstract void placeAt(float pressedX, float pressedY, boolean shiftDown);

}
