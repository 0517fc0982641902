package com.ralbetec.jalnoren.bbmarket.util;

import android.util.Log;

/** Logs at the level named by its first letter ("e", "w", else info). */
public class LogUtil {
    public static void log(String level, String tag, String msg) {
        if ("e".equals(level)) Log.e(tag, msg);
        else if ("w".equals(level)) Log.w(tag, msg);
        else Log.i(tag, msg);
    }
}
