// Stand-in for the Facebook Audience Network NativeAd: a load is taken and never filled, so no
// listener is ever called.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd() {
        // no ad server: the request stays pending forever
    }
}
