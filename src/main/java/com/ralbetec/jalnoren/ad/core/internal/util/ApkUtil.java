/*
 * Tells whether a package is installed by asking the package manager for its info:
 * NameNotFoundException means no, and a null context or empty name gives false without asking.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Whether an app is installed, by package name. */
public class ApkUtil {
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
