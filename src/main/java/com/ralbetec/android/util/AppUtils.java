/*
 * Queries the PackageManager of the application returned by Utils.getApp. Each method falls back
 * to false, -1, "" or doing nothing when that application is null or the package lookup fails.
 */
package com.ralbetec.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Facts about this app and installed apps.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName) || Utils.getApp() == null) {
            return false;
        }
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0);
            // An app that is installed but disabled counts as not installed.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // -1 marks that no package info could be read.
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppName() {
        Context app = Utils.getApp();
        if (app == null) {
            return "";
        }
        // loadLabel returns the manifest's application label, or the package name when none is
        // set.
        CharSequence label = app.getApplicationInfo().loadLabel(app.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /**
     * Starts the launcher activity in a new task; with killProcess the current process ends.
     */
    public static void relaunchApp(boolean killProcess) {
        Context app = Utils.getApp();
        if (app == null) {
            return;
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            return;
        }
        // CLEAR_TASK together with NEW_TASK removes the app's existing task, so the launcher
        // activity starts in a fresh one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
        if (killProcess) {
            // killProcess normally ends the process at once; System.exit only runs if that call
            // returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private static PackageInfo getPackageInfo() {
        Context app = Utils.getApp();
        if (app == null) {
            return null;
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
