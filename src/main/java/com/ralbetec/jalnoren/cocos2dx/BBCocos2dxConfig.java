package com.ralbetec.jalnoren.cocos2dx;

import android.text.TextUtils;

/**
 * Settings of the Cocos2d-x engine: the channel code and switch given at init, and the path of the
 * engine's native library when a downloaded one is used. initCocos2dx loads that library (the
 * path, else the bundled libcocos2dcpp.so) once per process.
 */
public class BBCocos2dxConfig {
    private static String chCode;
    private static boolean enable;
    private static String cocos2dxSoPath;
    private static boolean initialized;

    public static void init(String chCode, boolean enable) {
        BBCocos2dxConfig.chCode = chCode;
        BBCocos2dxConfig.enable = enable;
    }

    public static void setCocos2dxSoPath(String soPath) {
        cocos2dxSoPath = soPath;
    }

    public static synchronized void initCocos2dx() {
        if (initialized) {
            return;
        }
        if (!TextUtils.isEmpty(cocos2dxSoPath)) {
            System.load(cocos2dxSoPath);
        } else {
            System.loadLibrary("cocos2dcpp");
        }
        initialized = true;
    }

    public static String getChCode() {
        return chCode;
    }

    public static boolean isEnable() {
        return enable;
    }
}
