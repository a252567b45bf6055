// Stand-in for the Facebook Audience Network AdError passed to onError (never created here).
package com.facebook.ads;

public class AdError {
}
