package com.ralbetec.android.util;

import android.app.Activity;
import android.view.View;

/**
 * System bar visibility.
 */
public final class BarUtils {

    private BarUtils() {
    }

    public static void setNavBarVisibility(Activity activity, boolean visible) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int ui = decor.getSystemUiVisibility();
        // Showing clears both flags and hiding sets them, leaving every other system UI flag
        // untouched; sticky immersive lets a swipe reveal the bar briefly.
        decor.setSystemUiVisibility(visible ? ui & ~flags : ui | flags);
    }
}
