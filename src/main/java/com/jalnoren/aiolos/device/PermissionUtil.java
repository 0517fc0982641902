/*
 * Reports whether a permission is granted. Below Android 6 (M) it answers true without checking.
 */
package com.jalnoren.aiolos.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
    }
}
