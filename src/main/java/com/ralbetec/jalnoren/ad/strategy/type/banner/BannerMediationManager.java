/*
 * Mediates banner ads through BBAdPlatform and keeps the ViewGroup the banner is drawn into
 * between a show request and the platform's show. The three-argument show stores the container and
 * delegates to the base. The four-argument show copies the container into the AdParam.Banner,
 * attaches the event listener to the platform's banner listener and asks the platform to show.
 * loadAd passes a BannerMediationListener that reports load results and request failures to the
 * LoadListener and user events to the BannerAdEventListener. close, destroy and the close callback
 * all drop the container.
 */
package com.ralbetec.jalnoren.ad.strategy.type.banner;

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

public class BannerMediationManager extends BaseMediationManager<AdParam.Banner> {

    /**
     * Null until the three-argument show sets it. It is reset by close, destroy and the onClose
     * callback from loadAd.
     */
    private ViewGroup mContainer;

    public BannerMediationManager(Context context) {
        super(AdParam.Banner.class, context);
    }

    private static String nullContainerMessage() {
        return "show mLastContainer is null";
    }

    public static String getNullContainerMessage() {
        return nullContainerMessage();
    }

    /**
     * Used by the onClose override in loadAd to drop the container once the banner closes.
     */
    public static void clearContainer(BannerMediationManager mediationManager) {
        mediationManager.mContainer = null;
    }

    @Override
    public boolean isLoaded(AdParam.Banner adParam) {
        return BBAdPlatform.getInstance().isBannerLoaded(mApplicationContext, adParam);
    }

    @Override
    public boolean show(Activity activity, AdParam.Banner adParam, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        // A missing container is rejected only when a bean is given whose provider is not WEMEDIA.
        // With a null bean or a WEMEDIA bean the show goes ahead without a container.
        if (this.mContainer == null) {
            //非自媒体形式，平台去加载需要传入容器
            if(adNativeBean != null && !AdProviderType.WEMEDIA.equals(adNativeBean.getAdProviderType())){
                LogUtil.eP(mPlacementId, "SDK", BannerMediationManager::nullContainerMessage);
                clearShowParam();
                return false;
            }
        }
        // Copied only when both are present, so with no container the adParam keeps whatever
        // container it already had.
        if (adParam != null &&  this.mContainer != null)
            adParam.setContainer(this.mContainer);
        IAdListener.BaseListener baseListener = BBAdPlatform.getInstance().getBannerListener(adParam);
        // Attached before showBanner so that the listener's show, click and close events can reach
        // adEventListener.
        if (baseListener != null && adEventListener != null) {
            baseListener.setAdEventListener(adEventListener);
        }
        boolean isShown = BBAdPlatform.getInstance().showBanner(activity, adParam, adEventListener,adNativeBean);
        // A failed show clears the base's show parameters so no stale state is left for the next
        // attempt.
        if (!isShown) {
            clearShowParam();
        }
        return isShown;
    }

    /**
     * 展示广告
     * @return 是否展示
     */
    public boolean show(Activity activity, ViewGroup container, BannerAdEventListener listener){
        // Stored before delegating because the four-argument show reads this field rather than a
        // parameter.
        this.mContainer = container;
        return super.show(activity, listener);
    }

    @Override
    public void loadAd(Context context, AdParam.Base adParams, LoadListener loadListener) {
        super.loadAd(context, adParams, loadListener);
        // The base's loadAd runs first, then the platform load is started with a listener bound to
        // adParams and loadListener.
        BBAdPlatform.getInstance().loadBanner(context, (AdParam.Banner) adParams, new BannerMediationListener(adParams, loadListener) {
            @Override
            public void onClose(AdProviderType apt, BAdInfo adInfo) {
                // The event listener is notified first, then the container and the show state are
                // reset.
                super.onClose(apt, adInfo);
                clearContainer(BannerMediationManager.this);
                clearShowParam();
            }
        });
    }

    @Override
    public void close(Context context, AdParam.Banner adParam) {
        // Unlike destroy, close does not clear the show parameters.
        BBAdPlatform.getInstance().closeBanner(context, adParam);
        if(adParam != null)
            adParam.setContainer(null);
        this.mContainer = null;
    }

    @Override
    public void destroy(Context context, AdParam.Banner adParam) {
        BBAdPlatform.getInstance().destroyBanner(context, adParam);
        if(adParam != null)
            adParam.setContainer(null);
        this.mContainer = null;
        clearShowParam();
    }

    /**
     * Bridges platform banner callbacks. Load outcomes go to loadListener; user events go to
     * mAdEventListener, which stays null, and those events are dropped, until setAdEventListener
     * is called.
     */
    public static class BannerMediationListener implements IAdListener.BannerListener {

        private BannerAdEventListener mAdEventListener;
        private AdParam.Base param;
        private BaseMediationManager<AdParam.Banner>.LoadListener loadListener;

        public BannerMediationListener(AdParam.Base param, BaseMediationManager<AdParam.Banner>.LoadListener loadListener) {
            this.param = param;
            this.loadListener = loadListener;
        }

        @Override
        public void onRequest(AdProviderType apt) {}

        @Override
        public void onLoad(AdProviderType apt, BAdInfo baseAdInfo) {
            // A load is reported only when both the listener and the info are present, passing the
            // info's native bean list.
            if(loadListener != null && baseAdInfo != null){
                List<AdNativeBean> list = baseAdInfo.getAdNativeBeanListForLoad();
                loadListener.onLoad(param, list);
            }
        }

        @Override
        public void onShow(AdProviderType apt, BAdInfo baseAdInfo) {
            if (this.mAdEventListener != null) {
                mAdEventListener.onShow(baseAdInfo);
            }
            // Called even when no event listener was set, in which case null is passed on.
            if(loadListener != null){
                loadListener.onAdShowConsumed(mAdEventListener);
            }
        }

        @Override
        public void onRequestFail(AdProviderType apt, int errorCode, String errorMsg) {
            if (loadListener != null) {
                // Request failures are wrapped under the code "501" with the platform's code and
                // message.
                loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(errorCode), errorMsg));
            }
        }

        @Override
        public void onRenderFail(AdProviderType apt, BAdInfo baseAdInfo, int errorCode, String errorMsg) {
            if (mAdEventListener != null) {
                // Render failures go to the event listener, not the load listener, under the code
                // "312".
                mAdEventListener.onRenderFail(baseAdInfo, ErrorCode.getErrorCode("312", String.valueOf(errorCode), errorMsg));
            }
        }

        /**
         * Aggregate failures and per-provider failures are ignored here.
         */
        @Override
        public void onFailAll(int errorCode, String errorMsg) {}

        @Override
        public void onFail(AdProviderType apt, int errorCode, String errorMsg) {}

        @Override
        public void onClick(AdProviderType apt, BAdInfo aderInfo) {
            if (mAdEventListener != null) {
                mAdEventListener.onClick(aderInfo);
            }
        }

        @Override
        public void onClose(AdProviderType apt, BAdInfo baseAdInfo) {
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
            // Anything other than a BannerAdEventListener makes this cast throw
            // ClassCastException.
            this.mAdEventListener = (BannerAdEventListener) adEventListener;
        }
    }

}
