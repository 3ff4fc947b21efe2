package net.belvara.droidmachine.lite;

import net.belvara.droidmachine.DroidMachineGame;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Banner listener: records load success or failure in the shared ad state, refreshes the banner,
 * and reports the outcome as analytics events.
 */
final class BannerAdListener implements com.google.ads.c {

    final DroidMachineLiteActivity activity;

    BannerAdListener(final DroidMachineLiteActivity activity) {
        this.activity = activity;
    }

    // the banner failed to load
    @Override
    public final void a(final com.google.ads.e error) {
        DroidMachineGame.getSettings().bannerEnabled = true;
        activity.game.updateAdBanner();
        final String err = error.toString();
        final Map <String, String> map = new HashMap<String, String>();
        map.put("Error", err);
        com.flurry.android.e.a("BannerLoadFailed", map);
    }

    // the banner loaded
    @Override
    public final void a() {
        DroidMachineGame.getSettings().bannerEnabled = false;
        activity.game.updateAdBanner();
        final Map <String, String> map = new HashMap<String, String>();
        com.flurry.android.e.a("BannerLoadSucceeded", map);
    }

    @Override
    public final void b() {
        // ten minutes from now
        DroidMachineGame.getSettings().adFreeUntil = (new Date()).getTime() + (10 * 60 * 1000);
    }
}
