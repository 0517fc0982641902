package com.jalnoren.utils;

import android.app.Activity;
import android.app.AlertDialog;
import java.util.Map;
import java.util.List;
import java.util.HashMap;
import android.content.Context;
import android.content.DialogInterface;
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

    /** A two-button question: continue or cancel. */
    public static void showContinueCancelDialog(Activity activity, int iconId, String title, String message,
                                                DialogInterface.OnClickListener onContinue,
                                                DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity).setIcon(iconId).setTitle(title).setMessage(message)
                .setPositiveButton("Continue", onContinue).setNegativeButton("Cancel", onCancel)
                .setCancelable(false).show();
    }

    /** Whether each package is installed, keyed by package name. */
    public static Map<String, Boolean> isInstalleds(List appKeys) {
        Map<String, Boolean> map = new HashMap<>();
        for (Object key : appKeys) {
            map.put(String.valueOf(key), isInstalled(String.valueOf(key)));
        }
        return map;
    }
}
