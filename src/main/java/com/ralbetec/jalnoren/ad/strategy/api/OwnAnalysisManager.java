/*
 * Records show and click analytics for ads whose unit provider type is OWN. Tracking info is kept
 * in one process-wide map, keyed by placement id, unit id and an optional scene. The map sits
 * behind a soft reference, so the garbage collector may drop it under memory pressure;
 * getOwnAnalysisMap then hands out a fresh empty map. ownShowAnalysis seeds the map from the
 * cached ad's helper on first show, removes that cached ad, and records limits, show times and
 * track events. ownClickAnalysis acts only when a show has already stored tracking info under the
 * same key and nothing cleared it since.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.BusinessValidViewClickUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestObjectManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdOperatingProcessTimeRecordManager;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OwnAnalysisManager {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile OwnAnalysisManager      instance; // 单例模式
    private final           Context                 context;
    /**
     * Static and soft-referenced, so every caller shares one map, and the JVM may reclaim it
     * before an OutOfMemoryError.
     */
    private static volatile SoftReference<ConcurrentHashMap<String, AdTrackInfo>> ownAnalysisReference;

    private OwnAnalysisManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to a shorter-lived
        // Context such as an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; the argument is ignored once the instance exists.
     */
    public static OwnAnalysisManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OwnAnalysisManager.class) {
                if (instance == null) {
                    instance = new OwnAnalysisManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清理数据
     */
    public void clear() {
        // Empties the current map if it is still reachable, then drops the reference so the next
        // access builds a new map.
        ConcurrentHashMap<String, AdTrackInfo> cacheMap = (ownAnalysisReference != null) ? ownAnalysisReference.get() : null;
        if (cacheMap != null) {
            cacheMap.clear();
        }
        ownAnalysisReference = null;
    }


    /**
     * Returns null when the key was never stored, or when the map was cleared or collected since.
     */
    public AdTrackInfo getAdTrackInfo(String key) {
        return getOwnAnalysisMap().get(key);
    }

    /**
     * Example: placement "p1", unit "u2", scene "home" gives "p1_u2_home"; a null or empty scene
     * gives "p1_u2".
     */
    private static String generateKey(String placementId, String adUnitId, String scene) {
        if (TextUtils.isEmpty(scene)) {
            return placementId + "_" + adUnitId;
        } else {
            return placementId + "_" + adUnitId + "_" + scene;
        }
    }

    /**
     * Covers two cases: no reference yet, or a reference whose map the GC has cleared. Both yield
     * a new empty map.
     */
    public Map<String, AdTrackInfo> getOwnAnalysisMap() {
        if (ownAnalysisReference == null) {
            ownAnalysisReference = new SoftReference<>(new ConcurrentHashMap<String, AdTrackInfo>());
        }
        ConcurrentHashMap<String, AdTrackInfo> cacheMap = ownAnalysisReference.get();
        if (cacheMap == null) {
            cacheMap = new ConcurrentHashMap<>();
            ownAnalysisReference = new SoftReference<>(cacheMap);
        }
        return cacheMap;
    }

    public void putAdTrackInfo(String key, AdTrackInfo adTrackInfo) {
        getOwnAnalysisMap().put(key, adTrackInfo);
    }

    public void ownShowAnalysis(String autoTag, BAdInfo bAdInfo, int nativeAdViewPosition) {
        AdPlacement.AdUnit adUnit = bAdInfo != null ? bAdInfo.getAdUnit() : null;
        if (adUnit != null && adUnit.getAdProviderType() == AdProviderType.OWN) {
            BBaseAd bbBaseAd = AdPlacementRequestObjectManager.getInstance().getAdPlacementObject(autoTag);

            Context context = BBAdPlatform.getInstance().getContext();
            AdNativeBean adNativeBean = bAdInfo.getAdNativeList().get(nativeAdViewPosition);

            String placementId = adUnit.getPlacementId();
            // With no request object registered for autoTag, the scene is empty and the key falls
            // back to its two-part form.
            String scene = (bbBaseAd == null) ? "" : bbBaseAd.getmParam().getScene();
            String key = generateKey(placementId, adUnit.unitId, scene);
            AdTrackInfo adTrackInfo = getAdTrackInfo(key);
            // On first show for this key, tracking info is borrowed from the cached ad's helper.
            // If none exists, the method returns before recording any limit, time or event.
            if (adTrackInfo == null) {
                AdCacheBean cache = AdCacheManager.getInstance().getCache(placementId, scene);
                if (cache != null && cache.getBaseHelper() != null && cache.getBaseHelper().getTrackingInfo() != null) {
                    adTrackInfo = cache.getBaseHelper().getTrackingInfo();
                }
                if (adTrackInfo == null) {
                    return;
                }
                putAdTrackInfo(key, adTrackInfo);
            }

            // The cached entry for this placement, scene and unit is removed now that it has been
            // shown.
            AdCacheManager.getInstance().removeCacheForce(placementId, scene, adUnit.getUnitId(), adUnit.getHybridType()); //销毁广告

            // Updates show counts in both the own-ad limit store and the general limit store,
            // keyed by the tracking info's format, placement and unit.
            OwnAdLimitManager.getInstance().saveOwnAdShow(context, autoTag, adUnit.adID);
            AdLimitManager.getInstance(context).saveForShow(adTrackInfo.getFormat(), adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());

            // Fills the tracking info before it is submitted under event code 104, so the event
            // carries the filled fields.
            TrackingInfoUtil.fillTrackingInfoInHandleAfterShow(context, adTrackInfo);
            AdTrackManager.getInstance(context).addAdTrackInfo(104, adTrackInfo);

            AdOperatingProcessTimeRecordManager.INSTANCE.savePlacementShowTime(context, adTrackInfo.getPlacementId());
            AdOperatingProcessTimeRecordManager.INSTANCE.saveAdUnitIdShowTime(context, adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());

            // Defaults to 0 when the native bean, its content or its material id is missing. Any
            // non-zero id is passed on.
            int finalMaterialID = 0;
            if (adNativeBean != null && adNativeBean.getContent() != null && adNativeBean.getContent().getMaterialId() != 0) {
                finalMaterialID = adNativeBean.getContent().getMaterialId();
            }
            // Copied into an effectively final local so the lambda below may capture it.
            int finalMaterialID2 = finalMaterialID;
            // The supplier builds the message only when the logger asks for it.
            LogUtil.iP(placementId, () -> getFinalMaterialLog(finalMaterialID2));
            AdStatManager.getInstance().addClickableItemsImmediatelyOnShow(adTrackInfo); //同时在展示时，立即加入缓存。

            // A successful show resets the recorded show-failure count for this placement and
            // unit.
            AdFailManager.getInstance(context).resetSourceShowFail(adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId()); //清除失败次数
            TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceShow(context, adTrackInfo, finalMaterialID);
            // Submits event code 5 with the material id filled in above and the material info
            // derived from bAdInfo.
            AdTrackManager.getInstance(context).addAdTrackInfo(5, adTrackInfo, MaterialHelper.getMaterialInfoBean(bAdInfo));
        }
    }

    public static String getFinalMaterialLog(int finalMaterialID) {
        return "handleAfterShow finalMaterialID ：" + finalMaterialID;
    }

    /**
     * Any click before a matching show, or after clear or garbage collection, finds no tracking
     * info and is silently ignored.
     */
    public void ownClickAnalysis(String autoTag, BAdInfo bAdInfo, int nativeAdViewPosition) {
        AdPlacement.AdUnit adUnit = bAdInfo != null ? bAdInfo.getAdUnit() : null;
        if (adUnit != null && adUnit.getAdProviderType() == AdProviderType.OWN) {
            BBaseAd bbBaseAd = AdPlacementRequestObjectManager.getInstance().getAdPlacementObject(autoTag);

            Context context = BBAdPlatform.getInstance().getContext();
            String placementId = adUnit.getPlacementId();
            String scene = (bbBaseAd == null) ? "" : bbBaseAd.getmParam().getScene();
            String key = generateKey(placementId, adUnit.unitId, scene);
            AdTrackInfo adTrackInfo = getAdTrackInfo(key);
            if (adTrackInfo != null) {
                BusinessValidViewClickUtil.INSTANCE.validViewClick(placementId);
                OwnAdLimitManager.getInstance().saveOwnAdClick(context, autoTag, adUnit.adID);

                AdNativeBean adNativeBean = bAdInfo.getAdNativeList().get(nativeAdViewPosition);
                int finalMaterialID = 0;
                if (adNativeBean != null && adNativeBean.getContent() != null && adNativeBean.getContent().getMaterialId() != 0) {
                    finalMaterialID = adNativeBean.getContent().getMaterialId();
                }
                // Only a positive material id overwrites materialID. This changes the object held
                // in the shared map, so later events for this key see the new id.
                if (finalMaterialID > 0) {
                    adTrackInfo.materialID = finalMaterialID;
                }
                AdTrackManager.getInstance(context).addAdTrackInfo(6, adTrackInfo);
            }
        }
    }
}
