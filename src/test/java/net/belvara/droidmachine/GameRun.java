package net.belvara.droidmachine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Screen;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import gameserver.GameServerStandIn;
import net.belvara.droidmachine.assets.AssetCache;
import net.belvara.droidmachine.assets.TextureName;
import net.belvara.droidmachine.lite.DroidMachineLiteActivity;
import net.belvara.droidmachine.popup.ClickableImage;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as Android does (the launcher activity under Robolectric, with the game server
 * stand-in on loopback) and drives it: frames in real time (the physics follows the wall clock),
 * taps on the game view, waits for the game's own threads.
 */
public final class GameRun {
    public final ActivityController<DroidMachineLiteActivity> controller;
    public final DroidMachineLiteActivity activity;
    public final GameServerStandIn server;
    /** Each screen the game has shown, in order. */
    public final java.util.List<String> shown = new java.util.ArrayList<String>();

    public GameRun() throws Exception {
        // The property is set before the activity is built, so anything read during setup()
        // already sees this server's URL.
        server = new GameServerStandIn(0);
        System.setProperty("droidmachine.server", server.getUrl());
        // setup() takes the activity through create, start and resume, so the game begins loading
        // before the constructor returns.
        controller = Robolectric.buildActivity(DroidMachineLiteActivity.class).setup();
        activity = controller.get();
    }

    public DroidMachineGame game() {
        return DroidMachineGame.getInstance();
    }

    public Screen screen() {
        return game().getScreen();
    }

    /** Runs the game's frames for this many milliseconds of wall clock and Looper clock. */
    public void frames(long millis) {
        // Each step sleeps 16 ms and advances the main Looper by 16 ms, so the wall clock and the
        // Looper clock stay together. Any positive millis runs at least one step; 80 runs about
        // five.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // A screen is recorded only when it differs from the last entry. Null screens are
            // skipped, and a screen replaced within one step is never seen.
            if (screen() != null && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(screenName()))) {
                shown.add(screenName());
            }
        }
    }

    /** Runs frames until the condition holds; fails after the timeout. */
    public void until(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is tested before any frame, so one that already holds returns at once. The
        // deadline is only checked between steps.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; screen is " + screen());
            }
            frames(16);
        }
    }

    /** Loads every asset and waits for the main screen. */
    public GameRun toMainScreen() {
        until(() -> "MainScreen".equals(screenName()), 60000);
        return this;
    }

    public View gameView() {
        // The game view is the first child of the content view's first child; it is null until the
        // content view has a child.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() == 0 ? null
                : ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /** A field of the object or of one of its classes, whatever its access. */
    public static Object field(Object owner, String name) {
        // The walk goes up from the runtime class, so the most derived declaration of the name
        // wins. Primitive values come back boxed, which the callers' (Float) and (Boolean) casts
        // rely on.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** Taps the middle of a control (a ClickableImage held in the named field). */
    public void tapOn(Object owner, String control) {
        ClickableImage image = (ClickableImage) field(owner, control);
        tap(image.posX + image.width / 2, image.posY + image.height / 2);
    }

    /** Presses at game coordinates (origin bottom left), holds for a few frames and releases. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(80);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(80);
    }

    /** Presses at (x1, y1), moves to (x2, y2) in steps and releases there. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(80);
        for (int i = 1; i <= 10; i++) {
            // Step i covers i/10 of the way, and step 10 lands exactly on the end point; from y 40
            // to 440 each step adds 40.
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frames(32);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(80);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The view's y grows downward, so game y is flipped: with a height of 480, game y 25
        // becomes view y 455.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, DroidMachineGame.screenHeight - y, 0);
        gameView().dispatchTouchEvent(event);
        // The event is recycled once dispatch returns, so the view must not keep it.
        event.recycle();
    }

    /** Presses and releases a key (BACK, MENU) on the game view. */
    public void key(int keyCode) {
        gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(80);
        gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(80);
    }

    /** A static field of the class, whatever its access. */
    public static Object staticField(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs frames until an info popup shows the game server's whole fault on its lines. */
    public void untilFaultShown(Object info) {
        // All spaces are dropped on both sides, because the popup splits the text over line1 and
        // line2 and the break need not keep the spaces.
        String fault = (net.belvara.droidmachine.messages.UiText.ERROR.toString() + gameserver.GameServerStandIn.FAULT).replace(" ", "");
        until(() -> fault.equals(((String) field(info, "line1") + field(info, "line2")).replace(" ", "")), 20000);
    }

    /** The text a message dialog shows (its wrapped lines joined again). */
    public static String dialogText(Object dialog) {
        // The lines are joined with single spaces. The result matches the source text only where
        // the wrap fell on one space.
        return String.join(" ", (java.util.List<String>) field(dialog, "lines")).trim();
    }

    public String screenName() {
        return screen() == null ? null : screen().getClass().getSimpleName();
    }

    /** Runs frames until the named screen shows. */
    public void untilScreen(String name) {
        until(() -> name.equals(screenName()), 30000);
    }

    /** From the main menu: Play, the set in that row of the set list, then the level on that tile. */
    public void openLevel(int setRow, int tile) {
        tapOn(screen(), "playButton");
        openSet(setRow);
        openTile(tile);
        untilScreen("SimulationScreen");
    }

    /** On the set list: taps the set in that row. */
    public void openSet(int row) {
        Object sets = screen();
        float rowHeight = AssetCache.getRegionHeight(TextureName.levelProviderMenu);
        // Rows run down from scrollOffset, each rowHeight plus a 2 unit gap, and the tap lands
        // mid-row. With a height of 60 and an offset of 400, row 1 is tapped at 400 - 62 + 30 =
        // 368.
        tap((Float) field(sets, "listX") + 100, (Float) field(sets, "scrollOffset") - row * (rowHeight + 2) + rowHeight / 2);
    }

    /** On a set's grid: taps the level on that tile. */
    public void openTile(int tile) {
        Object grid = screen();
        // Even tiles sit in the left column and odd tiles in the right; tile / 2 is the row, so
        // tile 3 is the right column of row 1.
        float x = tile % 2 == 0 ? (Float) field(grid, "leftColumnX") : (Float) field(grid, "rightColumnX");
        float tileHeight = AssetCache.getRegionHeight(TextureName.levelItem);
        tap(x + 50, (Float) field(grid, "scrollOffset") - tile / 2 * (tileHeight + (Float) field(grid, "itemSpacing")) + tileHeight / 2);
    }

    /** In a level: opens the in-game menu with the MENU key and taps its item in that place (0: lowest). */
    public void menuItem(int index) {
        Object level = screen();
        // The menu must be fully off screen before MENU, then fully in at exactly -100, before its
        // items can be hit.
        until(() -> ((Number) field(level, "slide")).floatValue() >= DroidMachineGame.screenWidth, 5000);
        key(KeyEvent.KEYCODE_MENU);
        until(() -> ((Number) field(level, "slide")).floatValue() == -100, 5000);
        float height = AssetCache.getRegionHeight(TextureName.menuButton);
        // Items count upward from itemsOffsetY in steps of one button height plus 10.
        tap((Float) field(level, "itemsX") + 20, (Float) field(level, "itemsOffsetY") + index * (height + 10) + height / 2);
    }

    public void stop() {
        server.stop();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so it is not lost, although the frame loop keeps
            // running.
            Thread.currentThread().interrupt();
        }
    }
}
