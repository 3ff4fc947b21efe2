/*
 * Renders a level's JSON scene into a PNG thumbnail of 128x64 pixels when small and 256x128
 * otherwise. renderLevel parses the scene, turns each entity into a Shape through ShapeFactory,
 * and stores a scale and centering offset in fields. It then draws the shapes in fixed class
 * layers, so later layers paint over earlier ones. The draw helpers read those fields, so they
 * place shapes correctly only during a renderLevel call. The constructor fills the static colors
 * that the shape classes read, so a renderer must exist before any shape is drawn. Any parse or
 * drawing failure surfaces as LevelException.
 */
package net.belvara.droidmachine.lib.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import net.belvara.droidmachine.level2.LevelException;

public final class LevelRenderer {

    private final int smallWidth = 128;
    private final int smallHeight = 64;
    private final int largeWidth = 256;
    private final int largeHeight = 128;
    /**
     * Shrinks the level's declared size before fitting, which raises the scale by a factor of
     * 1/0.7 and makes the scene overflow the thumbnail.
     */
    private final float pixelFactor = 0.7f;

	/**
	 * Static and written by every constructor call; each stays 0 until the first renderer is
	 * built.
	 */
	public static int colorPaleGrey;
	public static int colorGrey;
	public static int colorSilver;
	public static int colorDarkGrey;
	public static int colorYellow;
	public static int colorBlue;
	public static int colorSky;
	

	/**
	 * Recomputed by each renderLevel call and read by drawRotatedRect and drawCircle. One instance
	 * therefore holds the geometry of only one render at a time.
	 */
	private float scale;
	private int offsetX;
	private int offsetY;

	
	public LevelRenderer() {
	    super();
		colorPaleGrey = Color.rgb(240, 240, 240);
		colorGrey = Color.rgb(231, 231, 231);
		colorSilver = Color.rgb(200, 200, 200);
		colorDarkGrey = Color.rgb(170, 170, 170);
		colorYellow = Color.rgb(255, 222, 0);
		colorBlue = Color.rgb(22, 129, 219);
		colorSky = Color.rgb(164, 210, 255);
    }
	
    @SuppressWarnings( { "rawtypes", "unchecked" })
    public final byte[] renderLevel(final String level, final boolean small) throws LevelException {
        try {
            final JSONObject scene = (JSONObject) new JSONParser().parse(level);
            final int levelWidth = ((Long) scene.get("width")).intValue();
            final int levelHeight = ((Long) scene.get("height")).intValue();
            final JSONArray entities = (JSONArray) scene.get("entities");

            final List shapes = new ArrayList();
            for (int i = 0; i < entities.size(); i++) {
                final Shape shape = ShapeFactory.create((JSONObject) entities.get(i));
                if (shape != null) {
                   shapes.add(shape);
                }
            }

            final float totalWidth = levelWidth * this.pixelFactor;
            final float totalHeight = levelHeight * this.pixelFactor;
            // For an 800x480 level drawn small, the reduced size is 560x336. The two ratios are
            // 128/560 = 0.2286 and 64/336 = 0.1905, so the scale is 0.1905.
            this.scale = Math.min((small ? this.smallWidth : this.largeWidth) / totalWidth,
                    (small ? this.smallHeight : this.largeHeight) / totalHeight);
            // Center the 800x480 scene in the thumbnail
            this.offsetX = (int) (((small ? this.smallWidth : this.largeWidth) / this.scale
                    - 800) / 2 * this.scale);
            // Continuing the same example, offsetY = (336 - 480) / 2 * 0.1905 = -13.71, truncated
            // to -13.
            this.offsetY = (int) (((small ? this.smallHeight : this.largeHeight) / this.scale
                    - 480) / 2 * this.scale);

            final Bitmap bitmap = Bitmap.createBitmap(small ? this.smallWidth : this.largeWidth,
                    small ? this.smallHeight : this.largeHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            
            // Fills the whole bitmap with the background color before any shape is drawn.
            paint.setColor(Color.rgb(117, 184, 247));
            canvas.drawPaint(paint);

            // Each pass walks the full list, so shapes within a layer keep scene order. Boxes end
            // up at the bottom and rods on top; shape classes not named in any pass are never
            // drawn.
            this.drawEntities(canvas, paint, shapes, BoxShape.class);
            this.drawEntities(canvas, paint, shapes, SolidRectShape.class, SmallCircleShape.class);
            this.drawEntities(canvas, paint, shapes, PinShape.class);
            this.drawEntities(canvas, paint, shapes, RotatedBoxShape.class);
            this.drawEntities(canvas, paint, shapes, DynamicCircleShape.class);
            this.drawEntities(canvas, paint, shapes, RectShape.class);
            this.drawEntities(canvas, paint, shapes, BallShape.class);
            this.drawEntities(canvas, paint, shapes, RodShape.class);

            // The 2-pixel stroke is inset by 1 pixel so the border stays inside the bitmap edges.
            paint.setColor(Color.rgb(96, 81, 0));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawRect(1, 1, small ? this.smallWidth - 1 : this.largeWidth - 1, (small ? this.smallHeight - 1 : this.largeHeight - 1), paint);

            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
            // Releases the bitmap's pixels once the PNG bytes are written; the bitmap must not be
            // used after this.
            bitmap.recycle();
            baos.flush();
            final byte[] image = baos.toByteArray();
            baos.close();

            return image;
        } catch (final RuntimeException exc) {
        	throw new LevelException();
        } catch (final Exception exc) {
        	throw new LevelException();
        }
    }

   /**
    * A shape is drawn in this pass if it is an instance of any listed class, subclasses included,
    * and it is drawn at most once per pass.
    */
   @SuppressWarnings( { "unchecked", "rawtypes" })
   private void drawEntities(final Canvas canvas, final Paint paint, final List shapes,
            final Class... classes) {

        for (int i = 0; i < shapes.size(); i++) {
            final Shape entity = (Shape) shapes.get(i);
            final Class shapeClass = entity.getClass();
            boolean draw = false;
            for (int c = 0; c < classes.length; c++) {
            	if (classes[c].isAssignableFrom(shapeClass)) {
            		draw = true;
            		break;
            	}
            }
            if (draw) {
                entity.draw(canvas, paint, this);
            }
        }
    }


	/**
	 * Rotates the canvas by minus the rotation in degrees about the rectangle's scaled center, so
	 * rotation pi/2 becomes rotate(-90). It then draws an axis-aligned rectangle. The final rotate
	 * undoes the first so that the next shape starts from an unrotated canvas.
	 */
	public final void drawRotatedRect(Canvas canvas, Paint paint, int color, double x, double y, double width, double height, double rotation) {
		canvas.rotate(-(float) Math.toDegrees(rotation), (float)(offsetX + scale*x), (float)(offsetY + scale*y));
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect((float)(offsetX + scale*(x - width/2)), (float)(offsetY + scale*(y - height/2)), (float)(offsetX + scale*(width/2 + x)), (float)(offsetY + scale*(height/2 + y)), paint);
		canvas.rotate((float) Math.toDegrees(rotation), (float)(offsetX + scale*x), (float)(offsetY + scale*y));
	}

	/**
	 * The diameter is in level units and is halved and scaled into a pixel radius. Diameter 50 at
	 * scale 0.1905 gives a radius of about 4.76 pixels.
	 */
	public final void drawCircle(Canvas canvas, Paint paint, int color, double x, double y, double diameter) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle((float)(offsetX + scale*x), (float)(offsetY + scale*y), (float)((diameter/2)*scale), paint);
	}
		    
}
