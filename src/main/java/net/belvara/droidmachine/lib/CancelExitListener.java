/*
 * Ends the ErrorActivity it holds by calling finish when that activity's dialog is cancelled, for
 * example with the back key.
 */
package net.belvara.droidmachine.lib;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnCancelListener {
    final ErrorActivity activity;

    CancelExitListener(final ErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        activity.finish();
    }
}
