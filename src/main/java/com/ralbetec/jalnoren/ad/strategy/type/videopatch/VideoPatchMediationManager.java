/*
 * Loads, shows, closes and destroys video-patch ads by delegating each step to BBAdPlatform, while
 * holding the ViewGroup the ad is drawn into in mContainer. The public show with a container
 * stores it before handing off to the base class, and the overriding four-argument show copies it
 * onto the ad param before calling BBAdPlatform.showVideoPatch. loadAd registers a
 * VideoPatchMediationListener that forwards platform callbacks. Load results and request failures
 * go to the base LoadListener. Show, click, skip, close and render events go to the event listener
 * injected at show time. close, destroy and the platform's onClose callback all drop the stored
 * container.
 */
package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.List;

import unnamed.IndexedLogMessage;

/**
 * VideoPatch 组装功能实现
 */
public class VideoPatchMediationManager extends BaseMediationManager<AdParam.VideoPatch> {

    private static String lastContainerNullMessage() {
        return "show mLastContainer is null";
    }

    public static String getContainerNullMessage() {
        return lastContainerNullMessage();
    }

    /**
     * 承载该视频贴片广告的容器
     */
    private ViewGroup mContainer;

    public VideoPatchMediationManager(Context context) {
        super(AdParam.VideoPatch.class, context);
    }

    /**
     * After the platform closes the ad, the container is detached from both the param and this
     * manager, so the next show needs a new one. Unlike destroy, show parameters are kept.
     */
    @Override
    public void close(Context activity, AdParam.VideoPatch adParam) {
        BBAdPlatform.getInstance().closeVideoPatch(activity, adParam);

        if (adParam != null) {
            adParam.setContainer(null);
        }

        mContainer = null;
    }

    /**
     * Same cleanup as close, plus clearShowParam, after the platform destroys the ad.
     */
    @Override
    public void destroy(Context activity, AdParam.VideoPatch adParam) {
        BBAdPlatform.getInstance().destroyVideoPatch(activity, adParam);

        if (adParam != null) {
            adParam.setContainer(null);
        }

        mContainer = null;
        clearShowParam();
    }

    /**
     * Uses the application context held by the base class rather than an activity.
     */
    @Override
    public boolean isLoaded(AdParam.VideoPatch adParam) {
        return BBAdPlatform.getInstance().isVideoPatchLoaded(mApplicationContext, adParam);
    }

