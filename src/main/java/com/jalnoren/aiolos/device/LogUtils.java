/*
 * Every method funnels into log(String). It reads the static AiolosConfig.isDebug flag, set by
 * AiolosCore.init, on each call, so nothing is printed before startup or while debug is off.
 */
package com.jalnoren.aiolos.device;

import com.jalnoren.aiolos.AiolosConfig;
import com.ralbetec.android.base.util.LogUtil;

/**
 * Aiolos log lines (tag "aiolos"); written only in debug mode.
 */
public class LogUtils {
    public static void d(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void log(String title, String msg) {
        log(title + msg);
    }

    public static void log(String msg) {
        if (AiolosConfig.isDebug) {
            LogUtil.d("aiolos", msg);
        }
    }
}
