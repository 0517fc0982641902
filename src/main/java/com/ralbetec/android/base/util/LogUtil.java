package com.ralbetec.android.base.util;

import android.util.Log;

/**
 * Module log calls, same rules as {@link L}: the first of several arguments is the tag; the
 * *Object forms log a single message of any type.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void error(Object... parts) {
        L.out(Log.ERROR, true, parts);
    }

    public static void errorObject(Object... parts) {
        L.out(Log.ERROR, true, parts);
    }

    public static void info(Object... parts) {
        L.out(Log.INFO, false, parts);
    }

    public static void infoObject(Object... parts) {
        L.out(Log.INFO, false, parts);
    }

    public static void debug(Object... parts) {
        L.out(Log.DEBUG, false, parts);
    }

    public static void debugObject(Object... parts) {
        L.out(Log.DEBUG, false, parts);
    }

    public static void log(Object... parts) {
        L.out(Log.DEBUG, false, parts);
    }

    public static void d(Object... parts) {
        L.out(Log.DEBUG, false, parts);
    }

    public static void i(Object... parts) {
        L.out(Log.INFO, false, parts);
    }
}
