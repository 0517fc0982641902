/*
 * Finds the current process's name, first from the platform call and then from the activity
 * manager's process list.
 */
package com.ralbetec.jalnoren.ipc.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

public class ProcessHelper {
    /**
     * The name of this process: from Application.getProcessName on API 28+, else the running
     * process list; "" when neither gives one.
     */
    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            // A null or empty name from the platform call falls through to the pid lookup.
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        int pid = android.os.Process.myPid();
        // If the service call throws, or the process list is null and the loop throws, the catch
        // leads to the empty-string result.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
