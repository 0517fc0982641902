/*
 * Connects native-ad loading and showing between the strategy layer and BBAdPlatform. loadAd
 * registers an anonymous platform listener that turns load results into LoadListener.onLoad calls
 * and request failures into LoadListener.onFail. The same listener sends show, click, close,
 * render and timing events to the NativeAdEventListener attached at show time. The public show
 * overload stores the caller's container before calling the base show. The overridden show checks
 * that container and passes it to showNative. close, destroy and the listener's onClose all clear
 * the container.
 */
package com.ralbetec.jalnoren.ad.strategy.type.native_;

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

import unnamed.AdEventHandler;

/**
 * @Description 功能描述: Native类型的广告加载中介
 */

public class NativeMediationManager extends BaseMediationManager<AdParam.Native> {


    /**
     * Container for the next native show. It is set by the four-argument public show and cleared
     * on close, destroy and the platform close callback, so each later show needs a container
     * supplied again.
     */
    private ViewGroup mContainer;

    public NativeMediationManager(Context mApplicationContext) {
        super(AdParam.Native.class, mApplicationContext);
    }

    private static String showContainerNullMessage() {

        return "show mLastContainer is null";
    }

    public static String getShowContainerNullMessage() {
        return showContainerNullMessage();
    }

    /**
     * Static so that the anonymous listener in loadAd can clear the enclosing manager's container.
     * The argument must not be null.
     */
    public static void clearContainer(NativeMediationManager adLoadGroupManager) {
        adLoadGroupManager.mContainer = null;
    }

    @Override
    public void close(Context applicationContext, AdParam.Native paramNative) {
        BBAdPlatform.getInstance().closeNative(applicationContext, paramNative);
        mContainer = null;
    }

    @Override
    public void destroy(Context applicationContext, AdParam.Native paramNative) {
        BBAdPlatform.getInstance().destroyNative(applicationContext, paramNative);
        mContainer = null;
    }

    @Override
    public boolean isLoaded(AdParam.Native paramNative) {
        return BBAdPlatform.getInstance().isNativeLoaded(mApplicationContext, paramNative);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, BaseMediationManager<AdParam.Native>.LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        IAdListener.NativeListener listener = new IAdListener.NativeListener() {

            // Filled by setAdEventListener when show attaches a listener. Until then, show, click,
            // close, render and timing callbacks are dropped rather than forwarded.
            private NativeAdEventListener mAdEventListener;

            @Override
            public int getAdFormat() {
                return 5;
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // The listener passed in must be a NativeAdEventListener; any other
                // BaseAdEventListener subtype throws ClassCastException here.
                this.mAdEventListener = (NativeAdEventListener) adEventListener;
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                // Passes the native beans from adInfo together with the original load param to the
                // load listener. Without a load listener the result is dropped.
                if (loadListener != null) {
                    List<AdNativeBean> adNativeBeanListForLoad = adInfo.getAdNativeBeanListForLoad();
                    loadListener.onLoad(param, adNativeBeanListForLoad);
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
                if (mAdEventListener != null) mAdEventListener.onShow(adInfo);
                // Tells the load listener that the ad was shown, passing the event listener even
                // when it is null.
                if (loadListener != null) loadListener.onAdShowConsumed(mAdEventListener);
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) mAdEventListener.onClick(adInfo);
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) mAdEventListener.onClose(adInfo);
                // Runs after the close is forwarded, so that the next show cannot reuse this view
                // group without supplying it again.
                clearContainer(NativeMediationManager.this);
            }

            @Override
            public void onRequest(AdProviderType adProviderType) {

            }

            @Override
            public void onClickAnalysis(AdProviderType adProviderType, BAdInfo adInfo) {
                if (mAdEventListener != null) mAdEventListener.onClickAnalysis(adInfo);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String msg) {
                // Builds the reported error from the fixed code "501", the platform code as text
                // and its message. For example, platform code 3 with message m becomes
                // getErrorCode("501", "3", m).
                if (loadListener != null)
                    loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(errorCode), msg));
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int errorCode, String msg) {
                // Render failures go to the event listener, not the load listener, under the fixed
                // code "312" plus the platform code and message.
                if (mAdEventListener != null)
                    mAdEventListener.onRenderFail(adInfo, ErrorCode.getErrorCode("312", String.valueOf(errorCode), msg));
            }

            @Override
            public void onRecordOperatingProcessTime(int type, String currentTime, String trackingInfoStr) {
               if(mAdEventListener != null)mAdEventListener.recordOperatingProcessTime(type, currentTime, trackingInfoStr);
            }
        };
        BBAdPlatform.getInstance().loadNative(context, (AdParam.Native) param, listener);
    }

    @Override
    public boolean show(Activity activity, AdParam.Native nativeAd, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        // Refuses to show when no container was recorded, unless the bean is null or its provider
        // is WEMEDIA. For example, a WEMEDIA bean with mContainer null still reaches showNative
        // with a null container. A bean from any other provider logs the error and returns false.
        if (mContainer == null && adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())) {
            LogUtil.eP(mPlacementId, "SDK", new AdEventHandler(15));
            return false;
        }
        // Attaches the event listener to the platform's listener for this param. If either one is
        // null, nothing is attached and the event callbacks have no target.
        IAdListener.BaseListener listener = BBAdPlatform.getInstance().getNativeListener(nativeAd);
        if (listener != null && adEventListener != null) {
            listener.setAdEventListener(adEventListener);
        }
        return BBAdPlatform.getInstance().showNative(activity, nativeAd, mContainer, adEventListener, adNativeBean);
    }

    @Override
    public void close(Context applicationContext, AdParam.Native paramNative, AdNativeBean adNativeBean) {
        BBAdPlatform.getInstance().closeNative(applicationContext, paramNative, adNativeBean);
        mContainer = null;
    }

    public boolean show(Activity activity, NativeAdEventListener adEventListener, ViewGroup container, AdNativeBean nativeBean) {
        // Recorded before calling the base show, so the overridden show finds the container when
        // it runs.
        mContainer = container;
        return super.show(activity, adEventListener, nativeBean);
    }


}
