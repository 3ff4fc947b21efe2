/*
 * Crash-report screen that takes a title and a body from its intent extras and shows a dialog
 * asking the player for an optional comment. On OK, the comment and body go to an email chooser.
 * The comment typed so far is saved in onSaveInstanceState and restored in onCreate when the
 * activity is recreated. Button clicks and dialog dismissal both call finish. onDestroy detaches
 * the dismiss listener before closing the dialog.
 */
package net.belvara.droidmachine.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.belvara.droidmachine.messages.LanguageSettings;
import net.belvara.droidmachine.messages.UiText;

public class PanicActivity extends Activity implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    private EditText commentField;
    private String title;
    private String body;

    /**
     * Kept so onDestroy can detach its dismiss listener and close it.
     */
    private AlertDialog dialog;

    /**
     * Lance l'activité.
     *
     * @param savedInstanceState : état de la sauvegarde.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any UiText is read so the title, message and chooser label use the player's
        // language.
        LanguageSettings.setLanguage(GameBase.getLanguage(this));
        // title and body may be null when the starting intent lacks these extras.
        title = getIntent().getStringExtra("title");
        body = getIntent().getStringExtra("body");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(UiText.PANIC_TITLE.toString());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(10, 10, 10, 10);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        final ScrollView scrollView = new ScrollView(this);
        // Weight 1 gives the scroll view the layout's remaining height, so a long message scrolls
        // inside it.
        layout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        final LinearLayout scrollLayout = new LinearLayout(this);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollLayout);

        final TextView messageLabel = new TextView(this);
        messageLabel.setText(UiText.PANIC_MESSAGE.toString());
        messageLabel.setPadding(messageLabel.getPaddingLeft(), 10, messageLabel.getPaddingRight(), messageLabel.getPaddingBottom());
        scrollLayout.addView(messageLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.commentField = new EditText(this);
        this.commentField.setLines(2);
        // On recreation, for example after a rotation, puts back the text saved under "comment" by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            final String comment = savedInstanceState.getString("comment");
            if (comment != null) {
                this.commentField.setText(comment);
            }
        }
        scrollLayout.addView(this.commentField);

        builder.setView(layout);
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);
        dialog = builder.create();
        // Taps outside the dialog do not close it; the buttons or the back key are needed.
        dialog.setCanceledOnTouchOutside(false);
        // The activity is its own dismiss listener, so every dismissal, including the one that
        // follows a button click, reaches onDismiss.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    /**
     * Quand l'utilisateur répond.
     *
     * @param dialogInterface : l'interface de l'alerte.
     * @param which           : le bouton utiliser.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Cancel only falls through to finish().
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Falls back to an empty comment if the field was never built.
            final String comment = commentField != null ? commentField.getText().toString() : "";
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@droidmachine.example"});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, comment + "\n\n" + body);
            //need this to prompts email client only
            sendIntent.setType("message/rfc822");
            // The chooser lets the player pick which mail app sends the report; the activity
            // finishes right after starting it.
            startActivity(Intent.createChooser(sendIntent, UiText.SEND_EMAIL_TITLE.toString()));
            finish();
        }
        finish();
    }

    /**
     * Sauvegarde la saisie commentaire.
     *
     * @param outState : objet où sauvegarder.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both checks keep a save that runs before the field exists from throwing; nothing is
        // stored then, and onCreate starts with an empty comment.
        if (this.commentField != null && this.commentField.getText() != null) {
            outState.putString("comment", this.commentField.getText().toString());
        }
    }


    /**
     * Quand la fenêtre est fermée.
     *
     * @param dialogInterface : le dialogue fermé.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Closing the dialog in any way also closes the activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog's window goes with the activity, also when it is recreated after a rotation;
        // that dismissal must not finish the activity.
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        super.onDestroy();
    }

}
