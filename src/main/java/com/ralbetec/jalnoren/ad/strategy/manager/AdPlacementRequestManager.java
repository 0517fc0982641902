/*
 * Holds the ad config and serves it by placement id. getAds fetches the config from the ad server
 * on a work thread. setAdAllPlacement then swaps the cached placements to match the new config,
 * and only after that does the listener hear success. Loads read single placements through
 * getAdPlacementInCache. The remaining getters read the whole config and fall back to null, an
 * empty list or zero before any config has been saved.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdErrorFeatures;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.bean.SelfMediaAppInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ad config (every placement with its units) and where it comes from: the ad server
 * (NetApi.getAds). When it answers nothing the config stays empty: getAds fails and every
 * placement is without units, which the loads report as no fill.
 */
public class AdPlacementRequestManager {

    /** How getAds waits for the server's answer. */
    public enum GetAdsStrategy {
        SUB_PS_LOAD_WAIT,
        SUB_PS_LOAD_NO_WAIT
    }

    /**
     * Of these callbacks, getAds calls only success and fail.
     */
    public interface PlacementLoadListener {
        void success(AdAllPlacement adAllPlacement);

        void fail(AdError adError);

        void overTimeSuccess(AdAllPlacement adAllPlacement);

        void onSpUpdated();
    }

    /**
     * Volatile together with the double check in getInstance, so a thread that sees a non-null
     * instance also sees it fully built.
     */
    private static volatile AdPlacementRequestManager instance;
    /**
     * Keyed by placement id. It is read from load threads while getAds updates it on a work
     * thread.
     */
    private final ConcurrentHashMap<String, AdPlacement> mAdPlacementHashMap = new ConcurrentHashMap<>();
    private AdAllPlacement mAdAllPlacement;

    private AdPlacementRequestManager(Context context) {
    }

    public static AdPlacementRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPlacementRequestManager.class) {
                if (instance == null) {
                    instance = new AdPlacementRequestManager(context);
                }
            }
        }
        return instance;
    }

    /** Asks the ad server for the config; the listener hears the answer or the failure on a work thread. */
    public void getAds(GetAdsStrategy strategy, PlacementLoadListener listener, IThirdAnalyticsEventRecorder recorder) {
        // The zero delay only moves the request off the caller's thread; the listener is called on
        // the work thread.
        ThreadHelper.postWorkThread(() -> {
            AdAllPlacement saved = null;
            try {
                // A thrown exception is logged and handled like an empty answer.
                saved = NetApi.get().getAds();
            } catch (Exception e) {
                LogUtil.e(() -> "getAds", e);
            }
            if (saved != null) {
                // The cache is filled before success, so a listener that loads right away finds
                // its placements.
                setAdAllPlacement(saved);
                if (listener != null) {
                    listener.success(saved);
                }
                return;
            }
            LogUtil.i("SDK", () -> "getAds: no ad config");
            if (listener != null) {
                // On failure the cached placements are left as they were, so a previously saved
                // config stays in use.
                listener.fail(ErrorCode.getErrorCode("404"));
            }
        }, 0L);
    }

    private void setAdAllPlacement(AdAllPlacement adAllPlacement) {
        mAdAllPlacement = adAllPlacement;
        // Placements that are null or have a null id are skipped. For a repeated id, the later
        // placement wins.
        Map<String, AdPlacement> fresh = new HashMap<>();
        if (adAllPlacement != null && adAllPlacement.getPlaces() != null) {
            for (AdPlacement placement : adAllPlacement.getPlaces()) {
                if (placement != null && placement.getPlacementId() != null) {
                    fresh.put(placement.getPlacementId(), placement);
                }
            }
        }
        // Adding before removing means a placement kept in both configs never disappears for a
        // concurrent reader. For example, old {1,2} and new {2,3} give {1,2,3} after putAll and
        // {2,3} after retainAll.
        mAdPlacementHashMap.putAll(fresh);
        mAdPlacementHashMap.keySet().retainAll(fresh.keySet());
    }

    /** The config last saved from the server; none was ever saved in this build. */
    public AdAllPlacement getAdAllPlacementFromSP() {
        return null;
    }

    /** The config bundled with the app; none is bundled. */
    public AdAllPlacement getAdAllPlacementFromAssets() {
        return null;
    }

    public AdPlacement getAdPlacementInCache(String placementId) {
        // A null id returns null here, because ConcurrentHashMap.get throws on a null key.
        return placementId == null ? null : mAdPlacementHashMap.get(placementId);
    }

    public ConcurrentHashMap<String, AdPlacement> getAdPlacementHashMap() {
        // Returns the live map itself, so changes made through it alter the cache.
        return mAdPlacementHashMap;
    }

    /** The placements of the config that have units, with their show settings, and every placement by id. */
    public Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> getAvailablePlacementIdList(AdAllPlacement adAllPlacement) {
        Map<Integer, BPlacementConfig> available = new HashMap<>();
        Map<Integer, AdPlacement> placements = new HashMap<>();
        if (adAllPlacement != null && adAllPlacement.getPlaces() != null) {
            for (AdPlacement placement : adAllPlacement.getPlaces()) {
                try {
                    // Ids must parse as ints. "12" is kept, while "home" throws, is logged and
                    // skipped, and so is a null placement.
                    int id = Integer.parseInt(placement.getPlacementId());
                    placements.put(id, placement);
                    // Every parsed placement goes into the second map, but only those with units
                    // get a BPlacementConfig.
                    if (placement.getAdUnitList() != null && !placement.getAdUnitList().isEmpty()) {
                        available.put(id, new BPlacementConfig(placement));
                    }
                } catch (Exception e) {
                    LogUtil.e(() -> "getAvailablePlacementIdList", e);
                }
            }
        }
        return new Pair<>(available, placements);
    }

    public CopyOnWriteArrayList<ConfigSettingInfo> getConfigInfos() {
        return mAdAllPlacement != null ? mAdAllPlacement.getConfigInfos() : null;
    }

    public CopyOnWriteArrayList<SelfMediaAppInfo> getAppInfo() {
        // Unlike the other getters, this returns an empty list instead of null before any config
        // is saved.
        return mAdAllPlacement != null ? mAdAllPlacement.getAppInfoList() : new CopyOnWriteArrayList<>();
    }

    public AdErrorFeatures getAdErrorFeatures() {
        return mAdAllPlacement != null ? mAdAllPlacement.getAdErrorFeatures() : null;
    }

    public int getCrashLatestVerID() {
        return mAdAllPlacement != null ? mAdAllPlacement.getCrashLatestVerID() : 0;
    }
}
