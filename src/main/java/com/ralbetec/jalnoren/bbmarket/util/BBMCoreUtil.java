package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbmarket.common.Constants;

/** The market SDK's environment: the app's context and package, and where it runs (Google's market unless set). */
public class BBMCoreUtil {
    public static int runEnvironment = Constants.RunEnvironment.GOOGLE;

    public static Context getContext() {
        return BBModuleManager.getContext();
    }

    public static String getPackageName() {
        Context context = getContext();
        return context == null ? null : context.getPackageName();
    }

    public static boolean isDomestic() {
        return runEnvironment == Constants.RunEnvironment.DOMESTIC;
    }
}
