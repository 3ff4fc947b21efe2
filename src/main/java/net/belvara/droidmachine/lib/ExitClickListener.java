/*
 * Finishes the ErrorActivity it was built with whenever a dialog button wired to it is clicked;
 * the button index is ignored.
 */
package net.belvara.droidmachine.lib;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final ErrorActivity activity;

    ExitClickListener(final ErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        activity.finish();
    }
}
