/*
 * Loading screen shown while assets load. show creates a SpriteBatch and the splash textures. Each
 * render clears the screen and draws the splash with a progress bar, then calls
 * AssetCache.loadNext and calls game.init once that returns true. Textures and batch are static,
 * so drawSplash can be called elsewhere with any batch. A runtime error in a frame is formatted
 * and sent to the platform's error report instead of propagating.
 */
package net.belvara.droidmachine.levelscreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.popup.ExceptionFormatter;
import net.belvara.droidmachine.scene.render.SpriteDrawer;

public final class SplashScreen implements Screen {

    /**
     * Shared by every instance and by drawSplash; created in loadTextures, which must run before
     * any drawing.
     */
    private static Texture splashTexture;
    private static Texture progressFrontTexture;
    private static Texture progressBackTexture;
    private static Texture resumeTexture;
    /**
     * Created, and recreated, only by loadTextures.
     */
    private static SpriteBatch batch = null;
    protected final DroidMachineGame game;

    @Override
    public void resize(final int width, final int height) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    public SplashScreen(final DroidMachineGame game) {
        this.game = game;
    }

    @Override
    public void show() {
        loadTextures();
    }

    @Override
    public void render(final float delta) {
        try {
            // Records GL20 availability on every frame, for code that reads the flag.
            DroidMachineGame.useGl20 = Gdx.graphics.isGL20Available();
            // Clearing first means the splash is drawn over a blank frame.
            Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            batch.begin();
            drawSplash(batch);
            batch.end();
            // Drawing happens before loadNext, so each frame shows the progress as it stood before
            // that step.
            if (AssetCache.loadNext()) {
                this.game.init();
            }
        } catch (final RuntimeException e) {
            final StringBuilder tmp = new StringBuilder();
            tmp.append("\n--")
                    .append(ExceptionFormatter.format(e))
                    .append("\n--");
            DroidMachineGame.platform.reportError(tmp.toString());
        }
    }

    public static void drawSplash(final SpriteBatch batch) {
        // The bar and the splash share this y, which centres a 128-high region vertically.
        final float startY = (DroidMachineGame.screenHeight - 128f) / 2f;
        // The front texture is the full 320-wide track. The back texture is drawn over it with a
        // width scaled by progress; e.g. 30 of 120 assets gives a width of 80.
        batch.draw(
                progressFrontTexture,
                (DroidMachineGame.screenWidth - 320f) / 2f,
                startY,
                320f,
                128f
        );
        batch.draw(
                progressBackTexture,
                (DroidMachineGame.screenWidth - 320f) / 2f,
                startY,
                (AssetCache.getLoadProgress() * 320f) / AssetCache.totalAssets,
                128f
        );
        // Splash image centred as 512 wide and drawn last, so it lies over the bar.
        batch.draw(
                splashTexture,
                (DroidMachineGame.screenWidth - 512f) / 2f,
                startY
        );

        // When music is off, a 64 by 64 icon is drawn 100 below the bar. Its last argument is the
        // negated progress divided by 25, so it changes as loading advances.
        if (!AssetCache.musicEnabled) {
            SpriteDrawer.drawTexture(
                    batch,
                    resumeTexture,
                    (DroidMachineGame.screenWidth - 32f) / 2f,
                    startY - 100f,
                    64f,
                    64f,
                    -AssetCache.getLoadProgress() / 25f
            );
        }
    }

    public static void loadTextures() {
        // Each old batch or texture is disposed before its replacement, so repeated show calls
        // release the earlier GPU resources.
        if (batch != null) {
            batch.dispose();
        }
        batch = new SpriteBatch();
        if (splashTexture != null) {
            splashTexture.dispose();
        }
        splashTexture = new Texture(Gdx.files
                .internal("data/textures/splash.png"));
        if (progressBackTexture != null) {
            progressBackTexture.dispose();
        }
        progressBackTexture = new Texture(Gdx.files
                .internal("data/textures/progressionBack.png"));
        if (progressFrontTexture != null) {
            progressFrontTexture.dispose();
        }
        progressFrontTexture = new Texture(Gdx.files
                .internal("data/textures/progressionFront.png"));
        if (
                resumeTexture != null) {
            resumeTexture.dispose();
        }
        resumeTexture = new Texture(Gdx.files.internal("data/textures/resume.png"));
    }
}
