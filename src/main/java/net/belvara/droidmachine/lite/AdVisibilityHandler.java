/*
 * Changes the ad banner's visibility on the thread that owns this handler, so a visibility request
 * can be posted as a message. Message 0 hides the banner, 1 shows it, and any other code is
 * ignored.
 */
package net.belvara.droidmachine.lite;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class AdVisibilityHandler extends Handler {

    /**
     * A weak reference keeps a queued message from holding the activity alive; once the activity
     * is collected, messages are dropped.
     */
    private final WeakReference<DroidMachineLiteActivity> activityRef;
    
    AdVisibilityHandler(final DroidMachineLiteActivity activity) {
        activityRef = new WeakReference<DroidMachineLiteActivity>(activity);
    }

    @Override
    public final void handleMessage(final Message message) {
        final DroidMachineLiteActivity activity = activityRef.get();
        if (null != activity) {
            switch (message.what) {
            case 0:
                activity.adView.setVisibility(View.GONE);
                break;
    
            case 1:
                activity.adView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

}
