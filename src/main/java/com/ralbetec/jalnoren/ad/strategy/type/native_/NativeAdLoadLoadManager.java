/*
 * Keeps one native-ad load manager per app key and placement id, registered in AdPlacementManager,
 * and forwards show requests to the NativeMediationManager it builds for loading. getInstance
 * looks up or replaces the registered manager. createFormatMediationManager builds the native
 * mediation manager and gives it the caller's listener. show passes the container and native bean
 * to the manager held in mMediaionManager. That field must be set before show is called, or show
 * logs and returns false.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

import unnamed.AdEventHandler;

/**
 * @Description 功能描述: Native类型的广告加载管理
 */
public class NativeAdLoadLoadManager
        extends BaseAdLoadManager<AdParam.Native> {


    private NativeAdLoadLoadManager(Context context, String app_key, String placementId) {
        super(context, app_key, placementId);
    }

    /**
     * Reuses the registered manager only when it is already a native one. An absent entry, or a
     * manager of another format under the same key pair, is replaced by a new instance and
     * registered. After the check the object is always a NativeAdLoadLoadManager, so the cast on
     * return holds.
     */
    public static NativeAdLoadLoadManager getInstance(Context context, String app_key, String placementId) {
        BaseAdLoadManager adManager = AdPlacementManager.getInstance().getAdManager(app_key, placementId);
        if (adManager == null || !(adManager instanceof NativeAdLoadLoadManager)) {
            adManager = new NativeAdLoadLoadManager(context, app_key, placementId);
            AdPlacementManager.getInstance().addAdManager(app_key, placementId, adManager);
        }
        return (NativeAdLoadLoadManager) adManager;
    }

    public static String getShowGroupNullMessage() {
        return showGroupNullMessage();
    }

    private static String showGroupNullMessage() {

        return "show mMediaionGroupManager is null";
    }


    /**
     * Builds the format-specific mediation manager and hands it the listener carried in params, so
     * that load callbacks reach the caller.
     */
    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams params) {
        BaseMediationManager<AdParam.Native> formatMediationManager = new NativeMediationManager(params.getContext());
        formatMediationManager.setCallbackListener(params.getListener());
        return formatMediationManager;
    }

    /**
     * Returns false without showing when no mediation manager exists yet. Only a successful show
     * passes the manager to setMediaionManagerAfterShow; a failed show skips that step.
     */
    public boolean show(Activity activity, NativeAdEventListener adEventListener, ViewGroup mContainer, AdNativeBean adNativeBean) {
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", new AdEventHandler(14));
            return false;
        }
        boolean show = ((NativeMediationManager) mMediaionManager).show(activity, adEventListener, mContainer, adNativeBean);
        if (show) {
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return show;
    }
}
