/*
 * Static logging helpers driven by an ILog. Each level method asks the ILog for the message text
 * through getFormat and passes it, with the ILog's main tag and the caller's args, to the matching
 * KidsLogUtil method. That KidsLogTag's showLog flag therefore still decides the output.
 * withSubTag builds a sub-tag prefix, and logException prints stack traces only in debug mode.
 */
package com.jalnoren.utils.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.BBHelper;

public final class LogHelper {

    /**
     * 返回日志主题
     */
    public static String getDefaultTag(ILog log) {
        return "";
    }

    /**
     * 是否允许打印日志
     */
    public static boolean isEnabled(ILog log) {
        return true;
    }

    /**
     * 在消息前加上子主题
     *
     * @return 加上子主题后的消息
     */
    public static String withSubTag(ILog log, String format) {
        // TextUtils.isEmpty also treats null as empty, so a missing sub-tag leaves the message
        // unchanged.
        if (TextUtils.isEmpty(log.subTag())) {
            return format;
        }
        // For example, sub-tag "Pay" with format "x=%d" gives "【Pay】x=%d" when appendBracket is
        // true and "Payx=%d" when it is false.
        if (log.appendBracket()) {
            return "【" + log.subTag() + "】" + format;
        }
        return log.subTag() + format;
    }

    /**
     * 打印 debug 日志
     */
    public static void debug(ILog log, String message, @Nullable Object... args) {
        String format = log.getFormat(message);
        KidsLogUtil.d(log.mainTag(), format, args);
    }

    /**
     * 打印 info 日志
     *
     * @param message 消息，使用占位符
     * @param args    占位符值
     */
    public static void info(ILog log, String message, @Nullable Object... args) {
        String format = log.getFormat(message);
        KidsLogUtil.i(log.mainTag(), format, args);
    }

    /**
     * 打印 error 日志
     *
     * @param message 消息，使用占位符
     * @param args    占位符值
     */
    public static void error(ILog log, String message, @Nullable Object... args) {
        String format = log.getFormat(message);
        KidsLogUtil.e(log.mainTag(), format, args);
    }

    /**
     * 打印警告信息
     *
     * @param message 信息
     * @param args    参数列表
     */
    public static void warn(ILog log, String message, @Nullable Object... args) {
        String format = log.getFormat(message);
        KidsLogUtil.w(log.mainTag(), format, args);
    }

    /**
     * 异常日志，仅在 debug 模式下输出
     *
     * @param tr 异常
     */
    public static void logException(ILog log, @Nullable Throwable tr) {
        // The debug check comes first, so outside debug mode even a non-null throwable is ignored.
        if (BBHelper.isDebug()) {
            if (tr == null) {
                return;
            }
            // The trace is logged under KidsLogTag.Exception, not under the main tag of the ILog
            // passed in.
            KidsLogUtil.e(KidsLogTag.Exception, Log.getStackTraceString(tr));
        }
    }
}
