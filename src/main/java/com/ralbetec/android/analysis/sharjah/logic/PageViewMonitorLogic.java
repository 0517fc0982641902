package com.ralbetec.android.analysis.sharjah.logic;

import android.app.Activity;

/**
 * Page-view heat monitor: runs only with pageViewsMonitor, which this app sets false
 * (PluginSharjah), so it keeps nothing.
 */
public class PageViewMonitorLogic {
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void jumpOutOfPager() {
    }

    public void coerceUploadReport() {
    }
}
