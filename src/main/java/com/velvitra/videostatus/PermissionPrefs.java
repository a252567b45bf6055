/*
 * Stores one boolean per permission name in a private shared-preferences file, which
 * PermissionUtil uses to remember whether a request was already made.
 */
package com.velvitra.videostatus;

import android.content.Context;

public class PermissionPrefs
{
    private static String prefsName = "permisson";

    public static void setPermissionFlag(Context context, String permission, boolean flag)
    {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(permission, flag).apply();
    }

    public static boolean getPermissionFlag(Context context, String permission)
    {
        // An unseen permission reads as true, so the first check for any permission gets true.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(permission , true);
    }
}
