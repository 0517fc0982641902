/*
 * Holds two groups of static helpers. The tag getters each route through a private source method,
 * but all of them return the same constant "SDK". The parsers turn a JSON string into one of eight
 * ad-fill bean types through JsonUtil. Every parser returns null for null or empty input and for
 * any exception during parsing, logging the exception first, so callers must null-check rather
 * than catch.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import unnamed.UnsupportedCallHelper;

public class ConfigConverter {

    /**
     * Shared by all eight tag sources; changing it renames the log tag for every ad type at once.
     */
    private static final String TAG = "SDK";

    private static String nativeTagSource() {
        return TAG;
    }

    private static String splashTagSource() {
        return TAG;
    }

    private static String bannerTagSource() {
        return TAG;
    }

    private static String videoPatchTagSource() {
        return TAG;
    }

    private static String rewardedVideoTagSource() {
        return TAG;
    }

    private static String floatingBannerTagSource() {
        return TAG;
    }

    private static String interstitialTagSource() {
        return TAG;
    }

    private static String fullVideoTagSource() {
        return TAG;
    }


    /**
     * The public getters delegate to the private sources, so a single type's tag can be changed in
     * its private method without touching callers.
     */
    public static String getNativeTag() {
        return nativeTagSource();
    }

    public static String getSplashTag() {
        return splashTagSource();
    }

    public static String getBannerTag() {
        return bannerTagSource();
    }

    public static String getVideoPatchTag() {
        return videoPatchTagSource();
    }

    public static String getRewardedVideoTag() {
        return rewardedVideoTagSource();
    }

    public static String getFloatingBannerTag() {
        return floatingBannerTagSource();
    }

    public static String getInterstitialTag() {
        return interstitialTagSource();
    }

    public static String getFullVideoTag() {
        return fullVideoTagSource();
    }


    /**
     * The empty check comes first, so JsonUtil is never called with null or empty text.
     */
    public static AdFillNativeBean getAdFillNativeBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass captures the bean's Type for JsonUtil. The returned
            // object is cast to the bean class, so a ClassCastException would also be caught below
            // and turned into null.
            return (AdFillNativeBean) JsonUtil.fromJson(data, new TypeToken<AdFillNativeBean>() {
            }.getType());
        } catch (Exception e) {
            // Each parser passes a different integer to UnsupportedCallHelper when logging, so the
            // log call differs per bean type.
            LogUtil.e(new UnsupportedCallHelper(25), e);
            return null;
        }
    }

    /**
     * Splash variant, with the same null-on-empty and null-on-failure contract as the native
     * parser.
     */
    public static AdFillSplashBean getAdFillSplashBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillSplashBean) JsonUtil.fromJson(data, new TypeToken<AdFillSplashBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(new UnsupportedCallHelper(24), e);
            return null;
        }
    }

    public static AdFillBannerBean getAdFillBannerBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillBannerBean) JsonUtil.fromJson(data, new TypeToken<AdFillBannerBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(new UnsupportedCallHelper(27), e);
            return null;
        }
    }

    public static AdFillVideoPatchBean getAdFillVideoPatchBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillVideoPatchBean) JsonUtil.fromJson(data, new TypeToken<AdFillVideoPatchBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(new UnsupportedCallHelper(26), e);
            return null;
        }
    }

    public static AdFillRewardedVideoBean getAdFillRewardedVideoBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillRewardedVideoBean) JsonUtil.fromJson(data, new TypeToken<AdFillRewardedVideoBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(new UnsupportedCallHelper(23), e);
            return null;
        }
    }

    /**
     * Floating-banner data gets its own bean type, separate from the plain banner parser above.
     */
    public static AdFillFloatingBannerBean getAdFillFloatingBannerBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillFloatingBannerBean) JsonUtil.fromJson(data, new TypeToken<AdFillFloatingBannerBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(new UnsupportedCallHelper(22), e);
            return null;
        }
    }

    public static AdFillInterstitialBean getAdFillInterstitialBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillInterstitialBean) JsonUtil.fromJson(data, new TypeToken<AdFillInterstitialBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(new UnsupportedCallHelper(28), e);
            return null;
        }
    }

    /**
     * Same contract as the others: non-empty text that fails to parse yields null, which the
     * caller cannot tell apart from empty input.
     */
    public static AdFillFullVideoBean getAdFillFullVideoBean(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return (AdFillFullVideoBean) JsonUtil.fromJson(data, new TypeToken<AdFillFullVideoBean>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(new UnsupportedCallHelper(29), e);
            return null;
        }
    }
}
