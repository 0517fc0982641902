/*
 * Loads and shows a rewarded ad through the Google Mobile Ads next-gen SDK and reports each stage
 * through the base-class callbacks. load checks the ad unit id, clears any previous ad, reports
 * the request and calls RewardedAd.load. On success it stores the ad and attaches an event
 * callback that forwards impression, click, paid revenue and dismissal. show needs a stored ad and
 * an activity, and turns each earned reward into verify and complete callbacks. The isLoaded flag
 * and rewardedAd are shared by all of these, so load must succeed before show can return true.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper

import android.app.Activity
import android.content.Context

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.nextgen.util.NextGenUtil

/**
 * 激励视频广告 帮助类
 */
class NextGenRewardVideoHelper(context: Context) : BaseRewardVideoHelper(context) {


    /**
     * True only from a successful load until the impression, a show attempt or destroyAd;
     * isLoaded() also requires rewardedAd.
     */
    private var isLoaded = false
    /**
     * Held from onAdLoaded until dismissal, a failed or new load, or destroyAd; show reads it.
     */
    private var rewardedAd: RewardedAd? = null

    override fun load(
        context: Context,
        param: AdParam.RewardVideo,
        listener: IAdListener.RewardVideoListener
    ) {
        // The base load runs before validation, so it also runs when the id is rejected below.
        super.load(context, param, listener)
        val adUnitId = param.adUnitId
        if (adUnitId.isNullOrEmpty()) {
            callbackRequestFail(param, listener, 50001)
            return
        }
        // Reset before the new request, so the old ad is not reported as loaded while this request
        // is in flight.
        isLoaded = false
        rewardedAd = null
        callbackRequest(param, listener)

        val adRequest = AdRequest.Builder(adUnitId).build()

        RewardedAd.load(adRequest, object : AdLoadCallback<RewardedAd> {
            override fun onAdLoaded(ad: RewardedAd) {
                LogUtil.iP(
                    param.placementId,
                    "Core"
                ) { describeLoad(ad) }
                // State is set before the load callback, so a listener that calls isLoaded() or
                // show() from inside it sees the new ad.
                isLoaded = true
                rewardedAd = ad
                callbackRewardVideoLoad(param, listener)

                //Register the callback for receiving ad events.
                ad.setAdEventCallback(object : RewardedAdEventCallback {
                    override fun onAdImpression() {
                        LogUtil.iP(
                            param.placementId,
                            "Core"
                        ) { describeImpression() }
                        callbackRewardVideoShow(param, listener)
                        // Clears the flag at impression so this ad is no longer reported as
                        // loaded, while rewardedAd stays set until dismissal.
                        isLoaded = false
                    }

                    override fun onAdClicked() {
                        LogUtil.iP(
                            param.placementId,
                            "Core"
                        ) { describeClick() }
                        callbackRewardVideoClick(param, listener)
                    }

                    override fun onAdPaid(value: AdValue) {
                        // valueMicros is in millionths of the currency unit, so 1500000 with code
                        // USD means 1.5 USD.
                        NextGenUtil.setShowRevenue(adUnit, value.valueMicros, value.currencyCode)
                    }

                    override fun onAdShowedFullScreenContent() {}
                    // No callback here; show has already cleared isLoaded, so isLoaded() stays
                    // false after a failed show.
                    override fun onAdFailedToShowFullScreenContent(e: FullScreenContentError) {}

                    override fun onAdDismissedFullScreenContent() {
                        // Dropping the used ad makes a later show report render failure 50034 and
                        // not replay it.
                        rewardedAd = null
                        LogUtil.iP(
                            param.placementId,
                            "Core"
                        ) { describeDismissal() }
                        callbackRewardVideoClose(mParam, mListener)
                    }

                    override fun onAdMetadataChanged() {}
                })
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {

                isLoaded = false
                rewardedAd = null
                // Numeric value of the SDK error code, passed with the SDK message to
                // NextGenUtil.handleErrorMessage to build the reported text.
                val errorCode = adError.code.value
                callbackRequestFail(mParam, mListener, errorCode, NextGenUtil.handleErrorMessage(errorCode, adError.message))

            }
        })
    }

    override fun show(
        activity: Activity?,
        bean: AdNativeBean
    ): Boolean {
        // A true result from checkShowLimit refuses the show and also drops the loaded flag.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false
            return false
        }
        // No ad when nothing loaded, the load failed, the ad was dismissed or destroyAd ran; this
        // is reported as render failure 50034 with an empty message.
        val ad = rewardedAd ?: run {
            isLoaded = false
            callbackRenderFail(
                mParam,
                mListener,
                50034,
                ""
            )
            return false
        }

        val onUserEarnedReward =
            OnUserEarnedRewardListener { rewardItem: RewardItem ->
                handleReward(this, rewardItem)
            }
        // Cleared before the activity check, so a null activity returns false but still uses up
        // the loaded flag.
        isLoaded = false
        if (activity != null) {
            ad.show(activity, onUserEarnedReward)
            return true
        }
        return false
    }

    override fun isLoaded():Boolean{
        // After an impression rewardedAd is still set but the flag is false, so this returns
        // false.
        return isLoaded && rewardedAd != null
    }

    /**
     * Only drops the references; no listener callback is made.
     */
    override fun destroyAd() {
        isLoaded = false
        rewardedAd = null

    }

    private fun describeLoad(ad: RewardedAd) = "NextGenRewardVideoHelper onAdLoaded,adapter :${ad.responseInfo.mediationAdapterClassName}"
    private fun describeImpression() =
        "NextGenRewardVideoHelper onAdImpression"

    private fun describeClick() =
        "NextGenRewardVideoHelper onAdClicked"

    private fun describeDismissal() =
        "NextGenRewardVideoHelper onAdDismissedFullScreenContent"

    companion object {
        /**
         * Each reward event reports verify first, then complete, with the helper's own mParam and
         * mListener.
         */
        private fun handleReward(target: NextGenRewardVideoHelper, rewardItem: RewardItem) {
            logReward(rewardItem)
            target.callbackRewardVideoVerify(target.mParam, target.mListener)
            target.callbackRewardVideoComplete(target.mParam, target.mListener)
        }

        private fun logReward(rewardItem: RewardItem) {
            LogUtil.i { rewardText(rewardItem) }
        }

        private fun rewardText(rewardItem: RewardItem) =
            ("onUserEarnedReward, " +
                "getAmount: ${rewardItem.amount}, getType: ${rewardItem.type}")

    }

}
