package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.popup.BatchHolder;
import net.belvara.droidmachine.popup.ExceptionFormatter;
import net.belvara.droidmachine.popup.Geometry;
import net.belvara.droidmachine.popup.TouchState;

/**
 * Abstract GL+input root for the screen stack.
 *
 * <p>Subclasses override the gesture hooks (touch/drag/primaryKey/secondaryKey)
 * and implement {@link #drawFrame()}.
 *
 * <p>Drag dispatch splits on whether a second pointer is currently down:
 * <ul>
 *   <li>One pointer down → screen scroll (pan).</li>
 *   <li>Both pointers down (a "pinch") → screen zoom, scaled by the
 *       ratio of the previous finger distance to the new one.</li>
 * </ul>
 *
 * <p>Pressing M or MENU fires {@link #onPrimaryKey()}; pressing B or BACK
 * fires {@link #onSecondaryKey()}. A key fires again only after it has been
 * released for 30 frames.
 */
public abstract class BaseScreen implements Screen {

	/**
	 * Frame cooldown for the M / MENU key: set to 30 while the key is held
	 * and counted down after release. {@link #onPrimaryKey} only fires when
	 * it is zero.
	 */
	public static int escHoldFrames = 0;
	/** Same rule applied to the B / BACK key for {@link #onSecondaryKey}. */
	public static int secondaryHoldFrames = 0;
	/**
	 * This is the start of the one-second window for FPS sampling. The value is only refreshed
	 * when showFps is on.
	 */
	private long lastFpsTime = System.nanoTime();      // FPS clock seed — ns at screen construction
	/** Most-recent FPS sample, displayed in the corner when the debug overlay is on. */
	protected int fps = 0;
	/** Reused projection of the top-left screen corner, used by {@link #onDrag} and {@link #clampView}. */
	protected final Vector3 topLeft;
	/** Reused projection of the bottom-right screen corner, used by {@link #onDrag} and {@link #clampView}. */
	protected final Vector3 bottomRight;
	/** Lower y bound of the scrollable world. */
	protected float minY;
	/** Upper y bound of the scrollable world. */
	protected float maxY;
	/** Lower x bound of the scrollable world. */
	protected float minX;
	/** Upper x bound of the scrollable world. */
	protected float maxX;
	/** Owning {@link DroidMachineGame} — used to navigate between screens. */
    public final DroidMachineGame game;
	/** Holder of the batch used to draw the loading splash. */
	protected final BatchHolder renderer;
	/** Main 2D camera; every draw call goes through this. */
	protected final OrthographicCamera camera;
	/** Full-screen viewport rect passed to {@code glViewport} every render() call. */
	protected final Rectangle viewport;
	/** Reused projection target (single-touch unproject result). */
	private final Vector3 touchPoint;
	/** Reused projection target for the second pointer. */
	private final Vector3 secondTouchPoint;
	/** Last-frame "was pressed" flag used to derive press/release edges. */
	private boolean wasTouched;
	/** First-pointer screen X from the previous frame. */
	private int dragStartX;
	/** First-pointer screen Y from the previous frame. */
	private int dragStartY;
	/** Second-pointer screen X from the previous frame. */
	private int secondTouchX;
	/** Second-pointer screen Y from the previous frame. */
	private int secondTouchY;

	public BaseScreen(DroidMachineGame game) {
		this.game = game;
		renderer = new BatchHolder();

		camera =
				new OrthographicCamera(
						DroidMachineGame.screenWidth,
						DroidMachineGame.screenHeight
				);
		viewport =
				new Rectangle(0,
						0,
						DroidMachineGame.screenWidth,
						DroidMachineGame.screenHeight
				);
		resetCamera();
		touchPoint = new Vector3();
		secondTouchPoint = new Vector3();
		topLeft = new Vector3();
		bottomRight = new Vector3();
	}

