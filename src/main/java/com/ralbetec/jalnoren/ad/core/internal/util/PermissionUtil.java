/*
 * Checks a runtime permission against the app's own grant state; a null context gives false
 * instead of throwing.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app holds a runtime permission.
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
