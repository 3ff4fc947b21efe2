/* Stand-in for the analytics SDK (see README): it only logs. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    private static final String TAG = "Analytics";

    /** Logs an event with its parameters. */
    public static void logEvent(String event, Map<String, String> params) {
        Log.d(TAG, event + " " + params);
    }

    /** Starts a session. */
    public static void onStartSession(Context context, String apiKey) {
        // The context and key are ignored.
        Log.d(TAG, "session start");
    }

    /** Ends a session. */
    public static void onEndSession(Context context) {
        Log.d(TAG, "session end");
    }
}
