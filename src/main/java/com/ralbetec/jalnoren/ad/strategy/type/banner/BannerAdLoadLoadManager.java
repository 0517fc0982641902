/*
 * Provides the banner load manager that is cached per placement and group in AdPlacementManager.
 * Each load gets a new BannerMediationManager, with the load's listener attached. show forwards to
 * the mediation manager held in the base-class field mMediaionManager, and reports a successful
 * show back to the base through setMediaionManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

public class BannerAdLoadLoadManager extends BaseAdLoadManager<AdParam.Banner> {

    /**
     * Private, so instances come only from getInstance, which also registers them.
     */
    private BannerAdLoadLoadManager(Context context,String placementId, String groupId) {
        super(context, placementId, groupId);
    }

    public static BannerAdLoadLoadManager getInstance(Context context,String placementId, String groupId) {
        BaseAdLoadManager manager = AdPlacementManager.getInstance().getAdManager(placementId, groupId);
        // A registered manager of another class under the same placement and group is replaced, so
        // the cast below cannot fail.
        if (manager == null || !(manager instanceof BannerAdLoadLoadManager)) {
            manager = new BannerAdLoadLoadManager(context,placementId,groupId);
            AdPlacementManager.getInstance().addAdManager(placementId, groupId, manager);
        }
        return (BannerAdLoadLoadManager) manager;
    }

    private static String nullManagerMessage() {
        return "show mMediaionGroupManager is null";
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams loadParams) {
        // Built from the load's context, with the load's listener attached so that its callbacks
        // reach the caller of the load.
        BaseMediationManager bannerMediationManager = new BannerMediationManager(loadParams.getContext());
        bannerMediationManager.setCallbackListener(loadParams.getListener());
        return bannerMediationManager;
    }

    @Override
    public void destroy(Context context) {
        super.destroy(context);
    }

    /**
     * 展示广告
     *
     * @return 是否展示广告
     */
    public boolean show(Activity activity, ViewGroup container, BannerAdEventListener listener) {
        // With no mediation manager there is nothing to show, so the error is logged against the
        // placement and false is returned.
        if (this.mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", BannerAdLoadLoadManager::nullManagerMessage);
            return false;
        }
        boolean isSuccess = ((BannerMediationManager) this.mMediaionManager).show(activity, container, listener);
        // The base is told about the manager only when the show succeeded.
        if (isSuccess) {
            setMediaionManagerAfterShow(this.mMediaionManager);
        }
        return isSuccess;
    }
}
