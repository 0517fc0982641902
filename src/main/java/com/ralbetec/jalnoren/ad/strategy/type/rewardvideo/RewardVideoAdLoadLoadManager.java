/*
 * Keeps one reward-video load manager per placement id and tag in AdPlacementManager's registry.
 * Each load gets a fresh RewardVideoMediationManager wired to that load's listener. Shows go
 * through the inherited mMediaionManager, so a show can succeed only once that field is set.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

/**
 * The reward-video load manager of one placement and scene.
 */
public class RewardVideoAdLoadLoadManager extends BaseAdLoadManager<AdParam.RewardVideo> {

    private RewardVideoAdLoadLoadManager(Context context, String placementId, String adTag) {
        super(context, placementId, adTag);
    }

    /**
     * Reuses the manager registered for the pair. When none is registered, or the entry is of
     * another type, a new one is created and registered in its place.
     */
    public static RewardVideoAdLoadLoadManager getInstance(Context context, String placementId, String adTag) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, adTag);
        if (!(manager instanceof RewardVideoAdLoadLoadManager)) {
            manager = new RewardVideoAdLoadLoadManager(context, placementId, adTag);
            AdPlacementManager.getInstance().addAdManager(placementId, adTag, manager);
        }
        return (RewardVideoAdLoadLoadManager) manager;
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        RewardVideoMediationManager manager = new RewardVideoMediationManager(loadParams.getContext());
        manager.setCallbackListener(loadParams.getListener());
        return manager;
    }

    public boolean show(Activity activity, RewardVideoAdEventListener adEventListener) {
        // Without a mediation manager, the show is logged and fails at once.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "show mMediaionGroupManager is null");
            return false;
        }
        boolean show = mMediaionManager.show(activity, adEventListener);
        if (show) {
            // Only a successful show passes the manager to setMediaionManagerAfterShow; after a
            // failed show it stays current.
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return show;
    }
}
