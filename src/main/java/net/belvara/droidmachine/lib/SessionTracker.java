package net.belvara.droidmachine.lib;

import android.app.Activity;

public final class SessionTracker {
	private boolean sessionStarted = false;
	private final Activity activity;

	public SessionTracker(Activity activity) {
		this.activity = activity;
	}

	public final void startSession(final String key) {
		if (!sessionStarted) {
			sessionStarted = true;
			com.flurry.android.e.a(activity, key);
		}
	}

	public final void endSession() {
		if (sessionStarted) {
			com.flurry.android.e.a(activity);
			sessionStarted = false;
		}
	}
}
