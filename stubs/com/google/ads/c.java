/* Stand-in for the ad SDK (see README): shows no ad; asked to load, it tells its listener that no ad was received. */
package com.google.ads;

/** The ad listener. */
public interface c {
    /** No ad was received. */
    void a(e error);

    /** An ad was received. */
    void a();

    /** The user opened the ad. */
    void b();
}
