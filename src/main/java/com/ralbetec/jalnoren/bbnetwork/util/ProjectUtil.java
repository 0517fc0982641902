package com.ralbetec.jalnoren.bbnetwork.util;

import com.ralbetec.jalnoren.kids.BuildConfig;

/**
 * Facts about this build of the app, from its BuildConfig.
 */
public class ProjectUtil {

    /**
     * This build is the overseas (Google Play) one: it uses UMP consent, Play billing and the
     * overseas config, so it counts as international.
     */
    public static boolean isInternationalApp() {
        return true;
    }

    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
