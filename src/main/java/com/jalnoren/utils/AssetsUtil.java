package com.jalnoren.utils;

import com.ralbetec.android.base.BBModuleManager;

/**
 * The assets helper, with a read of an asset text file through the app context.
 */
public class AssetsUtil extends com.ralbetec.jalnoren.utils.AssetsUtil {

    public static String getAssetsString(String fileName) {
        return getAssetsString(BBModuleManager.getContext(), fileName);
    }
}
