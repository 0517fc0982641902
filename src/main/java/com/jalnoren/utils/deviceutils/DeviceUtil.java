/*
 * Checks the running platform level against Android 12 (API 31).
 */
package com.jalnoren.utils.deviceutils;

import android.os.Build;

public class DeviceUtil {

    /** Android 12 (API 31) or later. */
    public static boolean isAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
