package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Installed apps for the ads: whether an app is installed, opening it (by deep link when given),
 * and opening a link in another app.
 */
public class PackageUtil {

    public static boolean checkPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app at its deep link, or at its start screen; false when neither opens. */
    public static boolean launchApp(Context context, String packageName, String deepLink) {
        if (context == null) {
            return false;
        }
        try {
            Intent intent;
            if (!TextUtils.isEmpty(deepLink)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                if (!TextUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                }
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return !TextUtils.isEmpty(deepLink) && launchApp(context, packageName, null);
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the link in the app that handles it (a browser for web links); false when none does. */
    public static boolean openApp(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
