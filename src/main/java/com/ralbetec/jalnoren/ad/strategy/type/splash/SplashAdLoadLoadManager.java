/*
 * Keeps one splash-ad load manager per app key and placement id in AdPlacementManager, and routes
 * splash display through the SplashMediationManager it creates. getInstance finds or replaces the
 * registered manager. createFormatMediationManager builds the splash mediation manager with the
 * caller's listener. show passes the target container to that manager, and works only after a
 * mediation manager has been set on the base class.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

import unnamed.IllegalStateReporter;

/**
 * @Description 功能描述: 开屏类型的广告加载管理
 */
public class SplashAdLoadLoadManager
        extends BaseAdLoadManager<AdParam.Splash> {


    private SplashAdLoadLoadManager(Context context, String app_key, String placementId) {
        super(context, app_key, placementId);
    }

    /**
     * An existing entry is kept only if it is a splash manager. A missing entry or one of another
     * format is replaced and registered, so the returned cast always holds.
     */
    public static SplashAdLoadLoadManager getInstance(Context context, String app_key, String placementId) {
        BaseAdLoadManager adManager = AdPlacementManager.getInstance().getAdManager(app_key, placementId);
        if (adManager == null || !(adManager instanceof SplashAdLoadLoadManager)) {
            adManager = new SplashAdLoadLoadManager(context, app_key, placementId);
            AdPlacementManager.getInstance().addAdManager(app_key, placementId, adManager);
        }
        return (SplashAdLoadLoadManager) adManager;
    }

    public static String getShowGroupNullMessage() {
        return showGroupNullMessage();
    }

    private static String showGroupNullMessage() {

        return "show mMediaionGroupManager is null";
    }


    /**
     * Gives each call a new SplashMediationManager bound to the listener from params.
     */
    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams params) {
        SplashMediationManager splashMediationManager = new SplashMediationManager(params.getContext());
        splashMediationManager.setCallbackListener(params.getListener());
        return splashMediationManager;
    }

    //开屏必须要广告设置位置，所以必须自身实现show的方法
    public boolean show(Activity activity, ViewGroup mContainer, SplashAdEventListener splashAdEventListener) {
        // Without a mediation manager nothing is shown: the state is logged and false is returned.
        // Only a successful show reaches setMediaionManagerAfterShow.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", new IllegalStateReporter(12));
            return false;
        }
        boolean success = ((SplashMediationManager) mMediaionManager).show(activity, mContainer, splashAdEventListener);
        if (success) {
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return success;
    }
}
