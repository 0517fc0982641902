/*
 * Holds process-wide static state for the app: the application context, the current process and
 * package names, and debug flags. It answers questions built on that state, such as which process
 * this is, whether the app or this process is in the foreground, and what the app's version and
 * meta-data are. The context has to be set first through setAppContext or init, because that call
 * also caches the process and package names, and most other methods read appContext directly.
 * Process names are resolved lazily, through the platform API on Android P and later and otherwise
 * by a reflective call, and are then cached in a static field.
 */
package com.ralbetec.jalnoren.base;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class BBHelper {

    public static final String TAG = "ModuleManager";
    /**
     * Null until setAppContext or init runs; most readers here then return null, 0 or false
     * instead of a real value.
     */
    private static Context appContext;
    private static String processName;
    private static String packageName;
    private static boolean autoDebugMode;
    private static boolean debugApp;
    private static boolean debugMode;
    private static boolean defaultPageMode;

    /**
     * Returns null below Android P, where Application.getProcessName does not exist, so callers
     * must fall back to another source.
     */
    private static String getSdkProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * Fills only the names that are still empty, so values stored earlier through setProcessName
     * or setPackageName are kept. Any failure, such as a null context, is printed and leaves the
     * fields as they were.
     */
    private static void initAppInfo() {
        try {
            if (TextUtils.isEmpty(processName)) {
                processName = getSdkProcessName();
            }
            if (TextUtils.isEmpty(packageName)) {
                packageName = getAppContext().getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the SDK call, then reflection, and caches the first non-empty result. If both fail it
     * returns null, and the lookup runs again on the next call.
     */
    public static String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            processName = getSdkProcessName();
        }
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameByReflection();
        }
        return processName;
    }

    /**
     * The local processName shadows the static field, so this method never writes the cache. Any
     * Throwable, including a missing class or method, yields null.
     */
    private static String getProcessNameByReflection() {
        String processName = null;
        // Using the same technique as Application.getProcessName() for older devices
        // Using reflection since ActivityThread is an internal API
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());
            Method getProcessName = activityThread.getDeclaredMethod("currentProcessName");
            getProcessName.setAccessible(true);
            Object returnObj = getProcessName.invoke(null);
            if (returnObj instanceof String) {
                processName = (String) returnObj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * True only for the two sub-processes whose names are the package name plus ':world_game' or
     * ':world_game_sub'. For example, package 'a.b' matches 'a.b:world_game' but not 'a.b' itself.
     */
    public static boolean isGameProcess() {
        String processName = BBHelper.getProcessName();
        if (TextUtils.equals(processName, getPackageName() + ":world_game")) {
            return true;
        }
        if (TextUtils.equals(processName, getPackageName() + ":world_game_sub")) {
            return true;
        }
        return false;
    }

    /**
     * Starts as true, so an exception during the comparison still reports the main process. The
     * main process is the one whose name equals the package name, e.g. 'a.b' but not
     * 'a.b:world_game'.
     */
    public static boolean isMainProcess() {
        boolean isMainProcess = true;
        try {
            isMainProcess = TextUtils.equals(getPackageName(), BBHelper.getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMainProcess;
    }

    /** Whether this is the app's main process (the process named after the package). */
    public static boolean isAppMaiProcess() {
        return isMainProcess();
    }

    /**
     * Also caches the process and package names. getPackageName returns only what this call or
     * setPackageName stored.
     */
    public static void setAppContext(Context context) {
        appContext = context;
        initAppInfo();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void init(android.app.Application application) {
        setAppContext(application);
    }

    /**
     * Casts the application context to Application; returns null before any context is set.
     */
    public static android.app.Application getApplication() {
        return appContext == null ? null : (android.app.Application) appContext.getApplicationContext();
    }

    /** The app's manifest meta-data (null when it cannot be read). */
    public static android.os.Bundle getAppMetaData() {
        try {
            return appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Set through BBInitHelper.setAgreementCallback where the app asks for an agreement first. */
    public static com.ralbetec.jalnoren.base.interfaces.IAgreementCallback agreementCallback;

    /** Whether the user has agreed; with no agreement step configured there is nothing to wait for. */
    public static boolean isAgreement() {
        return agreementCallback == null || agreementCallback.isAgreement();
    }

    /** This process's top live activity (ProcessForegroundHelper's stack), or null. */
    public static android.app.Activity getCurActivity() {
        return com.ralbetec.jalnoren.base.manager.ProcessForegroundHelper.getInstance().getCurActivity();
    }

    /** Whether one of the app's processes is in the foreground. */
    public static boolean isAppOnForeground() {
        return isForeground(null);
    }

    /** Whether this process is in the foreground. */
    public static boolean isProcessOnForeground() {
        return isForeground(getProcessName());
    }

    /**
     * A null processName matches any entry, so the first entry with foreground importance decides;
     * a non-null one must match exactly. Returns false when the context, the service or the
     * process list is unavailable.
     */
    private static boolean isForeground(String processName) {
        android.app.ActivityManager am = appContext == null ? null : (android.app.ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
            if ((processName == null || TextUtils.equals(info.processName, processName))
                    && info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** The folder a graft product keeps its files in: files/graft/<type>. */
    public static String getGraftRootFilePath(String graftType) {
        // For example, type 'x' gives <filesDir>/graft/x. No directory is created here.
        return appContext.getFilesDir().getAbsolutePath() + "/graft/" + graftType;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static boolean isAutoDebugMode() {
        return autoDebugMode;
    }

    /**
     * 内部版本
     */
    public static boolean isDebug() {
        // True when either the flag set through setDebug or the separate debugMode flag is on.
        return isDebugApp() || isDebugMode();
    }

    public static boolean isDebugApp() {
        return debugApp;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }


    /**
     * 使用系统页面
     */
    public static boolean isDefaultPageMode() {
        return defaultPageMode;
    }

    public static void setDebug(boolean debug) {
        BBHelper.debugApp = debug;
    }

    public static void setPackageName(String packageName) {
        BBHelper.packageName = packageName;
    }

    public static void setProcessName(String processName) {
        BBHelper.processName = processName;
    }

    /** Logs print in debug builds only. */
    public static boolean printLog() {
        return isDebug();
    }

    /** Simple name of the class at this depth of the current thread's stack ("" if none). */
    public static String getStackClassName(int depth) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // An out-of-range depth gives an empty string instead of throwing.
        if (depth < 0 || depth >= stack.length) {
            return "";
        }
        String name = stack[depth].getClassName();
        // Keeps the text after the last dot, so 'a.b.Foo' becomes 'Foo'. A name with no dot is
        // returned whole, because lastIndexOf gives -1 and the substring then starts at 0.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