	@Override
    public final void render(float delta) {
		if (DroidMachineGame.showFps) {
			// The sample is taken at most once per second (1e9 ns), not every frame.
			if (System.nanoTime() - lastFpsTime > 1000000000) {
				fps = Gdx.graphics.getFramesPerSecond();
				lastFpsTime = System.nanoTime();
			}
		}
		try {
            // ─── Input dispatch ─────────────────────────────────────
			boolean press = false;
			boolean release;
			//Touch screen
			camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			// condition for detecting single touch
			press = !wasTouched && Gdx.input.justTouched();
			// condition for detecting release
			boolean touched = Gdx.input.isTouched();
			// A release is an edge: touched in the previous frame and not touched now. wasTouched
			// is updated right after, so press/release edges fire once.
			release = wasTouched && !touched;
			wasTouched = touched;
			if(press) {
				dragStartX = Gdx.input.getX();
				dragStartY = Gdx.input.getY();
				// Zero marks "second pointer not yet seen". The branch below relies on this to
				// skip zooming on the frame a second finger first lands.
				secondTouchX=0;
				secondTouchY=0;
				// Screen y is flipped so that 0 is at the bottom, matching world and drawing
				// coordinates.
				TouchState.setPress(Gdx.input.getX(), DroidMachineGame.screenHeight - Gdx.input.getY(), touchPoint.x, touchPoint.y);
				onTouchDown(TouchState.getInstance());
			}
			else if(wasTouched) {
				boolean hasBonus = false;
				if(Gdx.input.isTouched(1)) {
					// The first frame with a second finger only records its position. Zoom starts
					// on the next frame, when a previous distance exists.
					if(secondTouchX==0&&secondTouchY==0) {
						secondTouchX=Gdx.input.getX(1);
						secondTouchY=Gdx.input.getY(1);
					}
					else {
						//SECOND FINGER TOUCHED
						camera.unproject(secondTouchPoint.set(Gdx.input.getX(1), Gdx.input.getY(1), 0));
						hasBonus = true;
					}
				}
				TouchState.setPressWithBonus (Gdx.input.getX(),
						DroidMachineGame.screenHeight - Gdx.input.getY(),
						touchPoint.x,
						touchPoint.y,
						hasBonus,
                        Gdx.input.getX(1),
                        DroidMachineGame.screenHeight - Gdx.input.getY(1),
						secondTouchPoint.x,
						secondTouchPoint.y
						);
				 // The previous-frame positions are updated only after onDrag, so it can compare
				 // the old positions with the current input.
				 onDrag(TouchState.getInstance());
				dragStartX = Gdx.input.getX();
				dragStartY = Gdx.input.getY();
				// Zero while the second finger is up, so its next landing is again a first contact.
				secondTouchX=Gdx.input.isTouched(1) ? Gdx.input.getX(1) : 0;
				secondTouchY=Gdx.input.isTouched(1) ? Gdx.input.getY(1) : 0;
			}
			else if(release) {
				TouchState.setRelease( Gdx.input.getX(), DroidMachineGame.screenHeight - Gdx.input.getY(), touchPoint.x, touchPoint.y);
				onTouchUp(TouchState.getInstance());
				// Clearing to zero re-arms the first-contact check for the second finger.
				dragStartX = 0;
				dragStartY = 0;
				secondTouchX=0;
				secondTouchY=0;
			}
			// Primary key: M or MENU.
			if (Gdx.input.isKeyPressed(Keys.M)
					|| Gdx.input.isKeyPressed(Keys.MENU)) {
				// The key fires once on press. While it is held the counter stays at 30, so it
				// only fires again after 30 frames without the key.
				if (escHoldFrames == 0) {
					onPrimaryKey();
				}
				escHoldFrames = 30;
			} else if (escHoldFrames != 0) {
				escHoldFrames--;
			}
			// Secondary key: B or BACK.
			if (Gdx.input.isKeyPressed(Keys.B)
					|| Gdx.input.isKeyPressed(Keys.BACK)) {
				if (secondaryHoldFrames == 0) {
					onSecondaryKey();
				}
				secondaryHoldFrames = 30;
			} else if (secondaryHoldFrames != 0) {
				secondaryHoldFrames--;
			}
			GLCommon gl;
			if (DroidMachineGame.useGl20) {
				gl = Gdx.graphics.getGL20();
				// GL20 clears depth as well as color. The GL10 path clears color only.
				gl.glClear(GL20.GL_COLOR_BUFFER_BIT
						| GL20.GL_DEPTH_BUFFER_BIT);
				Gdx.gl20.glViewport((int) viewport.x, (int) viewport.y,
						(int) viewport.width, (int) viewport.height);
			} else {
				gl = Gdx.graphics.getGL10();
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
				gl.glViewport((int) viewport.x, (int) viewport.y,
						(int) viewport.width, (int) viewport.height);
			}
			if (DroidMachineGame.renderEnabled) {
				camera.update();
				gl.glActiveTexture(GL20.GL_TEXTURE0);
				gl.glEnable(GL20.GL_TEXTURE_2D);
				// Until assets are loaded, each frame loads one more item and draws the splash
				// instead of the screen.
				if(!AssetCache.isFullyLoaded()) {
					if(AssetCache.isIdle()) {
						SplashScreen.loadTextures();
					}
					if(!AssetCache.loadNext()){
						gl.glClearColor(0, 0, 0, 1.0f);
                        renderer.getBatch().begin();
						SplashScreen.drawSplash(renderer.getBatch());
                        renderer.getBatch().end();
						// Music is restarted once loading completes within this frame. The frame
						// still returns without drawFrame.
						if(AssetCache.isFullyLoaded())
							AssetCache.restartCurrentMusic();
						return;
					}
				}
				drawFrame();
			}
		} catch (RuntimeException e) {
			// Any runtime error in input or drawing turns off rendering and hands a formatted
			// report to reportError, so later frames skip drawFrame.
			StringBuilder om = new StringBuilder();

			om.append("\n--").append(ExceptionFormatter.format(e)).append(
					"\n--");
			DroidMachineGame.renderEnabled = false;
			DroidMachineGame.platform.reportError(om.toString());
		}
	}

