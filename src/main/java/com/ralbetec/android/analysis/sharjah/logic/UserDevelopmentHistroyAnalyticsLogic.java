package com.ralbetec.android.analysis.sharjah.logic;

import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;

/**
 * Development-history analytics: runs only with openDevelopmentHistoryAnalytics, which this app
 * sets false (PluginSharjah), so it keeps nothing.
 */
public class UserDevelopmentHistroyAnalyticsLogic {
    public void syncFilterDevelopmentHistoryToList(UserBehaviorEntry entry, String eventType) {
    }

    public void coerceUploadReport() {
    }
}
