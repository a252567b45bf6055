/*
 * Decides, for one permission, which of four callback outcomes applies: granted, show rationale,
 * request now, or permanently denied. Below API level 23 every permission counts as granted;
 * otherwise the system rationale flag is combined with a per-permission flag from PermissionPrefs
 * that is cleared on the first request.
 */
package com.velvitra.videostatus;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtil
{
    public static boolean isRuntimePermissionSupported()
    {
        return Build.VERSION.SDK_INT >= 23;
    }

    private static boolean isPermissionNotGranted(Context context, String permission)
    {
        return isRuntimePermissionSupported() && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When the permission is not granted, the context must be an Activity, because it is cast for
     * the rationale check. Exactly one callback fires per call.
     */
    public static void checkPermission(Context context, String permission, PermissionCallback callback)
    {
        if (isPermissionNotGranted(context, permission))
        {
            if (((Activity) context).shouldShowRequestPermissionRationale(permission))
            {
                callback.onShowRationale();
            }
            else
            {
                // A true flag means no request has been recorded yet. It is cleared before
                // requesting, so a later denial without rationale is reported as permanently
                // denied.
                if(PermissionPrefs.getPermissionFlag(context,permission))
                {
                    PermissionPrefs.setPermissionFlag(context,permission,false);
                    callback.onRequestPermission();
                }
                else
                {
                    callback.onPermanentlyDenied();
                }
            }
        }
        else
        {
            callback.onPermissionGranted();
        }
    }

    public interface PermissionCallback
    {
        void onShowRationale();

        void onRequestPermission();

        void onPermissionGranted();

        void onPermanentlyDenied();
    }
}
