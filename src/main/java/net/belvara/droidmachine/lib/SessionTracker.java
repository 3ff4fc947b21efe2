/*
 * Keeps Flurry session calls paired. A start while a session is open is ignored, and so is an end
 * when no session is open.
 */
package net.belvara.droidmachine.lib;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

public final class SessionTracker {
	private boolean sessionStarted = false;
	private final Activity activity;

	public SessionTracker(Activity activity) {
		this.activity = activity;
	}

	public final void startSession(final String key) {
		if (!sessionStarted) {
			sessionStarted = true;
			FlurryAgent.onStartSession(activity, key);
		}
	}

	public final void endSession() {
		if (sessionStarted) {
			FlurryAgent.onEndSession(activity);
			// Reset after ending, so the next startSession opens a new session.
			sessionStarted = false;
		}
	}
}
