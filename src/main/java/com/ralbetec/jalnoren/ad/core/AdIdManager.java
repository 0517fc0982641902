package com.ralbetec.jalnoren.ad.core;

/**
 * Swaps an ad unit's ids for the network's demo ids when the app asks for demo ads
 * (AdConfig.isUseDemoIdForApp). No network here has demo ids, so the ids stay as they are.
 */
public class AdIdManager {

    /**
     * {appId, unitId} to use instead, or null to keep both.
     */
    public static String[] enableUseDemoId(String appId, String unitId, int hybridType,
                                           AdParam.Base adParam, AdProviderType adProviderType) {
        return null;
    }

    /** The app id to init the network with; without demo ids it is the configured one. */
    public static String getAppId(String appId, AdProviderType adProviderType) {
        return appId;
    }

    public static String getAppKey(String appKey, AdProviderType adProviderType) {
        return appKey;
    }
}
