/* Stand-in for the ad SDK (see README): shows no ad; asked to load, it tells its listener that no ad was received. */
package com.google.ads;

/** An ad request. */
public class AdRequest {
    /** Why no ad was received. */
    public enum ErrorCode {
        NO_FILL;

        @Override
        public String toString() {
            return "No ad to show";
        }
    }
}
