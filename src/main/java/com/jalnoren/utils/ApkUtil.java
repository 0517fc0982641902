package com.jalnoren.utils;

import android.content.Context;
import android.content.pm.PackageInfo;


/**
 * Package helpers of the app.
 */
public class ApkUtil {

    /**
     * True for the world edition running inside a domestic-channel app. This is the international
     * app itself, so never.
     */
    public static boolean isDomesticChannelInternationalApp() {
        return false;
    }

    public static boolean isInstalled(String packageName) {
        return com.jalnoren.world.component.util.base.ApkUtil.isPackageInstalled(packageName);
    }

    /**
     * True while a click comes within a second of the last screen it opened (AppUtil's last time),
     * so a double tap opens one screen.
     */
    public static boolean clickLock(long time) {
        return Math.abs(time - AppUtil.getDefault().getLastTime()) < 1000;
    }

    /** When this app was first installed (ms), or 0 when it cannot be read. */
    public static long getPackageFirstInstallTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
