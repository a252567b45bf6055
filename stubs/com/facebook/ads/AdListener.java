// Stand-in for the Facebook Audience Network AdListener callbacks.
// The stand-in ads never call them (no ad server here).
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
