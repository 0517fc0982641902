/*
 * Adapts a LevelPlay rewarded ad to BaseRewardVideoHelper, with the same lifecycle as the
 * interstitial helper. load checks the ad unit id and requires an Activity context, then creates a
 * LevelPlayRewardedAd and passes each of its events to a base callback. onAdLoaded records the
 * price and registers a revenue callback with UnityLevelPlayProvider under the ad unit id, and
 * destroyAd removes it. isLoaded is true only between a successful load and the next show attempt,
 * load, failure or destroy. A reward event is reported as verification.
 */
package com.ralbetec.jalnoren.ad.unitylevelplay.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;
import com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider;
import com.ralbetec.jalnoren.ad.unitylevelplay.ifs.IShowRevenue;
import com.ralbetec.jalnoren.ad.unitylevelplay.util.UnityLevelPlayUtil;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

/**
 * 文件描述：UnityLevelPlay激励视频广告Helper
 */
public class UnityLevelPlayRewardVideoHelper extends BaseRewardVideoHelper {
    /**
     * Key for the provider's revenue callback; it is reassigned on every load, even one that then
     * fails validation.
     */
    private String adId;
    private boolean isLoaded;
    private LevelPlayRewardedAd mRewardedAd;
    /**
     * The same instance is added when a load succeeds and removed in destroyAd.
     */
    private IShowRevenue mShowRevenue;

    public UnityLevelPlayRewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, final AdParam.RewardVideo param, final IAdListener.RewardVideoListener listener) {
        super.load(context, param, listener);
        adId = param.getAdUnitId();
        if (TextUtils.isEmpty(adId)) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        // Any non-Activity context fails with 50007, and no rewarded ad is created.
        if (!(context instanceof Activity)) {
            callbackRequestFail(param, listener, 50007);
            return;
        }
        isLoaded = false;
        callbackRequest(param, listener);
        // A new callback per load; it writes the revenue, as a float, into the current ad unit.
        mShowRevenue = showRevenue -> setShowRevenueValue(showRevenue);
        mRewardedAd = new LevelPlayRewardedAd(adId);
        mRewardedAd.setListener(new LevelPlayRewardedAdListener() {
            @Override
            public void onAdLoaded(LevelPlayAdInfo adInfo) {
                // Price and revenue callback are set up before the load is reported, so the
                // listener's load handler already sees them.
                UnityLevelPlayUtil.setPrice(getAdUnit(), adInfo);
                UnityLevelPlayProvider.addShowRevenueCallback(adId, mShowRevenue);
                isLoaded = true;
                // The load, click and reward callbacks use the load arguments, while the others
                // use the mParam and mListener fields from the base helper.
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
                isLoaded = false;
                callbackRequestFail(mParam, mListener, levelPlayAdError.getErrorCode(), UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError));
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo adInfo) {
                callbackRenderFail(mParam, mListener, levelPlayAdError.getErrorCode(), UnityLevelPlayUtil.handleErrorMessage(levelPlayAdError));
            }

            @Override
            public void onAdClicked(LevelPlayAdInfo adInfo) {
                callbackRewardVideoClick(param, listener);
            }

            @Override
            public void onAdClosed(LevelPlayAdInfo adInfo) {
                callbackRewardVideoClose(mParam, mListener);
            }

            @Override
            public void onAdRewarded(LevelPlayReward levelPlayReward, LevelPlayAdInfo adInfo) {
                // Any reward event is reported as verification, and the LevelPlayReward contents
                // are not passed on.
                callbackRewardVideoVerify(param, listener);
            }
        });
        mRewardedAd.loadAd();
    }

    /**
     * With no ad unit the revenue is dropped.
     */
    private void setShowRevenueValue(double showRevenue) {
        if (getAdUnit() != null) {
            getAdUnit().setShowRevenue((float) showRevenue);
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // If the base show limit applies, nothing is shown and the flag is cleared.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false;
            return false;
        }
        if (mRewardedAd == null) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50034, "");
            return false;
        }
        // An ad that the SDK does not report as ready fails with 50017.
        if (mRewardedAd != null && !mRewardedAd.isAdReady()) {
            isLoaded = false;
            callbackRenderFail(mParam, mListener, 50017, "", null);
            return false;
        }
        // The flag is cleared after showAd, so each load allows one show.
        mRewardedAd.showAd(activity);
        isLoaded = false;
        return true;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void destroyAdBeforeLoad() {
        destroyAd();
    }

    @Override
    public void destroyAd() {
        // Unregistering passes the current adId and mShowRevenue, so it has to run before the next
        // load replaces them.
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
