/*
 * Opens the crash-report screen and then shuts the game down. GameBase.reportError builds the
 * report text and posts this runnable through its Handler.
 */
package net.belvara.droidmachine.lib;

import android.content.Intent;

final class CrashReportRunnable implements Runnable {
	final GameBase host;
	final StringBuilder report;

	CrashReportRunnable(GameBase host, StringBuilder report) {
		this.host = host;
		this.report = report;
	}

	@Override
	public final void run() {
		Intent errorIntent = new Intent(host.activity, host.getCrashActivityClass());
		errorIntent.putExtra("body", report.toString());
		errorIntent.putExtra("title", String.format("[%s] Crash Report", host.activity.getPackageName()));
		errorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		host.activity.startActivity(errorIntent);
		// exit(true) already finishes the activity, so the finish call below repeats it.
		host.exit(true);
		host.activity.finish();
	}
}
