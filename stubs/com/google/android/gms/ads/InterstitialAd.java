// Stand-in for the ad service's InterstitialAd, which no registry serves; see README.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. There is no ad server behind this stand-in: loadAd asks nobody, so no ad ever
 * loads, isLoaded stays false and show has nothing to show.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false here. The real one turns true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
