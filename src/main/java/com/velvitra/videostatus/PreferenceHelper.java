/*
 * Gets the app's default SharedPreferences from the given context once, in the constructor, and
 * keeps them for the life of the helper.
 */
package com.velvitra.videostatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    private SharedPreferences preferences;
    private String bannerFirstKey = "isBannerFirst";
    private String interFirstKey = "isInterFirst";

    public PreferenceHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
