// Stand-in for the Google Mobile Ads AdListener: callbacks with empty defaults.
// The stand-in ads never call them (no ad server here).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
