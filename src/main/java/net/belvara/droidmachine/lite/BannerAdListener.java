/*
 * Reacts to banner load results by setting the shared settings' bannerEnabled flag, asking
 * LiteGame to update the banner, and logging the outcome to Flurry. The flag is true when no ad
 * could be loaded, and in that case LiteGame.updateAdBanner hides the ad view.
 */
package net.belvara.droidmachine.lite;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import net.belvara.droidmachine.DroidMachineGame;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class BannerAdListener implements AdListener {

    final DroidMachineLiteActivity activity;

    BannerAdListener(final DroidMachineLiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailedToReceiveAd(final AdRequest.ErrorCode error) {
        // The flag is set before updateAdBanner reads it, so a failed load hides the ad view at
        // once.
        DroidMachineGame.getSettings().bannerEnabled = true;
        activity.game.updateAdBanner();
        final Map <String, String> map = new HashMap<String, String>();
        map.put("Error", error.toString());
        FlurryAgent.logEvent("BannerLoadFailed", map);
    }

    @Override
    public final void onReceiveAd() {
        // With an ad loaded the flag is cleared, and updateAdBanner then leaves the view's
        // visibility as it is.
        DroidMachineGame.getSettings().bannerEnabled = false;
        activity.game.updateAdBanner();
        final Map <String, String> map = new HashMap<String, String>();
        FlurryAgent.logEvent("BannerLoadSucceeded", map);
    }

    /**
     * Stores adFreeUntil in epoch milliseconds as now plus 10 * 60 * 1000 = 600000 ms, taken when
     * the ad presents its screen.
     */
    @Override
    public final void onPresentScreen() {
        // ten minutes from now
        DroidMachineGame.getSettings().adFreeUntil = (new Date()).getTime() + (10 * 60 * 1000);
    }
}
