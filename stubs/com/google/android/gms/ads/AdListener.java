// Stand-in for the ad service's AdListener, which no registry serves; see README.
package com.google.android.gms.ads;

/** Callbacks of an ad; this stand-in never calls them, since no ad ever loads. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
