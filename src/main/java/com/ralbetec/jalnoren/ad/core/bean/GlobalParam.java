/*
 * Static fields shared by the whole process. Nothing here assigns the primitives or the string, so
 * until the config writes them they read false, 0 and null.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide ad settings, filled from the config's global settings
 * (BBAdPlatformStrategy.globalParamParse); each keeps its default until the config names it.
 */
public class GlobalParam {
    public static boolean isAdult;
    public static boolean isAdHapBlock;
    public static boolean isAdFuse;
    public static int adFuseThreshold;
    public static boolean isAdQualitySDKSwitch;
    public static boolean isGroMoreSwitch;
    public static boolean isCollectInstalledAppsEnabled;
    public static boolean isAutoSizeAdaptation;
    public static boolean csj_disable_supportMultiProcess;
    public static boolean bannerDisableRetry;
    public static int bannerRetryCooldown;
    public static boolean bannerInvalidEnable;
    public static int bannerInvalidMinute;
    public static int interstitialRetryNumber;
    public static int batchSendMaxCount;
    public static String pdd_url;
    /**
     * Both collections are created up front, so readers never see null, and their concurrent types
     * let the config fill them while other threads read.
     */
    public static ConcurrentHashMap<String, String> adxApiAdblockSettings = new ConcurrentHashMap<>();
    public static CopyOnWriteArrayList<String> errorInfoRegexFilters = new CopyOnWriteArrayList<>();
}
