/*
 * Static helpers for the system language, total RAM, low-memory status and scaling by screen size.
 * isMemoryLimited measures RAM once through getTotalMemory, stores it in totalMemory and caches
 * its answer in memoryLimited, so later calls return that answer without asking again.
 */
package com.jalnoren.plugin.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Device and UI helpers of the base plugin: language, memory level, design-unit scaling.
 */
public class UIUtil {

    /** Total memory in bytes, -1 until measured. */
    public static long totalMemory = -1;
    /** Highest CPU clock in kHz, -1 until measured. */
    public static long deviceScore = -1;

    private static Boolean memoryLimited;

    public static String getLanguage() {
        // From Android 7 the configuration holds a list of locales and the first is the user's top
        // choice; older versions have a single locale field.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Resources.getSystem().getConfiguration().locale;
        return locale == null ? Locale.getDefault().getLanguage() : locale.getLanguage();
    }

    /**
     * With no context the cached totalMemory is returned, which is -1 if it was never measured.
     * Without an activity manager, info stays empty and 0 is returned.
     */
    public static long getTotalMemory(Context context) {
        if (context == null) {
            return totalMemory;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info.totalMem;
    }

    /** Below 3 GB of memory or before Android 7 the home screen saves memory. */
    public static boolean isMemoryLimited() {
        if (memoryLimited == null) {
            if (totalMemory <= 0) {
                Context context = com.ralbetec.jalnoren.base.BBHelper.getAppContext();
                totalMemory = getTotalMemory(context);
            }
            // A size of 0, meaning unknown, is not treated as limited. For example, 2 GB is
            // 2147483648 bytes, which is below 3221225472, so the device counts as limited.
            memoryLimited = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                    || (totalMemory > 0 && totalMemory < 3L * 1024 * 1024 * 1024);
        }
        return memoryLimited;
    }

    public static boolean isLowEndDevice() {
        return isMemoryLimited();
    }

    /** Design units (1080 high, landscape) to px. */
    public static float scaleDimen(float size) {
        android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Uses the short side so the result is the same in either orientation. A 720 px short side
        // turns 100 units into 100*720/1080 ≈ 66.7 px; metrics of zero return size unchanged.
        return shortSide <= 0 ? size : size * shortSide / 1080f;
    }

    public static void startActivity(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return;
        }
        // A failed start, such as no matching activity, is printed and ignored.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
