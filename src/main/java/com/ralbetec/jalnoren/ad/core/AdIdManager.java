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
}
