/*
 * Finds the name of the running process. On P and later it asks the platform directly; before that
 * it looks for this process's pid among the running app processes.
 */
package com.ralbetec.android.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * The current process.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * The current process name, or null when it cannot be found.
     */
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        Context app = Utils.getApp();
        if (app == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity service or process list leads to null.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess() {
        Context app = Utils.getApp();
        String name = getCurrentProcessName();
        // An unknown name counts as the main process. The check fails only when the app is missing
        // or the name differs from the package name, as in a separate ":remote" process.
        return app != null && (name == null || app.getPackageName().equals(name));
    }
}
