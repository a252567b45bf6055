// Stand-in for the Google Mobile Ads InterstitialAd: a load is taken and never filled, so no
// listener is ever called and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Google Mobile Ads throws IllegalStateException here when no ad unit id was set first; this
     * stub does not check.
     */
    public void loadAd(AdRequest request) {
        // no ad server: the request stays pending forever
    }

    public void show() {
    }
}
