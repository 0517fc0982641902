/*
 * Static logging facade. The levelled calls (e, d, i, logError, logC, format, and the two-argument
 * log) all go through log(priority, ...). That method drops the message unless the tag's isShowLog
 * is true, puts the tag's module name in front, and passes it to Timber under the tag's module
 * tag. logRelease and logMessage skip that path and write to android.util.Log at info level. The
 * Throwable overloads all end in printException, which prints the stack trace.
 */
package com.jalnoren.color.utils.log;

import android.util.Log;

import com.jalnoren.color.utils.KidsAppUtil;

import timber.log.Timber;

/**
 * 日志工具类
 */
public class KidsLogUtil {

    public static void e(KidsLogTag logTag, String log, Object... args) {
        log(Log.ERROR, logTag, log, args);
    }

    /**
     * 打印异常日志
     *
     * @param Throwable 异常
     */
    public static void printException(Throwable Throwable) {
        // A null throwable is ignored without throwing.
        if (Throwable == null) {
            return;
        }
        Throwable.printStackTrace();
        int reportLevel = KidsAppUtil.reportLevel;
    }

    /**
     * 全局打点的日志
     */
    public static void logRelease(String log) {
        KidsLogTag logTag = KidsLogTag.RELEASE_TAG;
        // Written at info level whatever isShowLog reports for RELEASE_TAG, and without going
        // through any Timber tree.
        Log.i(logTag.getModuleLogTag(), logTag.getModuleLogName() + log);
    }

    /**
     * 打印日志
     */
    public static void log(int priority, KidsLogTag logTag, String log, Object... args) {
        logTag.getModuleLogTag();
        // The filter is per tag and comes before any formatting, so a hidden tag's message never
        // reaches Timber.
        if (!logTag.isShowLog()) {
            return;
        }
        // The module name becomes part of the pattern that Timber receives together with args.
        String printContent = logTag.getModuleLogName() + log;
        switch (priority) {
            case Log.VERBOSE:// 2
                Timber.tag(logTag.getModuleLogTag()).v(printContent, args);
                break;
            case Log.DEBUG:// 3
                Timber.tag(logTag.getModuleLogTag()).d(printContent, args);
                break;
            case Log.INFO:// 4
                Timber.tag(logTag.getModuleLogTag()).i(printContent, args);
                break;
            case Log.WARN:// 5
                Timber.tag(logTag.getModuleLogTag()).w(printContent, args);
                break;
            case Log.ERROR:// 6
                Timber.tag(logTag.getModuleLogTag()).e(printContent, args);
                break;
            // Any priority outside 2 to 6, for example Log.ASSERT (7), falls back to debug.
            default:
                Timber.tag(logTag.getModuleLogTag()).d(printContent, args);
                break;
        }
    }

    public static void log(KidsLogTag logTag, String log) {
        // No args are given, so Timber receives an empty varargs array.
        log(Log.DEBUG, logTag, log);
    }

    public static void d(KidsLogTag logTag, String log, Object... args) {
        log(Log.DEBUG, logTag, log, args);
    }

    public static void i(KidsLogTag logTag, String log, Object... args) {
        log(Log.INFO, logTag, log, args);
    }

    public static void logError(KidsLogTag logTag, String log, Object... args) {
        log(Log.ERROR, logTag, log, args);
    }

    /** Same as log with the priority first (community and analytics callers). */
    public static void logC(int priority, KidsLogTag logTag, String log, Object... args) {
        log(priority, logTag, log, args);
    }

    public static void format(int priority, KidsLogTag logTag, String log, Object... args) {
        log(priority, logTag, log, args);
    }

    public static void logMessage(String log) {
        logRelease(log);
    }

    public static void e(Throwable throwable) {
        printException(throwable);
    }

    public static void exception(Throwable throwable) {
        printException(throwable);
    }

    public static void logException(Throwable throwable) {
        printException(throwable);
    }
}
