/*
 * Keeps one video-patch load manager per placement id and scene in the AdPlacementManager
 * registry, creating and registering a new one when the registry holds nothing usable for that
 * key. createFormatMediationManager builds the VideoPatchMediationManager that does the platform
 * work and wires the load listener into it. show casts the held mMediaionManager to that type and
 * delegates to it. Only a successful show passes the manager on to setMediaionManagerAfterShow.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;

import unnamed.IndexedLogMessage;

/**
 * VideoPatch 聚合策略默认实现，遵循单例模式
 */
public class VideoPatchAdLoadLoadManager extends BaseAdLoadManager<AdParam.VideoPatch> {

    private VideoPatchAdLoadLoadManager(Context context, String positionId, String scene) {
        super(context, positionId, scene);
    }

    /**
     * An entry of another BaseAdLoadManager subtype under the same placement id and scene is
     * replaced by a new instance, so the cast on return cannot fail.
     */
    public static VideoPatchAdLoadLoadManager getInstance(Context context, String positionId, String scene) {

        BaseAdLoadManager tempManager = AdPlacementManager.getInstance().getAdManager(positionId, scene);

        if (null == tempManager || !(tempManager instanceof VideoPatchAdLoadLoadManager)) {
            tempManager = new VideoPatchAdLoadLoadManager(context, positionId, scene);
            AdPlacementManager.getInstance().addAdManager(positionId, scene, tempManager);
        }

        return (VideoPatchAdLoadLoadManager) tempManager;
    }

    private static String showErrorMessage() {
        return "show mMediaionGroupManager is null";
    }

    public static String getShowErrorMessage() {
        return showErrorMessage();
    }

    @Override
    public BaseMediationManager createFormatMediationManager(LoadParams param) {
        // Each call builds a new mediation manager from the context in the load params and
        // attaches that params' listener before returning it.
        BaseMediationManager<AdParam.VideoPatch> mediationManager = new VideoPatchMediationManager(param.getContext());
        mediationManager.setCallbackListener(param.getListener());
        return mediationManager;
    }

    /**
     * 展示视频贴片广告
     *
     * @param activity  用于展示视频的Activity
     * @param container 用于承载视频贴片广告的容器
     * @param listener  广告交互监听
     * @return 是否展示成功
     */
    public boolean show(final Activity activity, ViewGroup container, VideoPatchAdEventListener listener) {
        // With no mediation manager the show is logged through LogUtil and reported as failed
        // without touching the container or listener.
        if (mMediaionManager == null) {
            LogUtil.eP(mPlacementId, "SDK", new IndexedLogMessage(19));
            return false;
        }

        // The cast assumes the held manager was built by createFormatMediationManager; any other
        // type would throw ClassCastException.
        VideoPatchMediationManager manager = (VideoPatchMediationManager) mMediaionManager;
        boolean showResult = manager.show(activity, container, listener);
        // Only a successful show hands the manager to setMediaionManagerAfterShow; on failure that
        // call is skipped.
        if (showResult) {
            setMediaionManagerAfterShow(mMediaionManager);
        }
        return showResult;
    }
}
