/*
 * Mediates floating banner ads through BBAdPlatform, and unlike the banner manager it holds no
 * container. show attaches the event listener to the platform's floating banner listener, asks the
 * platform to show, and clears the show state on failure. loadAd registers an anonymous listener
 * that reports loads and request failures to the LoadListener. It forwards show, click, close,
 * render and timing events to the FloatingBannerAdEventListener it is given. The close callback
 * and destroy clear the show state, but close does not.
 */
package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

public class FloatingBannerMediationManager extends BaseMediationManager<AdParam.FloatingBanner> {

    public FloatingBannerMediationManager(Context context) {
        super(AdParam.FloatingBanner.class, context);
    }

    @Override
    public boolean isLoaded(AdParam.FloatingBanner adParam) {
        return BBAdPlatform.getInstance().isFloatingBannerLoaded(mApplicationContext, adParam);
    }

    @Override
    public boolean show(Activity activity, AdParam.FloatingBanner adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        IAdListener.BaseListener baseListener = BBAdPlatform.getInstance().getFloatingBannerListener(adParam);
        // Attached before the platform show so that show and click events can reach
        // adEventListener.
        if (baseListener != null && adEventListener != null) {
            baseListener.setAdEventListener(adEventListener);
        }
        boolean isShown = BBAdPlatform.getInstance().showFloatingBanner(activity, adParam, adEventListener,adNativeBean);
        // A failed show clears the base's show parameters.
        if (!isShown) {
            clearShowParam();
        }
        return isShown;
    }

    /**
     * 展示广告
     * @return 是否展示
     */
    public boolean show(Activity activity, FloatingBannerAdEventListener listener){
        // Delegates to the base show with no extra state, since floating banners need no
        // container.
        return super.show(activity, listener);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParams, LoadListener loadListener) {
        // The base's loadAd runs before the platform load starts.
        super.loadAd(context, adParams, loadListener);
        BBAdPlatform.getInstance().loadFloatingBanner(context, (AdParam.FloatingBanner) adParams, new IAdListener.FloatingBannerListener() {
            // Null until setAdEventListener is called; user events that arrive before then are
            // dropped.
            private FloatingBannerAdEventListener mAdEventListener;

            @Override
            public void onRequest(AdProviderType apt) {}

            @Override
            public void onLoad(AdProviderType apt, BAdInfo baseAdInfo) {
                if(loadListener != null){
                    // Reports a load with a null bean list, and does so even when baseAdInfo is
                    // null, unlike the banner listener.
                    loadListener.onLoad(adParams, null);
                }
            }

            @Override
            public void onShow(AdProviderType apt, BAdInfo baseAdInfo) {
                if (this.mAdEventListener != null) {
                    mAdEventListener.onShow(baseAdInfo);
                }
                if(loadListener != null){
                    // Called even when no event listener was set, passing null.
                    loadListener.onAdShowConsumed(mAdEventListener);
                }
            }

            @Override
            public void onRequestFail(AdProviderType apt, int errorCode, String errorMsg) {
                if (loadListener != null) {
                    // Request failures are wrapped under the code "501" with the platform's code
                    // and message.
                    loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(errorCode), errorMsg));
                }
            }

            @Override
            public void onRenderFail(AdProviderType apt, BAdInfo baseAdInfo, int errorCode, String errorMsg) {
                if (mAdEventListener != null) {
                    // Render failures reach only the event listener, under the code "312".
                    mAdEventListener.onRenderFail(baseAdInfo, ErrorCode.getErrorCode("312", String.valueOf(errorCode), errorMsg));
                }
            }

            // Aggregate failures and per-provider failures are ignored.
            @Override
            public void onFailAll(int errorCode, String errorMsg) {}

            @Override
            public void onFail(AdProviderType apt, int errorCode, String errorMsg) {}

            @Override
            public void onClick(AdProviderType apt, BAdInfo baseAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(baseAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType apt, BAdInfo baseAdInfo) {
                // The show state is cleared before the event listener hears of the close.
                clearShowParam();
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(baseAdInfo);
                }
            }

            @Override
            public void onClickAnalysis(AdProviderType apt, BAdInfo baseAdInfo) {
                if(mAdEventListener != null){
                    mAdEventListener.onClickAnalysis(baseAdInfo);
                }
            }

            @Override
            public void onRecordOperatingProcessTime(int analysisEventCode, String analysisExtralMsg, String additionalInfoKey) {
                if (mAdEventListener != null) {
                    mAdEventListener.recordOperatingProcessTime(analysisEventCode, analysisExtralMsg, additionalInfoKey);
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // A listener of any other type makes this cast throw ClassCastException.
                this.mAdEventListener = (FloatingBannerAdEventListener) adEventListener;
            }
        });
    }

    @Override
    public void close(Context context, AdParam.FloatingBanner adParam) {
        // Only the platform is asked to close; the show state stays as it was.
        BBAdPlatform.getInstance().closeFloatingBanner(context, adParam);
    }

    @Override
    public void destroy(Context context, AdParam.FloatingBanner adParam) {
        BBAdPlatform.getInstance().destroyFloatingBanner(context, adParam);
        // Destroy releases the platform ad and then clears the show state.
        clearShowParam();
    }

}
