/*
 * Draws lists of scene entities in several passes through one shared set of four renderers, held
 * by a singleton created on first use. Each public method opens one renderer with the camera,
 * passes it every entity of the kinds it draws along with a color and a float setting, then closes
 * it. Entities of other kinds are skipped. disposeInstance frees the renderers, and the next
 * getInstance builds new ones.
 */
package net.belvara.droidmachine.level;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

import net.belvara.droidmachine.scene.render.DistanceFieldRenderer;
import net.belvara.droidmachine.scene.render.OverlayFieldRenderer;
import net.belvara.droidmachine.scene.render.StaticEntityShader;
import net.belvara.droidmachine.scene.entity.CircleStaticEntity;
import net.belvara.droidmachine.scene.entity.DynamicCircle;
import net.belvara.droidmachine.scene.entity.DynamicRectangle;
import net.belvara.droidmachine.scene.entity.Entity;
import net.belvara.droidmachine.scene.entity.StaticLineEntity;

public final class EntityRenderer {

	/**
	 * Null until the first getInstance call, and null again after disposeInstance.
	 */
	private static EntityRenderer instance = null;

	public static EntityRenderer getInstance() {
		if (instance == null)
			instance = new EntityRenderer();
		return instance;
	}

	/**
	 * Frees all four renderers of the current instance before dropping it; with no instance it
	 * only sets the field to null.
	 */
	public static void disposeInstance() {
		if (instance != null) {
			instance.shadowRenderer.dispose();
			instance.glowRenderer.dispose();
			instance.gridRenderer.dispose();
			instance.guideRenderer.dispose();
		}
		instance = null;
	}
	
	private final Vector3 blackColor = new Vector3(0f, 0f, 0f);
	private final Vector3 whiteColor = new Vector3(1f, 1f, 1f);
	/**
	 * RGB components in the 0 to 1 range; guideRenderer also receives this color at construction.
	 */
	private final Vector3 blueColor = new Vector3(0.086274509804f, 0.498039215686f, 0.858823529412f);
	
	private final DistanceFieldRenderer shadowRenderer;
	private final DistanceFieldRenderer glowRenderer;
	private final OverlayFieldRenderer gridRenderer;
	private final StaticEntityShader guideRenderer;
	
	private EntityRenderer() {
        shadowRenderer = new DistanceFieldRenderer(false);
        glowRenderer = new DistanceFieldRenderer(true);
        gridRenderer = new OverlayFieldRenderer();
        guideRenderer = new StaticEntityShader(blueColor);
	}
	
	/**
	 * Two passes in one batch. First, every circle, rectangle and line entity is drawn in black
	 * with 0. Then the static circles and lines are drawn again in white with 3, so they land on
	 * top of the first pass.
	 */
	public final void renderPlayfield(OrthographicCamera camera, List entities) {
        shadowRenderer.begin(camera);
        // The raw list is cast unchecked, so an element that is not an Entity throws
        // ClassCastException when the loop reaches it.
        for (Entity entity : (List<Entity>) entities) {
        	if (entity instanceof DynamicCircle || entity instanceof CircleStaticEntity || entity instanceof DynamicRectangle || entity instanceof StaticLineEntity)
        		shadowRenderer.render(entity, blackColor, 0f);    		
        }
        for (Entity entity : (List<Entity>) entities) {
        	if (entity instanceof CircleStaticEntity || entity instanceof StaticLineEntity)
        		shadowRenderer.render(entity, whiteColor, 3f);    		
        }
        shadowRenderer.end();
	}
	
	/**
	 * Draws only dynamic circles and rectangles, in white with 3, through the overlay renderer.
	 */
	public final void renderSelectionOutline(OrthographicCamera camera, List entities) {
        gridRenderer.begin(camera);
        for (Entity entity : (List<Entity>) entities) {
        	if (entity instanceof DynamicCircle || entity instanceof DynamicRectangle)
        		gridRenderer.render(entity, whiteColor, 3f);
        }
        gridRenderer.end();
	}
	
	/**
	 * Selects the same entities with the same settings as renderSelectionOutline, but draws them
	 * through glowRenderer.
	 */
	public final void renderHighlights(OrthographicCamera camera, List entities) {
        glowRenderer.begin(camera);
        for (Entity entity : (List<Entity>) entities) {
        	if (entity instanceof DynamicCircle || entity instanceof DynamicRectangle)
        		glowRenderer.render(entity, whiteColor, 3f);
        }
        glowRenderer.end();
	}
	
	/**
	 * Draws static circles and lines in blue with 5 through the shader that was built with that
	 * same blue.
	 */
	public final void renderSolution(OrthographicCamera camera, List entities) {
        guideRenderer.begin(camera);
        for (Entity entity : (List<Entity>) entities) {
        	if (entity instanceof CircleStaticEntity || entity instanceof StaticLineEntity)
        		guideRenderer.render(entity, blueColor, 5f);
        }
        guideRenderer.end();
	}
	
	/**
	 * Selects the same entities with the same settings as renderSolution, but draws them through
	 * glowRenderer, the renderer renderHighlights also uses.
	 */
	public final void renderGuides(OrthographicCamera camera, List entities) {
        glowRenderer.begin(camera);
        for (Entity entity : (List<Entity>) entities) {
        	if (entity instanceof CircleStaticEntity || entity instanceof StaticLineEntity)
        		glowRenderer.render(entity, blueColor, 5f);
        }
        glowRenderer.end();
	}
}
