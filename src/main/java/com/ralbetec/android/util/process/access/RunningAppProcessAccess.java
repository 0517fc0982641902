package com.ralbetec.android.util.process.access;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** The one place the app asks the system for its running processes (RunningAppProcessAssist). */
public class RunningAppProcessAccess {

    /** The app's running processes; null when the activity service is unavailable. */
    public static List<ActivityManager.RunningAppProcessInfo> getAppProcessesImpl(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null ? am.getRunningAppProcesses() : null;
    }
}
