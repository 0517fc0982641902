/*
 * Static logging front end over Timber. Each level method (i, w, e, v, d) passes its
 * android.util.Log priority to timberPrint. timberPrint stops if the category's showLog flag is
 * false, puts the module prefix in front of the message and sends it to Timber under the module
 * tag, with the varargs as format arguments. releaseLogI goes straight to android.util.Log
 * instead, so it does not use Timber or the showLog flag.
 */
package com.jalnoren.utils.log;

import android.annotation.SuppressLint;
import android.util.Log;

import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class KidsLogUtil {

    private static boolean isLoggable(@Nullable String tag, int level) {
        return isLoggable(level);
    }

    /**
     * Returns true for every level, so here only the showLog flag filters; any further filtering
     * is left to the planted Timber tree.
     */
    private static boolean isLoggable(int level) {
        return true;
    }

    private static void timberPrint(int level, KidsLogTag kidsLogTag, String log, Object... errorMm) {

        if (!isLoggable(kidsLogTag.getModuleLogTag(), level)) {
            return;
        }
        if (!kidsLogTag.isShowLog()) {
            return;
        }
        // The prefix becomes part of the format string that Timber fills from errorMm. For
        // example, Home with "loaded %s" gives "【首页】loaded %s".
        String logStr = kidsLogTag.getModuleLogName() + log;
        switch (level) {
            case Log.VERBOSE:
                Timber.tag(kidsLogTag.getModuleLogTag()).v(logStr, errorMm);
                break;
            case Log.INFO:
                Timber.tag(kidsLogTag.getModuleLogTag()).i(logStr, errorMm);
                break;
            case Log.DEBUG:
                Timber.tag(kidsLogTag.getModuleLogTag()).d(logStr, errorMm);
                break;
            case Log.WARN:
                Timber.tag(kidsLogTag.getModuleLogTag()).w(logStr, errorMm);
                break;
            case Log.ERROR:
                Timber.tag(kidsLogTag.getModuleLogTag()).e(logStr, errorMm);
                break;
            // The public methods only pass the five levels above, so this branch is reached only
            // by an unrecognised priority, which is logged as debug.
            default:
                Timber.tag(kidsLogTag.getModuleLogTag()).d(logStr, errorMm);
        }
    }

    public static void printStackTrace(Throwable e) {
    }

    public static void i(KidsLogTag kidsLogTag, String log, Object... errorMm) {
        timberPrint(Log.INFO, kidsLogTag, log, errorMm);
    }

    public static void w(KidsLogTag kidsLogTag, String log, Object... errorMm) {
        timberPrint(Log.WARN, kidsLogTag, log, errorMm);
    }

    public static void e(KidsLogTag kidsLogTag, String log, Object... errorMm) {
        timberPrint(Log.ERROR, kidsLogTag, log, errorMm);
    }

    public static void v(KidsLogTag kidsLogTag, String log, Object... errorMm) {
        timberPrint(Log.VERBOSE, kidsLogTag, log, errorMm);
    }

    public static void d(KidsLogTag kidsLogTag, String log, Object... errorMm) {
        timberPrint(Log.DEBUG, kidsLogTag, log, errorMm);
    }

    @SuppressLint("LogNotTimber")
    public static void releaseLogI(String msg) {
        KidsLogTag rtag = KidsLogTag.RELEASE_TAG;
        Log.i(rtag.getModuleLogTag(), rtag.getModuleLogName() + msg);
    }

}
