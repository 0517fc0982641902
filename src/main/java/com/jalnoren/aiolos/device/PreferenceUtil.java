/*
 * Every read and write goes through prefs to the one file. Writes use apply, so a later get sees
 * the value at once while the disk write finishes in the background.
 */
package com.jalnoren.aiolos.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.aiolos.AiolosCore;

/**
 * Aiolos's own small values (flags, times, tags) in shared preferences "aiolos_sp". The forms
 * without a context use the application Aiolos started with.
 */
public class PreferenceUtil {
    private static SharedPreferences prefs(Context context) {
        // A null context falls back to AiolosCore's application, which stays null until
        // AiolosCore.init runs, so these calls throw a NullPointerException before a successful
        // Aiolos.startup.
        return (context != null ? context : AiolosCore.getInstance().getContext())
                .getSharedPreferences("aiolos_sp", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    public static void putString(String key, String value) {
        putString(null, key, value);
    }

    public static void remove(String key) {
        // remove has only the context-free form, so it always acts on the started application's
        // file.
        prefs(null).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A key stored with another type, for example by putString, makes this read throw
     * ClassCastException instead of returning defValue.
     */
    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
