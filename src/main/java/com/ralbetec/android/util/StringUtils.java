/*
 * Null-safe emptiness test, plus a string-resource lookup that returns "" until Utils holds an
 * application.
 */
package com.ralbetec.android.util;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String getString(int resId) {
        return Utils.getApp() == null ? "" : Utils.getApp().getString(resId);
    }
}
