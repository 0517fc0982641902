/*
 * Forwards market SDK logging to LogUtil; printLog always logs at info level, while log passes the
 * given level through.
 */
package com.ralbetec.jalnoren.bbmarket.util;

/** Logging for the market SDK. */
public class MarketCommonUtil {
    public static void log(String level, String tag, String msg) {
        LogUtil.log(level, tag, msg);
    }

    public static void printLog(String tag, String msg) {
        LogUtil.log("i", tag, msg);
    }
}
