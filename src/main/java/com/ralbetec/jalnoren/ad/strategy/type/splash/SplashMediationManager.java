/*
 * Runs splash-ad loading and showing through BBAdPlatform for one placement. loadAd creates a
 * SplashMediationListener subclass that reports load results and request failures to the
 * LoadListener. That listener also relays show, click, skip, time-over, close and render events to
 * the SplashAdEventListener attached at show time. Its onClose also clears the container and the
 * show parameters. show stores the caller's container, which the overridden show copies onto the
 * splash param before calling showSplash. Show parameters are cleared on a failed show, on the
 * platform close callback and on destroy. callbackTimeout records a total timeout and reports a
 * load failure.
 */
package com.ralbetec.jalnoren.ad.strategy.type.splash;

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
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.List;

import unnamed.IllegalStateReporter;

/**
 * @Description 功能描述: 开屏类型广告的加载中介
 */

public class SplashMediationManager extends BaseMediationManager<AdParam.Splash> {


    /**
     * Container given to the three-argument show. It is copied onto the splash param in the
     * overridden show and cleared by close, destroy and the close callback.
     */
    private ViewGroup mContainer;

    public SplashMediationManager(Context mApplicationContext) {
        super(AdParam.Splash.class, mApplicationContext);
    }
    /**
     * Debug text that identifies the event listener and this manager by identity hash, so
     * instances can be told apart in logs.
     */
    private String eventListenerDescription(SplashAdEventListener eventListener){

        return "SplashMediationManager adEventListener "+System.identityHashCode(eventListener) + " SplashMediationManager:" + System.identityHashCode(this);
    }

    private static String showContainerNullMessage() {

        return "show mLastContainer is null";
    }

    public static String getShowContainerNullMessage() {
        return showContainerNullMessage();
    }

    private static String callbackTimeoutMessage(){
        return "callbackTimeout";
    }
    public static String getCallbackTimeoutMessage() {
        return callbackTimeoutMessage();
    }

    public static void clearContainer(SplashMediationManager adLoadGroupManager) {
        adLoadGroupManager.mContainer = null;
    }

