/*
 * Builds a plain-text report of the game and device, one labelled line per fact. describeDevice
 * joins those lines and takes the API level from getApiLevel and a multi-line screen block from
 * describeDisplay. describeDisplay returns an error message instead of throwing a
 * RuntimeException. getApiLevel falls back to an older build field when the reflective lookup
 * fails.
 */
package net.belvara.droidmachine.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import net.belvara.droidmachine.DroidMachineGame;

public abstract class DeviceInfo {
    public static String describeDevice(Activity gameActivity) {

        // format3339(false) produces the RFC 3339 form with the time of day; passing true would
        // give the date alone.
        Time now = new Time();
        now.setToNow();
        String body =
            String.format("Current date : %s\n", now.format3339(false)) +
            String.format("Package name : %s\n", gameActivity.getPackageName()) +
	        String.format("Version code : %d\n", GameBase.getVersion()) +
            String.format("Device model : %s\n", Build.MODEL) +
            String.format("Version release : %s\n", Build.VERSION.RELEASE) +
            String.format("Api level : %d\n", getApiLevel()) +
            String.format("Brand : %s\n", Build.BRAND) +
            String.format("Product : %s\n", Build.PRODUCT) +
            String.format("Display : %s\n", describeDisplay(gameActivity));
        return body;
    }

    /**
     * Reads the default display through the window service and lists its size, pixel format,
     * refresh rate, density metrics and the game's OpenGL ES 2.0 flag, each on its own indented
     * line.
     */
    private static String describeDisplay(Context context) {
        try {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getMetrics fills the given DisplayMetrics in place, so it must run before any
            // metrics field is read, or those fields keep their defaults.
            display.getMetrics(displayMetrics);
            StringBuilder sb = new StringBuilder();
            sb.append("Display :");
            sb.append("\n    width=").append(display.getWidth());
            sb.append("\n    height=").append(display.getHeight());
            sb.append("\n    pixelFormat=").append(display.getPixelFormat());
            sb.append("\n    refreshRate=").append(display.getRefreshRate()).append("fps");
            sb.append("\n    metrics.density=x").append(displayMetrics.density);
            sb.append("\n    metrics.scaledDensity=x").append(displayMetrics.scaledDensity);
            sb.append("\n    metrics.widthPixels=").append(displayMetrics.widthPixels);
            sb.append("\n    metrics.heightPixels=").append(displayMetrics.heightPixels);
            sb.append("\n    metrics.xdpi=").append(displayMetrics.xdpi);
            sb.append("\n    metrics.ydpi=").append(displayMetrics.ydpi);
	        sb.append("\n    OpenGlES 2.0=").append(DroidMachineGame.useGl20);
            return sb.toString();
        } catch (RuntimeException error) {
            return "Couldn't retrieve Display Details : " + error.getMessage();
        }
    }
    /**
     * Reads Build.VERSION.SDK_INT by reflection; each reflective failure falls back to parsing the
     * string field Build.VERSION.SDK, and a non-numeric value there would throw
     * NumberFormatException, which is not caught.
     */
    private static int getApiLevel() {
        int currentApiVersion;
        try {
            java.lang.reflect.Field field = Build.VERSION.class.getField("SDK_INT");
            // SDK_INT is static, so the null receiver passed to getInt is ignored.
            currentApiVersion = field.getInt(null);
        } catch (SecurityException e) { // bad luck, we can't access the SDK_INT field
            currentApiVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NoSuchFieldException e) {
            currentApiVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (IllegalArgumentException e) {
            currentApiVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (IllegalAccessException e) {
            currentApiVersion = Integer.parseInt(Build.VERSION.SDK);
        }
        return currentApiVersion;
    }
}
