package com.ralbetec.android.base.util;

import android.util.Log;

import com.ralbetec.android.base.BBModuleManager;

/**
 * Short log calls. With one argument the tag is "L"; with more, the first is the tag and the rest
 * are joined with spaces (a Throwable at the end is printed with its stack). Debug and info lines
 * show only when BBModuleManager runs in debug mode; errors always show.
 */
public final class L {

    private static final String TAG = "L";

    private L() {
    }

    static String join(Object[] parts, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < parts.length; i++) {
            if (i == parts.length - 1 && parts[i] instanceof Throwable && i > from) {
                break;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    static void out(int priority, boolean always, Object... parts) {
        if (!always && !BBModuleManager.isDebug()) {
            return;
        }
        if (parts == null || parts.length == 0) {
            return;
        }
        String tag = parts.length == 1 ? TAG : String.valueOf(parts[0]);
        String msg = parts.length == 1 ? String.valueOf(parts[0]) : join(parts, 1);
        Object last = parts[parts.length - 1];
        if (last instanceof Throwable) {
            msg = msg + '\n' + Log.getStackTraceString((Throwable) last);
        }
        Log.println(priority, tag, msg);
    }

    public static void d(Object... parts) {
        out(Log.DEBUG, false, parts);
    }

    public static void i(Object... parts) {
        out(Log.INFO, false, parts);
    }

    public static void w(Object... parts) {
        out(Log.WARN, false, parts);
    }

    public static void e(Object... parts) {
        out(Log.ERROR, true, parts);
    }

    public static void log(Object... parts) {
        out(Log.DEBUG, false, parts);
    }

    public static void debug(Object... parts) {
        out(Log.DEBUG, false, parts);
    }

    public static void info(Object... parts) {
        out(Log.INFO, false, parts);
    }

    public static void print(Object... parts) {
        out(Log.DEBUG, false, parts);
    }

    public static void logMessage(Object... parts) {
        out(Log.DEBUG, false, parts);
    }

    public static void goto_(Object... parts) {
        out(Log.DEBUG, false, parts);
    }

    public static void case_(Object... parts) {
        out(Log.DEBUG, false, parts);
    }

    /**
     * Logs the parts and returns the logged message.
     */
    public static String getString(Object... parts) {
        out(Log.DEBUG, false, parts);
        return parts == null ? "" : join(parts, parts.length > 1 ? 1 : 0);
    }

    public static void addLog(Object... parts) {
        out(Log.INFO, false, parts);
    }

    public static void logException(Throwable t) {
        if (t != null) {
            Log.e(TAG, Log.getStackTraceString(t));
        }
    }
}
