/*
 * Shows a licence-check error as a cancellable alert built from UiText strings and the intent's
 * "tag" extra. Pressing Exit and cancelling the dialog both finish the activity, through
 * ExitClickListener and CancelExitListener.
 */
package net.belvara.droidmachine.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import net.belvara.droidmachine.messages.LanguageSettings;
import net.belvara.droidmachine.messages.UiText;

public class ErrorActivity extends Activity {

    /**
     * Lance l'activité.
     *
     * @param savedInstanceState : état transmis à l'activité parente.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language must be set before any UiText is read so the dialog text matches the
        // player's setting.
        LanguageSettings.setLanguage(GameBase.getLanguage(this));
        final Bundle extras = getIntent().getExtras();
        // Without extras the tag shows as "??"; if extras exist but hold no "tag" key, getString
        // returns null.
        String tag = extras != null ? extras.getString("tag") : "??";
        String title = UiText.LICENSE.toString();
        // ERROR_CODE is a format string that receives the tag; SEND_EMAIL follows as a second
        // sentence.
        String message = UiText.CANNOT_CHECK_LICENCE + " " + String.format(UiText.ERROR_CODE.toString(), tag) + " " + UiText.SEND_EMAIL;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(UiText.EXIT.toString(), new ExitClickListener(this));
        builder.setOnCancelListener(new CancelExitListener(this));
        builder.show();
    }

}
