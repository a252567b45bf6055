// Stand-in for the Facebook Audience Network InterstitialAd: a load is taken and never filled, so
// no listener is ever called and show() has nothing to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
        // no ad server: the request stays pending forever
    }

    public void show() {
    }
}
