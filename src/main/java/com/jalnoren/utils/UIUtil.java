package com.jalnoren.utils;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.BBHelper;
import com.taldavex.magina.autolayout.AutoLayoutScale;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

/**
 * App-wide UI helpers: resources from the app context, main-thread posting, activity starts,
 * language/country, and the device level that decides whether memory use is limited.
 */
public class UIUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String language;
    private static int phoneLevel = -1;
    public static long totalMemory;

    public static Context getContext() {
        return BBHelper.getAppContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public static void postTaskSafely(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        if (task != null) {
            MAIN.postDelayed(task, delayMillis);
        }
    }

    public static void startActivity(Intent intent) {
        startActivity(getContext(), intent);
    }

    /** With no activity at hand the intent starts without a result. */
    public static void startActivity(Intent intent, int requestCode) {
        startActivity((Activity) null, intent, requestCode);
    }

    public static void startActivity(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Context ctx = context != null ? context : getContext();
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivity(Activity activity, Intent intent, int requestCode) {
        if (activity == null) {
            startActivity(getContext(), intent);
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLanguage() {
        return getLanguage(false);
    }

    /** Language code of the current locale ("en", "zh", ...); refresh re-reads it. */
    public static String getLanguage(boolean refresh) {
        if (language == null || refresh) {
            Configuration configuration = getContext() == null ? null : getContext().getResources().getConfiguration();
            Locale locale = configuration == null ? Locale.getDefault()
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
            language = locale.getLanguage();
        }
        return language;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceOperationVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCarrier(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getNetworkOperatorName();
        } catch (Exception e) {
            return "";
        }
    }

    private static android.app.ActivityManager.MemoryInfo memoryInfo(Context context) {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    /** Total memory in bytes. */
    public static long getTotalMemory(Context context) {
        if (totalMemory <= 0 && context != null) {
            totalMemory = memoryInfo(context).totalMem;
        }
        return totalMemory;
    }

    /** Free memory in bytes. */
    public static long getAvailMemory(Context context) {
        return context == null ? 0 : memoryInfo(context).availMem;
    }

    /** Highest CPU clock in kHz, 0 when unknown. */
    public static long getCpuFreqMax() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Long.parseLong(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Device level: 1 GB of memory counts one step, so a 2 GB phone is 2 and a 12 GB one is 12.
     */
    public static int getPhoneLevel() {
        if (phoneLevel < 0) {
            long total = getTotalMemory(getContext());
            phoneLevel = total <= 0 ? 4 : (int) Math.max(1, Math.round(total / (1024.0 * 1024 * 1024)));
        }
        return phoneLevel;
    }

    /** Low devices: below 3 GB of memory or before Android 7. */
    public static boolean isLowDevice() {
        return getPhoneLevel() < 3 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static boolean needLimitMemoryUsage() {
        return isLowDevice();
    }

    /**
     * The game process is started ahead only on devices at or above the given SDK level and
     * memory (bytes), with a CPU clock (kHz) at or above the given one when it is known.
     */
    public static boolean shouldStartGameApplicationAdvance(int sdkVersion, long memory, long mainFrequency) {
        if (Build.VERSION.SDK_INT < sdkVersion) {
            return false;
        }
        if (getTotalMemory(getContext()) < memory) {
            return false;
        }
        long cpu = getCpuFreqMax();
        return cpu == 0 || cpu >= mainFrequency;
    }

    public static boolean isTablet() {
        Context context = getContext();
        return context != null && (context.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Home-screen design units to px. */
    public static float getHomeUnitSize(float size) {
        return size * AutoLayoutScale.getScale();
    }

    /** Course-screen design units to px. */
    public static float getCourseUnitSize(float size) {
        return size * AutoLayoutScale.getScale();
    }
}
