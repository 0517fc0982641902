package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's ad requests by tag (placement and scene), so stats of a show can find the request
 * it belongs to.
 */
public class AdPlacementRequestObjectManager {

    private static final AdPlacementRequestObjectManager INSTANCE = new AdPlacementRequestObjectManager();
    private final ConcurrentHashMap<String, BBaseAd> mObjects = new ConcurrentHashMap<>();

    public static AdPlacementRequestObjectManager getInstance() {
        return INSTANCE;
    }

    public void putAdPlacementObject(String tag, BBaseAd ad) {
        if (tag != null && ad != null) {
            mObjects.put(tag, ad);
        }
    }

    public BBaseAd getAdPlacementObject(String tag) {
        return tag == null ? null : mObjects.get(tag);
    }

    public void removeAdPlacementObject(String tag) {
        if (tag != null) {
            mObjects.remove(tag);
        }
    }
}