    @Override
    public void loadAd(Context activity, final AdParam.Base objParam,
                       final BaseMediationManager<AdParam.VideoPatch>.LoadListener loadListener) {
        // The base class's loadAd runs before the platform request is issued.
        super.loadAd(activity, objParam, loadListener);

        // objParam must be an AdParam.VideoPatch or the cast throws. The anonymous subclass adds
        // state cleanup on close on top of the plain forwarding.
        BBAdPlatform.getInstance().loadVideoPatch(activity, (AdParam.VideoPatch) objParam, new VideoPatchMediationListener(objParam, loadListener) {

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // The caller's onClose is notified first. Then the container and show parameters
                // are reset, so a closed ad keeps no reference to the view.
                super.onClose(adProviderType, bAdInfo);
                //重置状态
                clearContainer(VideoPatchMediationManager.this);
                clearShowParam();
            }
        });
    }

    /**
     * Static so the anonymous listener in loadAd can reset the private field of the manager it
     * belongs to.
     */
    public static void clearContainer(VideoPatchMediationManager manager) {
        manager.mContainer = null;
    }

    @Override
    public boolean show(Activity activity, AdParam.VideoPatch objParam, BaseAdEventListener adEventListener, AdNativeBean filledData) {

        // A missing container is accepted only when filledData is null or comes from WEMEDIA. For
        // example, filledData from any other provider with no container logs, clears show
        // parameters and returns false before the platform is called.
        if (mContainer == null) {
            if (filledData != null && !AdProviderType.WEMEDIA.equals(filledData.getAdProviderType())) {
                LogUtil.eP(mPlacementId, "SDK", new IndexedLogMessage(20));
                clearShowParam();
                return false;
            }
        }

        // The param's container is overwritten only when one is held, so a container-less WEMEDIA
        // show leaves whatever the param already had.
        if (objParam != null && mContainer != null) {
            objParam.setContainer(mContainer);
        }

        // The caller's event listener is injected into the platform listener for this param. From
        // then on, that listener's show, click and close callbacks reach the caller.
        IAdListener.BaseListener videoPatchListener = BBAdPlatform.getInstance().getVideoPatchListener(objParam);
        if (videoPatchListener != null && adEventListener != null) {
            videoPatchListener.setAdEventListener(adEventListener);
        }

        boolean showResult = BBAdPlatform.getInstance().showVideoPatch(activity, objParam, adEventListener, filledData);

        // A failed show clears show parameters at once; after a successful one they remain until
        // close, destroy or the platform's onClose.
        if (!showResult) {
            clearShowParam();
        }
        return showResult;
    }


    /**
     * The container is stored before delegating because the four-argument show reads mContainer.
     * It is not cleared here if the show fails.
     */
    public boolean show(Activity activity, ViewGroup container, VideoPatchAdEventListener listener) {
        mContainer = container;
        return super.show(activity, listener);
    }

    /**
     * VideoPatch 广告监听器
     * 主要用于将广告平台层的结果值传递到mediation层
     */
    public static class VideoPatchMediationListener implements IAdListener.VideoPatchListener {

        /**
         * Returned unchanged to loadListener.onLoad so the base manager can tell which request
         * succeeded.
         */
        private AdParam.Base param;
        /**
         * May be null; every callback that uses it checks first.
         */
        private BaseMediationManager<AdParam.VideoPatch>.LoadListener loadListener;

        public VideoPatchMediationListener(AdParam.Base param,
                                           BaseMediationManager<AdParam.VideoPatch>.LoadListener loadListener) {
            this.param = param;
            this.loadListener = loadListener;
        }

        /**
         * Null until setAdEventListener is called, so show, click and close events arriving before
         * that are dropped.
         */
        private VideoPatchAdEventListener mAdEventListener;

        /**
         * 设置事件监听器
         *
         * @param adEventListener 广告事件监听器
         */
        @Override
        public void setAdEventListener(BaseAdEventListener adEventListener) {
            // Any BaseAdEventListener other than a VideoPatchAdEventListener throws
            // ClassCastException here; null is accepted and simply disables event forwarding.
            this.mAdEventListener = (VideoPatchAdEventListener) adEventListener;
        }

        /**
         * 请求回调
         *
         * @param apType 广告平台类型
         */
        @Override
        public void onRequest(AdProviderType apType) {
        }

        /**
         * 请求失败
         *
         * @param apType 广告平台类型
         * @param code   错误码
         * @param msg    错误信息
         */
        @Override
        public void onRequestFail(AdProviderType apType, int code, String msg) {
            if (loadListener != null) {
                // The platform's numeric code is turned into a string and combined with the fixed
                // category "501" and the message before reaching the base manager's failure path.
                loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(code), msg));
            }
        }


        /**
         * 全部加载失败
         */
        @Override
        public void onFailAll(int code, String msg) {

        }

        /**
         * 加载成功，可进一步获取
         *
         * @param apType 广告平台类型
         */
        @Override
        public void onLoad(AdProviderType apType, BAdInfo bAdInfo) {
            if (loadListener != null) {
                // bAdInfo is dereferenced whenever a load listener exists, so the platform must
                // pass a non-null info. Its native bean list travels with the original param.
                List<AdNativeBean> weMedias = bAdInfo.getAdNativeBeanListForLoad();
                loadListener.onLoad(param, weMedias);
            }
        }

        /**
         * 单次加载失败
         *
         * @param apType 广告平台类型
         */
        @Override
        public void onFail(AdProviderType apType, int code, String msg) {
        }

        @Override
        public void onShow(AdProviderType apType, BAdInfo bAdInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onShow(bAdInfo);
            }
            // The load listener is told the ad was consumed even when no event listener was set,
            // in which case it receives null.
            if (loadListener != null) {
                loadListener.onAdShowConsumed(mAdEventListener);
            }
        }

        @Override
        public void onClick(AdProviderType apType, BAdInfo bAdInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClick(bAdInfo);
            }
        }

        @Override
        public void onClickAnalysis(AdProviderType apType, BAdInfo bAdInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClickAnalysis(bAdInfo);
            }
        }

        @Override
        public void onSkip(AdProviderType apType, BAdInfo bAdInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onSkip(bAdInfo);
            }
        }

        @Override
        public void onClose(AdProviderType apType, BAdInfo bAdInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClose(bAdInfo);
            }
        }

        @Override
        public void onRenderFail(AdProviderType apType, BAdInfo bAdInfo, int code, String msg) {
            if (mAdEventListener != null) {
                // Render failures are wrapped with the fixed category "312" and the platform code,
                // and reach only the event listener, not the load listener.
                mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(code), msg));
            }
        }

        @Override
        public void onRecordOperatingProcessTime(int analysisId, String analysisParam, String comment) {
            if (mAdEventListener != null) {
                mAdEventListener.recordOperatingProcessTime(analysisId, analysisParam, comment);
            }
        }
    }
}
