/*
 * Keeps one interstitial load manager per placement id and tag in AdPlacementManager and reuses it
 * across calls. getInstance returns the registered manager when it is an interstitial one;
 * otherwise it creates and registers a new one. createFormatMediationManager builds a fresh
 * InterstitialMediationManager for each load, wired to the caller's listener. show forwards to the
 * current mediation manager.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * description：插屏广告装在管理器
 */

public class InterstitialAdLoadLoadManager extends BaseAdLoadManager<AdParam.Interstitial> {

    /**
     * Private so that every instance is created and registered through getInstance.
     */
    private InterstitialAdLoadLoadManager(Context context, String placementId, String adTag) {
        super(context, placementId, adTag);
    }

    public static InterstitialAdLoadLoadManager getInstance(Context context, String placementId, String adTag) {
        BaseAdLoadManager baseAdLoaderManager = AdPlacementManager.getInstance().getAdManager(placementId, adTag);
        // A manager of another type under the same placement and tag does not count, so a new
        // interstitial manager is registered under that key.
        if (baseAdLoaderManager == null || !(baseAdLoaderManager instanceof InterstitialAdLoadLoadManager)) {
            baseAdLoaderManager = new InterstitialAdLoadLoadManager(context, placementId, adTag);
            AdPlacementManager.getInstance().addAdManager(placementId, adTag, baseAdLoaderManager);
        }
        return (InterstitialAdLoadLoadManager) baseAdLoaderManager;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        // Builds a new mediation manager on each call; the logged identity hash tells one instance
        // from another.
        InterstitialMediationManager interstitialMediationManager = new InterstitialMediationManager(loadParams.getContext());
        interstitialMediationManager.setCallbackListener(loadParams.getListener());
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialAdLoadManager new interstitialMediationManager:" + System.identityHashCode(interstitialMediationManager));
        return interstitialMediationManager;
    }


    public boolean show(Activity activity, InterstitialAdEventListener adEventListener) {
        // Returns false when no mediation manager exists yet, for example before any load.
        if (mMediaionManager==null){
            LogUtil.eP(mPlacementId, "SDK", () ->"show mMediaionGroupManager is null" );
            return false;
        }
        // The cast holds because createFormatMediationManager only ever produces
        // InterstitialMediationManager.
        boolean show   = ((InterstitialMediationManager) mMediaionManager).show(activity, adEventListener);
        if (show){
            // Only a successful show records the manager as the one in use after the show.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return show;
    }


}
