/*
 * Adapts a LevelPlay interstitial to the core BaseInterstitialHelper contract. load checks the ad
 * unit id and requires an Activity context, then creates a LevelPlayInterstitialAd and passes each
 * of its listener events to the matching base callback. A successful load records the price and
 * registers a revenue callback with UnityLevelPlayProvider under the ad unit id; that callback
 * later writes shown revenue into the ad unit. The isLoaded flag becomes true only in onAdLoaded
 * and is cleared by a new load, a load failure, any show attempt and destroy, so each load allows
 * at most one show.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

/**
 * 文件描述：UnityLevelPlay插屏广告Helper
 */
public class UnityLevelPlayInterstitialHelper extends BaseInterstitialHelper {
    /**
     * Ad unit id of the latest load call, also used as the key when registering and removing the
     * revenue callback.
     */
    private String adId;
    private boolean isLoaded;
    private LevelPlayInterstitialAd mInterstitialAd;
    /**
     * Callback handed to UnityLevelPlayProvider; keeping this same instance lets destroyAd remove
     * exactly what onAdLoaded added.
     */
    private IShowRevenue mShowRevenue;

    public UnityLevelPlayInterstitialHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        adId = param.getAdUnitId();
        // An empty or null ad unit id fails with 50001 before any LevelPlay object is created,
        // although adId has already been overwritten.
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Any Context that is not an Activity fails with 50007, and no interstitial is created.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, 50007);
            return;
        }
        // Reset before the request is reported so isLoaded stays false until the new ad actually
        // arrives.
        isLoaded = false;
        callbackRequest(param, listener);
        // A fresh callback per load; it narrows the reported revenue to float on the current ad
        // unit.
        mShowRevenue = showRevenue -> setShowRevenueValue(showRevenue);

        mInterstitialAd = new LevelPlayInterstitialAd(adId);
        mInterstitialAd.setListener(new LevelPlayInterstitialAdListener() {
            @Override
            public void onAdLoaded(LevelPlayAdInfo adInfo) {
                // Price and revenue callback are set up before the load is reported, so code
                // reacting to the load already sees both.
                UnityLevelPlayUtil.setPrice(getAdUnit(), adInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                isLoaded = true;
                callbackInterstitialLoad(mParam, mListener);
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                isLoaded = false;
                // A null error is reported as Integer.MIN_VALUE with an empty message.
                callbackRequestFail(mParam, mListener, levelPlayAdError != null ? levelPlayAdError.getErrorCode() : Integer.MIN_VALUE, levelPlayAdError != null ? UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError) : "");
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                callbackInterstitialShow(mParam, mListener);
            }

            @Override
            public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo adInfo) {
                if (levelPlayAdError == null) {
                    // Without an error object the render failure falls back to code 50010.
                    callbackRenderFail(mParam, mListener, 50010);
                } else {
                    callbackRenderFail(mParam, mListener, levelPlayAdError.getErrorCode(), UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError));
                }
            }

            @Override
            public void onAdClicked(LevelPlayAdInfo adInfo) {
                callbackInterstitialClick(mParam, mListener);
            }

            @Override
            public void onAdClosed(LevelPlayAdInfo adInfo) {
                callbackInterstitialClose(mParam, mListener);
            }
        });
        mInterstitialAd.loadAd();
    }

    /**
     * When getAdUnit is null the revenue is dropped; otherwise the double is narrowed to float.
     */
    private void setShowRevenueValue(double showRevenue) {
        if (getAdUnit() != null) {
            getAdUnit().setShowRevenue((float) showRevenue);
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // When the base show limit applies, nothing is shown and the loaded flag is cleared.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        if (mInterstitialAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }
        // An ad that the SDK does not report as ready fails with 50017 instead of being shown.
        if (mInterstitialAd != null && !mInterstitialAd.isAdReady()) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50017, "", null);
            return false;
        }
        // isLoaded is also cleared after showAd, so a second show needs a new load.
        mInterstitialAd.showAd(activity);
        isLoaded = false;
        return true;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void destroyAdBeforeLoad() {
        // A reload runs the same cleanup as destroyAd.
        destroyAd();
    }

    @Override
    public void destroyAd() {
        // Unregistering passes the current adId and mShowRevenue, so it has to run before a new
        // load replaces them for the earlier registration to be removed.
        isLoaded = false;
        UnityLevelPlayProvider.removeShowRevenueCallback(adId, mShowRevenue);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }
}
