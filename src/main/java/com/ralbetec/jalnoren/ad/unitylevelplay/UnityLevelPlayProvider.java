/*
 * Connects the Unity LevelPlay SDK as an ad network. It picks the helper class for interstitial,
 * reward video and native params, inits the SDK with the app key (or the app id when the key is
 * empty) and passes consent on. A single static impression listener, added at init, sends each
 * impression's revenue to the callback a helper registered under that impression's mediation ad
 * unit id. Revenue reaches a helper only while its callback is registered.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayNativeHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.helper.UnityLevelPlayRewardVideoHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Unity LevelPlay (ironSource) network: interstitial, reward video and native. The app key
 * inits the SDK; each shown ad's revenue goes to the callback its helper registered for the ad
 * unit.
 */
public class UnityLevelPlayProvider extends BaseAdProvider {

    /**
     * Holds one callback per ad unit id; a second put for the same id replaces the first.
     */
    private static final Map<String, IShowRevenue> SHOW_REVENUE_CALLBACKS = new ConcurrentHashMap<>();

    private static final LevelPlayImpressionDataListener IMPRESSION_LISTENER = new LevelPlayImpressionDataListener() {
        @Override
        public void onImpressionSuccess(LevelPlayImpressionData data) {
            // Impressions with no data or no unit id are dropped, as are impressions with no
            // revenue or whose unit has no callback.
            if (data == null || data.getMediationAdUnitId() == null) {
                return;
            }
            IShowRevenue callback = SHOW_REVENUE_CALLBACKS.get(data.getMediationAdUnitId());
            if (callback != null && data.getRevenue() != null) {
                callback.onShowRevenue(data.getRevenue());
            }
        }
    };

    public static void addShowRevenueCallback(String adUnitId, IShowRevenue callback) {
        if (adUnitId != null && callback != null) {
            SHOW_REVENUE_CALLBACKS.put(adUnitId, callback);
        }
    }

    public static void removeShowRevenueCallback(String adUnitId, IShowRevenue callback) {
        if (adUnitId != null) {
            // The two-argument remove drops the entry only while it still maps to this callback,
            // so a helper that has since taken over the unit id keeps its registration.
            SHOW_REVENUE_CALLBACKS.remove(adUnitId, callback);
        }
    }

    @Override
    public String getVersion() {
        return LevelPlay.getSdkVersion();
    }

    @Override
    public Class getHelperClass(Context context, AdParam.Base baseParam) {
        if (baseParam instanceof AdParam.Interstitial) {
            return UnityLevelPlayInterstitialHelper.class;
        }
        if (baseParam instanceof AdParam.RewardVideo) {
            return UnityLevelPlayRewardVideoHelper.class;
        }
        if (baseParam instanceof AdParam.Native) {
            return UnityLevelPlayNativeHelper.class;
        }
        // Formats other than these three get no helper.
        return null;
    }

    @Override
    public void init(Context context, Activity activity, String appId, String appKey, IInitCallback initInterface) {
        // For example, appKey "" and appId "abc" give "abc"; a non-empty appKey is used as it is.
        String key = appKey != null && !appKey.isEmpty() ? appKey : appId;
        // Added before LevelPlay.init, so revenue routing is in place once ads load.
        LevelPlay.addImpressionDataListener(IMPRESSION_LISTENER);
        LevelPlay.init(context, new LevelPlayInitRequest.Builder(key).build(), new LevelPlayInitListener() {
            @Override
            public void onInitSuccess(LevelPlayConfiguration configuration) {
                if (initInterface != null) {
                    initInterface.onSuccess();
                }
            }

            @Override
            public void onInitFailed(LevelPlayInitError error) {
                // The error is only logged here; onFail passes on no detail.
                LogUtil.e(() -> "UnityLevelPlay init failed: " + error);
                if (initInterface != null) {
                    initInterface.onFail();
                }
            }
        });
    }

    @Override
    public void updatePersonalData(boolean personalData) {
        LevelPlay.setConsent(personalData);
    }
}
