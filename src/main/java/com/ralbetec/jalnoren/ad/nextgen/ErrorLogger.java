package com.ralbetec.jalnoren.ad.nextgen;

import android.util.Log;

/**
 * Logs an error message where a caller met a state it cannot go on from (a missing view, a null
 * argument); the caller then returns null or throws by itself. Every name logs the same way.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logError(String message) {
        log(message);
    }

    public static void e(String message) {
        log(message);
    }

    public static void error(String message) {
        log(message);
    }

    public static void fail(String message) {
        log(message);
    }

    public static void report(String message) {
        log(message);
    }

    public static void reportNull(String message) {
        log(message);
    }

    public static void check(String message) {
        log(message);
    }

    public static void checkNotNull(String message) {
        log(message);
    }

    public static void logMissingView(String message) {
        log(message);
    }

    public static void throwException(String message) {
        log(message);
    }
}