	/** GL state is set up. Child screens must render something here. */
	protected abstract void drawFrame();

	protected boolean onTouchDown(TouchState touchOne){return false;}

	protected boolean onTouchUp(TouchState touchOne){return false;}

	protected boolean onPrimaryKey() {
		return false;
	}

	protected boolean onSecondaryKey() {
		return false;
	}

	/**
	 * Drag handler.
	 *
	 * <p>Branches on {@link TouchState#hasBonus}: single-touch translates the
	 * camera (pan), kept inside the world bounds; two-touch scales
	 * {@code camera.zoom} by the ratio of the previous frame's finger distance
	 * to the new one and then clamps the view.
	 *
	 * @return {@code true} (drag dispatch is consumed)
	 */
	protected boolean onDrag(TouchState touch) {
		if (!touch.hasBonus) {
			// Screen deltas are scaled by the zoom to get world units. Dragging right moves the
			// camera left, and y is inverted because screen y grows downward.
			float xOffset = (dragStartX - Gdx.input.getX())*camera.zoom;
			float yOffset = (Gdx.input.getY() - dragStartY)*camera.zoom;
			camera.unproject(topLeft.set(0,
					DroidMachineGame.screenHeight, 0));
			camera.unproject(bottomRight.set(
					DroidMachineGame.screenWidth, 0, 0));
			// The offset is shortened so the visible rect stops exactly at the bound. Left and
			// right are exclusive checks, so the left bound wins if both overflow.
			if (topLeft.x + xOffset < minX) {
				xOffset = minX - topLeft.x;
			} else if (bottomRight.x + xOffset > maxX) {
				xOffset = maxX - bottomRight.x;
			}
			if (topLeft.y + yOffset < minY) {
				yOffset = minY - topLeft.y;
			} else if (bottomRight.y + yOffset > maxY) {
				yOffset = maxY - bottomRight.y;
			}
			pan(xOffset,yOffset);
		} else {
			float oldDistance = Geometry.distance(
					dragStartX,
					dragStartY,
					secondTouchX,
					secondTouchY);
			float newDistance = Geometry.distance(
					Gdx.input.getX(1),
					Gdx.input.getY(1),
					Gdx.input.getX(),
					Gdx.input.getY());
			// Spreading the fingers apart makes newDistance larger, which lowers the zoom value
			// and zooms in. For example, going from 100 to 200 px halves the zoom.
			camera.zoom = oldDistance / newDistance * camera.zoom;
			clampView();
		}
		return true;
	}

