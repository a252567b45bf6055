// Stand-in for the Facebook Audience Network banner AdView: an empty view whose load is taken and
// never filled, so no listener is ever called.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd() {
        // no ad server: the request stays pending forever
    }
}
