package com.ralbetec.jalnoren.ad.core.internal.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Tells whether code runs in the app's main process (the one named after the package).
 */
public class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return processName == null || processName.equals(context.getPackageName());
    }
}
