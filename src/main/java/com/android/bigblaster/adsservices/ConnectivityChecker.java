package com.android.bigblaster.adsservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Looks only at the mobile and wifi network types. A device online through any other type, such as
 * ethernet or VPN, is reported as offline.
 */
public class ConnectivityChecker {
    public static boolean isConnected(Context context)
    {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //Returns true if the mobile or the wifi network is connected, otherwise false.
        //Devices without one of these network types get no info for it.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Connected is required, so a network that is still connecting counts as down.
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }
}
