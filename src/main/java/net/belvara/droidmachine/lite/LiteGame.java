package net.belvara.droidmachine.lite;

import android.app.Activity;

import java.util.List;

import net.belvara.droidmachine.DroidMachineGame;
import net.belvara.droidmachine.level2.Edition;
import net.belvara.droidmachine.levelscreen.SceneFactory;
import net.belvara.droidmachine.lib.GameBase;

/**
 * Lite edition of the game; it differs from the base in its level list, analytics key, crash
 * screen and banner visibility.
 */
public final class LiteGame extends GameBase {

    public LiteGame(final Activity parent) {
        super(parent);
    }

    @Override
    public final Edition getEdition() {
        return Edition.LITE;
    }

    @Override
    public final List listLevels(final SceneFactory gameEngineView) {
        // The extra entry is appended to the list returned by the superclass, so it always ends up
        // last.
        final List levels = super.listLevels(gameEngineView);
        levels.add(new FreeLevelsInfo());
        return levels;
    }

    @Override
    public final void showAd() {
        // show the ad banner, which lies on top of the libgdx surface as an Android View
        ((DroidMachineLiteActivity) getActivity()).setAdVisible(true);
    }

    @Override
    public final void hideAd() {
        // hide the ad banner, which lies on top of the libgdx surface as an Android View
        ((DroidMachineLiteActivity) getActivity()).setAdVisible(false);
    }

    /**
     * Called by the banner listener after it set the ad state: when no ad could be loaded, the ad
     * view is hidden at once. A level shows the view again (showAd), and there the game draws its
     * own "get PRO" banner while no ad is shown.
     */
    final void updateAdBanner() {
        if (DroidMachineGame.getSettings().bannerEnabled) {
            hideAd();
        }
    }

    @Override
    protected final String getFlurryKey() {
        return "YOUR_FLURRY_API_KEY";
    }

    @Override
    public final Class getCrashActivityClass() {
        return PanicLiteActivity.class;
    }
}
