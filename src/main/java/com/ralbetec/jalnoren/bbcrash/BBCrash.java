package com.ralbetec.jalnoren.bbcrash;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.ThreadTask;

/**
 * 崩溃收集入口 (written from its callers: PluginCrash and this package). It keeps the process,
 * module and version every report carries and the log directory, and posts app and game exception
 * messages through ManualExceptionStore (one JSON file per module) and BBCrashSubmit (the upload
 * from the main process, at init and when the app goes to the background).
 * Native (NDK) crash capture needs the library's native code, which has no build for the JVM:
 * init says so in the log and runs the Java side only.
 */
public final class BBCrash {

    public static volatile boolean initialized;
    public static String processName;
    public static String mainProcessName;
    public static String moduleName;
    public static long defaultAppVersionCode;
    public static String defaultAppVersion = "";
    public static final Logger logger = new Logger();

    static volatile boolean abroad;
    static String logDir;
    static String[] uiProcessNames = new String[0];
    /** From the server config: whether reports are checked, whether device info goes encrypted. */
    static volatile boolean checkEnabled = true;
    static volatile boolean deviceInfoEncrypt;
    /** Custom data (setCustomData), sent with each later report as its TraceArg. */
    static final Map<String, String> customData = new ConcurrentHashMap<>();

    private BBCrash() {
    }

    /** 初始化参数 */
    public static class InitParameters {
        String[] uiProcessNames = new String[0];
        boolean abroad;

        /** Processes that show UI besides the main one (the game processes); each has its own module. */
        public InitParameters setUiProcessNames(String... names) {
            uiProcessNames = names == null ? new String[0] : names;
            return this;
        }

        /** 境外：reports go to the abroad URL (BBCrashConstants). */
        public InitParameters setAbroad(boolean abroad) {
            this.abroad = abroad;
            return this;
        }
    }

    public static class Logger {
        public void w(String tag, String msg, Throwable t) {
            Log.w(tag, msg, t);
        }
    }

    /**
     * Returns an Errno code. Runs once per process; later calls answer OK.
     */
    public static synchronized int init(Context context, InitParameters params) {
        if (context == null) {
            return Errno.CONTEXT_IS_NULL;
        }
        if (initialized) {
            return Errno.OK;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (params == null) {
            params = new InitParameters();
        }
        abroad = params.abroad;
        uiProcessNames = params.uiProcessNames;
        mainProcessName = app.getPackageName();
        processName = BBHelper.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = mainProcessName;
        }
        // The main process reports as "app"; another process by its own name (":world_game" -> "world_game").
        moduleName = processName.equals(mainProcessName) ? "app"
                : processName.substring(processName.lastIndexOf(':') + 1);
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(mainProcessName, 0);
            defaultAppVersion = info.versionName == null ? "" : info.versionName;
            defaultAppVersionCode = info.versionCode;
        } catch (Exception e) {
            logger.w("bbCrash", "no package info", e);
        }
        File dir = new File(app.getFilesDir(), "bbcrash");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        logDir = dir.getAbsolutePath();

        // Activity traces and foreground state; the main process submits when the app goes to the background.
        ActivityMonitor monitor = ActivityMonitor.INSTANCE;
        monitor.activities = new LinkedList<>();
        monitor.traces = new LinkedList<>();
        if (processName.equals(mainProcessName)) {
            monitor.config = new ThreadTask(BBCrash.class);
        }
        if (app instanceof Application && (monitor.config != null || Arrays.asList(uiProcessNames).contains(processName))) {
            ((Application) app).registerActivityLifecycleCallbacks(new ActivityLifecycleMonitor(monitor));
        }
        Log.w("bbCrash", "native crash capture is off: its native library does not exist for this platform");
        initialized = true;
        // What an earlier run left goes up now.
        BBCrashSubmit.submitErrorData();
        return Errno.OK;
    }

    public static boolean isAbroad() {
        return abroad;
    }

    /** The log directory, or null before init. */
    public static String getLogDir() {
        return logDir;
    }

    public static void setServerConfig(boolean isCheckEnabled, boolean isDeviceInfoEncrypt) {
        checkEnabled = isCheckEnabled;
        deviceInfoEncrypt = isDeviceInfoEncrypt;
    }

    public static void setCustomData(String key, String value) {
        if (key != null) {
            customData.put(key, value == null ? "" : value);
        }
    }

    /** An app exception the code caught itself (its type, message and stack). */
    public static void postAppExceptionMessage(String errorType, String errMsg, String stackTrace) {
        post(BBErrorType.CUSTOM_ERROR.getValue(), errorType, errMsg, stackTrace);
    }

    /** A game's script exception; game is the game's error type (BBErrorType: C#, Lua, JS). */
    public static void postGameExceptionMessage(int game, String errorType, String errMsg, String stackTrace) {
        post(game, errorType, errMsg, stackTrace);
    }

    /** Kept in this module's file, then sent with the next upload (which starts now in the main process). */
    static void post(int level, String title, String message, String stackTrace) {
        if (!initialized) {
            return;
        }
        long now = System.currentTimeMillis();
        Runtime rt = Runtime.getRuntime();
        String memory = "max=" + rt.maxMemory() + " total=" + rt.totalMemory() + " free=" + rt.freeMemory();
        String store = "";
        try {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            store = "available=" + fs.getAvailableBytes() + " total=" + fs.getTotalBytes();
        } catch (Exception ignored) {
        }
        ArrayList<BBCrashSubmit.PendingException> items = new ArrayList<>();
        items.add(new BBCrashSubmit.PendingException(level, ActivityMonitor.INSTANCE.foreground ? 1 : 0, 1,
                defaultAppVersionCode, now - BBCrashSubmit.startTime.getTime(), now, moduleName, defaultAppVersion,
                title, message, stackTrace, new JSONObject(customData).toString(), "",
                ActivityMonitor.INSTANCE.dumpTraces(), memory, store));
        ManualExceptionStore.mergePendingExceptions(items);
        BBCrashSubmit.submitErrorData();
    }
}
