/*
 * Composes a feedback email and lets the player pick a mail app for it. GameBase.sendMessage posts
 * it to the Handler, so the activity is started from that handler's thread.
 */
package net.belvara.droidmachine.lib;

import android.content.Intent;

import net.belvara.droidmachine.messages.UiText;

final class FeedbackEmailRunnable implements Runnable {
	final GameBase host;
	final String subject;
	final String body;

	FeedbackEmailRunnable(GameBase host, String subject, String body) {
		this.host = host;
		this.subject = subject;
		this.body = body;
	}

	@Override
	public final void run() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@games.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, body);
		// The message/rfc822 type restricts the chooser to apps that handle email.
		i.setType("message/rfc822");
		host.activity.startActivity(Intent.createChooser(i, UiText.SEND_EMAIL_TITLE.toString()));
	}
}
