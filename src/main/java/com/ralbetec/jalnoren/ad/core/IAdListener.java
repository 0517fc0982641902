/*
 * Defines one base set of lifecycle callbacks (request, load, fail, show, click, close, skip,
 * reward and timing) that each format listener inherits, so an implementer overrides only the
 * events it needs. The format interfaces add nothing except NativeExpressListener, which adds
 * overloads carrying the raw network ad object and native beans instead of a BAdInfo.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * Callbacks of one ad network's load and show, per ad format, from the provider's helper to the
 * mediation manager. Every callback has an empty default.
 */
public interface IAdListener {

    interface BaseListener {
        /**
         * The default drops the given event listener; an implementer must override this to keep
         * it.
         */
        default void setAdEventListener(BaseAdEventListener adEventListener) {
        }

        default int getAdFormat() {
            // Answers 0 unless a listener overrides it.
            return 0;
        }

        default void onRequest(AdProviderType adProviderType) {
        }

        default void onRequestFail(AdProviderType adProviderType, int errorCode, String msg) {
        }

        default void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
        }

        default void onFail(AdProviderType adProviderType, int errorCode, String msg) {
        }

        /**
         * Unlike onFail, this has no provider argument, so it reports a failure not tied to one
         * network.
         */
        default void onFailAll(int errorCode, String msg) {
        }

        default void onShow(AdProviderType adProviderType, BAdInfo adInfo) {
        }

        default void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int errorCode, String msg) {
        }

        default void onClick(AdProviderType adProviderType, BAdInfo adInfo) {
        }

        default void onClickAnalysis(AdProviderType adProviderType, BAdInfo adInfo) {
        }

        default void onClose(AdProviderType adProviderType, BAdInfo adInfo) {
        }

        default void onSkip(AdProviderType adProviderType, BAdInfo adInfo) {
        }

        default void onTimeOver(AdProviderType adProviderType, BAdInfo adInfo) {
        }

        default void onVideoCached(AdProviderType adProviderType, BAdInfo adInfo) {
        }

        default void onReward(AdProviderType adProviderType, BAdInfo adInfo) {
        }

        default void onRecordOperatingProcessTime(int type, String currentTime, String trackingInfoStr) {
        }
    }

    /**
     * These format interfaces add no methods and only give each format its own listener type.
     */
    interface BannerListener extends BaseListener {
    }

    interface FloatingBannerListener extends BaseListener {
    }

    interface SplashListener extends BaseListener {
    }

    interface InterstitialListener extends BaseListener {
    }

    interface FullVideoListener extends BaseListener {
    }

    interface RewardVideoListener extends BaseListener {
    }

    interface NativeListener extends BaseListener {
    }

    interface NativeExpressListener extends BaseListener {
        /**
         * These parameter lists differ from BaseListener's, so they overload rather than override
         * it. An implementer must override the variant its caller actually invokes.
         */
        default void onLoad(AdProviderType adProviderType, Object adObject, java.util.List<com.ralbetec.jalnoren.ad.core.bean.AdNativeBean> list) {
        }

        default void onShow(AdProviderType adProviderType, Object adObject, com.ralbetec.jalnoren.ad.core.bean.AdNativeBean info) {
        }

        default void onClick(AdProviderType adProviderType, Object adObject, com.ralbetec.jalnoren.ad.core.bean.AdNativeBean info) {
        }

        default void onClose(AdProviderType adProviderType, Object adObject, com.ralbetec.jalnoren.ad.core.bean.AdNativeBean info) {
        }

        /**
         * The controller comes as a plain Object; the default ignores it.
         */
        default void onRenderSuccess(AdProviderType adProviderType, Object controller) {
        }
    }

    interface VideoPatchListener extends BaseListener {
    }

    /**
     * This is the listener type IC2sGetPriceParam hands out for c2s price requests, and it adds no
     * callbacks of its own.
     */
    interface IBiddingListener extends BaseListener {
    }
}
