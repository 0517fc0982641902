package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.List;

/** Keeps the installed state of the recommended apps while the SDK tracks them (enabled by its init). */
public class InstalledAppTracker {

    private static final InstalledAppTracker INSTANCE = new InstalledAppTracker();

    public boolean enabled;
    public List<String> packageList;

    public static InstalledAppTracker getInstance() {
        return INSTANCE;
    }

    /** A package is tracked when it is one of the recommended apps. */
    public static boolean isTrackedPackage(String packageName) {
        for (Object item : ClickActionManager.getInstance().recommendsList) {
            if (item != null && packageName.equals(((RecommendsBean) item).getPackageNameKey())) {
                return true;
            }
        }
        return false;
    }
}
