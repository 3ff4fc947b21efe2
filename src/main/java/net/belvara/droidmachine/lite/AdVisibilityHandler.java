package net.belvara.droidmachine.lite;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly so a pending message does not keep a finished activity alive.
 */
final class AdVisibilityHandler extends Handler {

    private final WeakReference activityRef;
    
    AdVisibilityHandler(final DroidMachineLiteActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(final Message message) {
        final DroidMachineLiteActivity activity = ((DroidMachineLiteActivity) activityRef.get());
        // If the activity has already been collected, the message is dropped.
        if (null != activity) {
            switch (message.what) {
            case 0:
                // 8 is View.GONE and 0 below is View.VISIBLE.
                activity.adView.setVisibility(8);
                break;
    
            case 1:
                activity.adView.setVisibility(0);
                break;
            }
        }
    }

}
