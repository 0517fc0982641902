/*
 * Sends every toast call through show, which keeps one shared Toast in current. Each new toast
 * first cancels the previous one, then is created and shown from a task run through
 * UIUtil.postTaskSafely. The toast and showToast methods are aliases of each other, and the int
 * overloads resolve a string id before showing.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * Short and long toasts by text or string id, shown on the main thread; a new toast replaces the
 * one showing. debugToast shows only in debug builds.
 */
public class ToastUtil {
    /**
     * Holds the last toast shown, or null after cancelToast has run.
     */
    private static Toast current;

    public static void showToastShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(int stringId) {
        show(UIUtil.getString(stringId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToastLong(int stringId) {
        show(UIUtil.getString(stringId), Toast.LENGTH_LONG);
    }

    public static void toastShort(String msg) {
        showToastShort(msg);
    }

    public static void toastShort(int stringId) {
        showToastShort(stringId);
    }

    public static void toastLong(String msg) {
        showToastLong(msg);
    }

    public static void toastLong(int stringId) {
        showToastLong(stringId);
    }

    public static void debugToast(String msg) {
        if (BBHelper.isDebug()) {
            showToastShort(msg);
        }
    }

    private static void show(String msg, int duration) {
        // A null message or a missing app context drops the toast silently instead of failing.
        if (msg == null || BBHelper.getAppContext() == null) {
            return;
        }
        // Cancel, create and show run as one task, so the old toast is cancelled before the new
        // one appears.
        UIUtil.postTaskSafely(() -> {
            cancelToast();
            current = Toast.makeText(BBHelper.getAppContext(), msg, duration);
            current.show();
        });
    }

    public static void cancelToast() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
