// Stand-in for the Facebook Audience Network NativeAdView template renderer.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    /** Returns an empty view; the app only calls this from onAdLoaded, which never fires here. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
