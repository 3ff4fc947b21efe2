/* Stand-in for the ad SDK (see README): shows no ad; asked to load, it tells its listener that no ad was received. */
package com.google.ads;

/** The ad listener. */
public interface AdListener {
    /** No ad was received. */
    void onFailedToReceiveAd(AdRequest.ErrorCode error);

    /** An ad was received. */
    void onReceiveAd();

    /** The user opened the ad. */
    void onPresentScreen();
}
