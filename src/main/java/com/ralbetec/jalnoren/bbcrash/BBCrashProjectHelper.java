package com.ralbetec.jalnoren.bbcrash;

import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * The product and project ids the crash collector's header sends (BBCrashAesHeader): the app's own,
 * from its manifest meta-data through ProjectHelper.
 */
public final class BBCrashProjectHelper {

    private BBCrashProjectHelper() {
    }

    public static long getProductID() {
        return ProjectHelper.getBusinessProductID();
    }

    public static long getProjectID() {
        return ProjectHelper.getProjectID();
    }
}
