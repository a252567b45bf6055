// Stand-in for the Google Mobile Ads banner AdView: an empty view whose load is taken and never
// filled, so no listener is ever called.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Takes any call order, unlike Google Mobile Ads, which throws IllegalStateException when the
     * ad size or unit id was not set before loadAd.
     */
    public void loadAd(AdRequest request) {
        // no ad server: the request stays pending forever
    }
}
