/*
 * Tells whether a service class is running by scanning the running-services list for its class
 * name.
 */
package com.ralbetec.android.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Service state.
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> cls) {
        Context app = Utils.getApp();
        ActivityManager am = app == null ? null : (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry; from O on, the platform lists only the caller's
        // own services.
        List<ActivityManager.RunningServiceInfo> list = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (list != null) {
            for (ActivityManager.RunningServiceInfo info : list) {
                // Matches on the class name alone, so a service with that name in any listed
                // package counts.
                if (cls.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