    /**
     * Sets mHasTotalTimeout and mHasReturnResult, then reports an SDK load failure with error
     * "301". The tracking info is built from this request's id, placement, ad unit, hierarchy
     * level, refresh flag and scene.
     */
    public void callbackTimeout() {
        LogUtil.iP(mPlacementId, "SDK", new IllegalStateReporter(14));
        mHasTotalTimeout = true;
        mHasReturnResult = true;
        AdEventManager.onSdkLoadFail(TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, null, mAdUnitString, mCurrentHierarchyLevel, mIsRefresh, 0, null, mScene), ErrorCode.getErrorCode("301"));
    }

    @Override
    public void close(Context applicationContext, AdParam.Splash paramSplash) {
        BBAdPlatform.getInstance().closeSplash(applicationContext, paramSplash);
        // The container is detached from the param as well as from this manager, since show copies
        // it onto the param. A null param only skips that step.
        if(paramSplash!=null)paramSplash.setContainer(null);
        mContainer = null;
    }

    @Override
    public void destroy(Context applicationContext, AdParam.Splash paramSplash) {
        BBAdPlatform.getInstance().destroySplash(applicationContext, paramSplash);
        if(paramSplash!=null)paramSplash.setContainer(null);
        mContainer = null;
        // Unlike the two-argument close, destroy also clears the show parameters.
        clearShowParam();
    }

    @Override
    public boolean isLoaded(AdParam.Splash paramSplash) {
        return BBAdPlatform.getInstance().isSplashLoaded(mApplicationContext, paramSplash);
    }

    /**
     * Static listener that holds only the load param and the load listener. Load results go to the
     * load listener, and display events go to whatever SplashAdEventListener has been set. loadAd
     * subclasses it to reach the enclosing manager on close.
     */
    public static class SplashMediationListener implements IAdListener.SplashListener {

        private BaseMediationManager<AdParam.Splash>.LoadListener loadListener;
        private SplashAdEventListener mAdEventListener;
        private AdParam.Base param;

        public SplashMediationListener(AdParam.Base param, BaseMediationManager<AdParam.Splash>.LoadListener listener) {
            this.param = param;
            this.loadListener = listener;
        }

        @Override
        public void setAdEventListener(BaseAdEventListener adEventListener) {
            // The argument must be a SplashAdEventListener; any other subtype throws
            // ClassCastException.
            mAdEventListener = (SplashAdEventListener) adEventListener;
        }

        @Override
        public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
            // Reads the field once into a local, so the null check and the call use the same
            // reference.
            BaseMediationManager<AdParam.Splash>.LoadListener listener = loadListener;
            if (listener != null) {
                List<AdNativeBean> adNativeBeanListForLoad = adInfo.getAdNativeBeanListForLoad();
                listener.onLoad(param, adNativeBeanListForLoad);
            }
        }

        @Override
        public void onFail(AdProviderType adProviderType, int errorCode, String msg) {

        }

        @Override
        public void onFailAll(int errorCode, String msg) {

        }

        @Override
        public void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
            // The description is passed as a method reference, leaving the building of the text to
            // the logger.
            LogUtil.iP_debug(param.getPlacementId(), this::onShowDescription);
            if (mAdEventListener != null) {
                mAdEventListener.onShow(adInfo);
            }
            // The load listener is told the ad was consumed even when no event listener was
            // attached, in which case it receives null.
            if (loadListener != null) loadListener.onAdShowConsumed(mAdEventListener);
        }

        private String onShowDescription() {
            return "SplashMediationManager loadAd onShow:" + System.identityHashCode(mAdEventListener);
        }

        @Override
        public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
            SplashAdEventListener adEventListener = mAdEventListener;
            if (adEventListener != null) {
                adEventListener.onClick(adInfo);
            }
        }

        @Override
        public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
            SplashAdEventListener adEventListener = mAdEventListener;
            if (adEventListener != null) {
                adEventListener.onClose(adInfo);
            }
        }

        @Override
        public void onRequest(AdProviderType adProviderType) {

        }

        @Override
        public void onSkip(AdProviderType adProviderType, BAdInfo adInfo) {
            SplashAdEventListener adEventListener = mAdEventListener;
            if (adEventListener != null) {
                adEventListener.onSkip(adInfo);
            }
        }

        @Override
        public void onClickAnalysis(AdProviderType adProviderType, BAdInfo adInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClickAnalysis(adInfo);
            }
        }

        @Override
        public void onTimeOver(AdProviderType adProviderType, BAdInfo adInfo) {
            SplashAdEventListener adEventListener = mAdEventListener;
            if (adEventListener != null) {
                adEventListener.onTimeOver(adInfo);
            }
        }

        @Override
        public void onRequestFail(AdProviderType adProviderType, int errorCode, String msg) {
            // The load failure carries code "501" plus the platform code as text and its message.
            // For example, code 7 with message m gives getErrorCode("501", "7", m).
            if (loadListener != null)
                loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(errorCode), msg));
        }

        @Override
        public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int errorCode, String msg) {
            // Render failures reach only the event listener, under code "312" with the platform
            // code and message.
            if (mAdEventListener != null)
                mAdEventListener.onRenderFail(adInfo, ErrorCode.getErrorCode("312", String.valueOf(errorCode), msg));
        }

        @Override
        public void onRecordOperatingProcessTime(int type, String currentTime, String trackingInfoStr) {
            if(mAdEventListener != null)mAdEventListener.recordOperatingProcessTime(type, currentTime, trackingInfoStr);
        }
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, BaseMediationManager<AdParam.Splash>.LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        // The anonymous subclass adds manager cleanup after the close is forwarded. It clears the
        // container and resets the show parameters, so the next splash needs a new container.
        IAdListener.SplashListener formatMediation = new SplashMediationListener(param, loadListener) {
            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                super.onClose(adProviderType, adInfo);
                clearContainer(SplashMediationManager.this);
                clearShowParam();

            }
        };
        // Passed as a supplier, so the identity-hash text is built only through the logger.
        LogUtil.iP_debug(mPlacementId, () -> getLoadAdDescription(param, formatMediation));
        BBAdPlatform.getInstance().loadSplash(context, (AdParam.Splash) param, formatMediation);
    }

    private static String loadAdInnerDescription(AdParam.Base param, IAdListener.SplashListener formatMediation){

        return "SplashMediationManager loadSplash param:"+System.identityHashCode(param) + " SplashMediationManager:" + System.identityHashCode(formatMediation);
    }

    public static String getLoadAdDescription(AdParam.Base param, IAdListener.SplashListener formatMediation) {
        return loadAdInnerDescription(param, formatMediation);
    }

    @Override
    public boolean show(Activity activity, AdParam.Splash item, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        // Same container rule as native: it fails only when mContainer is null and the bean is
        // non-null and not WEMEDIA. The show parameters are also cleared here, because no close
        // callback will follow a show that never started.
        if (mContainer == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(mPlacementId, "SDK", new IllegalStateReporter(13));
            clearShowParam();
            return false;
        }
        // Copies the recorded container onto the splash param, because showSplash takes no
        // container argument and gets it from the param.
        if (item != null && mContainer != null)item.setContainer(mContainer);
        IAdListener.BaseListener listener = BBAdPlatform.getInstance().getSplashListener(item);
        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }
        boolean showSplash = BBAdPlatform.getInstance().showSplash(activity, item, adEventListener, adNativeBean);
        if (!showSplash) {
            clearShowParam();//展示失败才需要清除广告参数，否则会在onClose是进行清除
        }
        return showSplash;
    }

    public boolean show(Activity activity, ViewGroup mContainer, SplashAdEventListener splashAdEventListener) {
        LogUtil.iP_debug(mPlacementId, ()->describeEventListener(SplashMediationManager.this, splashAdEventListener));
        // Stored before the base show so that the overridden show can check it and copy it onto
        // the splash param.
        this.mContainer = mContainer;
        return super.show(activity, splashAdEventListener);
    }

    public static String describeEventListener(SplashMediationManager manager, SplashAdEventListener splashAdEventListener) {
        return manager.eventListenerDescription(splashAdEventListener);
    }
}
