/* Stand-in for the ad SDK (see README): shows no ad; asked to load, it tells its listener that no ad was received. */
package com.google.ads;

/** A banner size. */
public class AdSize {
    /** The 320x50 banner. */
    public static final AdSize BANNER = new AdSize();
}
