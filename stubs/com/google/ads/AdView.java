/* Stand-in for the ad SDK (see README): shows no ad; asked to load, it tells its listener that no ad was received. */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** The banner view: it stays empty. */
public class AdView extends View {
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        // Size and ad unit id are ignored.
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: none can be had here, so the listener hears that none was received. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(AdRequest.ErrorCode.NO_FILL);
                }
            }
        });
    }

    /** Destroys the view. */
    public void destroy() {
        listener = null;
    }
}