	/**
	 * Translate the camera by ({@code xOffset}, {@code yOffset}) in world units,
	 * without any bound check; callers clamp beforehand.
	 */
	private void pan(float xOffset, float yOffset) {
		camera.translate(xOffset, yOffset, 0);
	}

    /**
     * Steps the zoom by 0.02: {@code true} zooms in, {@code false} zooms out;
     * the view is clamped afterwards.
	 */
	public final void zoom(boolean zoomin) {
		if (zoomin) {
			camera.zoom -= 0.02;
		} else {
			camera.zoom += 0.02;
		}
		clampView();
	}

	/**
	 * Enforce the zoom + pan window after every adjustment.
	 *
	 * <p>Behavior:
	 * <ol>
	 *   <li>Clamp {@code camera.zoom} to at least 0.5 (the maximum allowed
	 *       zoom-IN factor).</li>
	 *   <li>Reject zoom-OUT beyond what the configured world bounds allow.</li>
	 *   <li>If a corner of the current world rect still pokes past {@code minX}
	 *       / {@code maxX} / {@code minY} / {@code maxY}, pan into place.</li>
	 * </ol>
	 */
	private void clampView() {
		if (camera.zoom < 0.5f) {
			camera.zoom = 0.5f;
		}
		// The largest zoom is the smaller of the world/screen ratios on each axis. For example, a
		// 1600x960 world on an 800x480 screen gives 2.
		float maxzoom = Math.min(
				(maxX - minX)
						/ DroidMachineGame.screenWidth,
				(maxY - minY)
						/ DroidMachineGame.screenHeight);
		// This runs after the 0.5 floor, so if the world is smaller than half the screen the final
		// zoom drops below 0.5.
		if(camera.zoom > maxzoom)
			camera.zoom = maxzoom;
		float xOffset = 0;
		float yOffset = 0;
		camera.unproject(topLeft.set(0,
				DroidMachineGame.screenHeight, 0));
		camera.unproject(bottomRight.set(
				DroidMachineGame.screenWidth, 0, 0));
		if (topLeft.x < minX) {
			xOffset = minX - topLeft.x;
		} else if (bottomRight.x > maxX) {
			xOffset = maxX - bottomRight.x;
		}
		if (topLeft.y < minY) {
			yOffset = minY - topLeft.y;
		} else if (bottomRight.y > maxY) {
			yOffset = maxY - bottomRight.y;
		}
		pan(xOffset,yOffset);
	}

	protected void resetCamera() {
		camera.zoom =  1.0f;
		// The camera is centred on the screen-sized world at a 1:1 scale.
		camera.position.set(DroidMachineGame.screenWidth/2,DroidMachineGame.screenHeight/2,0);
	}

	@Override
    public void dispose() {
	}

	@Override
    public void hide() {
	}

	@Override
    public void pause() {
	}

	@Override
    public void resize(int width, int height) {
	}

	@Override
    public void resume() {
	}

	@Override
    public void show() {
	}
}
