/*
 * Loads a rewarded interstitial ad and exposes it through the reward-video contract of
 * BaseRewardVideoHelper. load checks the ad unit id, builds a plain request and launches it
 * through the SDK's internal loader. onAdLoaded stores the ad and maps its impression, click,
 * dismiss and paid events onto the reward-video callbacks. isLoaded and rewardedAd together form
 * the ready state. show must follow a successful load; it presents the ad and, when the user earns
 * the reward, fires verify and then complete.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper

import ads_mobile_sdk.cm1
import ads_mobile_sdk.j53
import ads_mobile_sdk.k73
import ads_mobile_sdk.mi0
import ads_mobile_sdk.o03
import ads_mobile_sdk.vf0
import ads_mobile_sdk.zz0

import android.app.Activity
import android.content.Context

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.nextgen.util.NextGenUtil

class NextGenRewardInterstitialHelper(context: Context) : BaseRewardVideoHelper(
    context
) {
    /**
     * Set true only in onAdLoaded and cleared on load start, load failure, impression, show and
     * destroyAd.
     */
    private var isLoaded: Boolean = false

    private var rewardedAd: RewardedInterstitialAd? = null

    override fun isLoaded(): Boolean {
        return isLoaded && rewardedAd != null
    }

    override fun load(
        context: Context,
        param: AdParam.RewardVideo,
        listener: IAdListener.RewardVideoListener
    ) {
        super.load(context, param, listener)
        val adUnitId = param.adUnitId
        // A null or empty ad unit id fails at once with code 50001, before callbackRequest runs.
        if (adUnitId.isNullOrEmpty()) {
            callbackRequestFail(
                param,
                listener,
                50001
            )
            return
        }
        // Both parts of the ready state are reset so an earlier ad cannot be shown while a new one
        // loads.
        isLoaded = false
        rewardedAd = null
        callbackRequest(param, listener)
        val request = AdRequest.Builder(adUnitId).build()
        val callback: AdLoadCallback<RewardedInterstitialAd> =
            object : AdLoadCallback<RewardedInterstitialAd> {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    //广告加载成功时触发
                    LogUtil.iP(param.placementId, "Core") {
                        "NextGenRewardVideoHelper onAdLoaded,adapter :" + ad.responseInfo.mediationAdapterClassName
                    }
                    // State is stored before callbackRewardVideoLoad so the listener already sees
                    // isLoaded() as true.
                    isLoaded = true
                    rewardedAd = ad
                    callbackRewardVideoLoad(param, listener)
                    ad.setAdEventCallback(object : RewardedInterstitialAdEventCallback {
                        override fun onAdDismissedFullScreenContent() {
                            // The ad is dropped before the close callback, so isLoaded() is false
                            // by the time the listener runs.
                            rewardedAd = null
                            LogUtil.iP(param.placementId, "Core") {
                                "NextGenRewardVideoHelper onAdDismissedFullScreenContent"
                            }
                            callbackRewardVideoClose(mParam, mListener)
                        }

                        override fun onAdShowedFullScreenContent() {
                        }

                        override fun onAdFailedToShowFullScreenContent(ad: FullScreenContentError) {

                        }

                        // The show is reported at impression time, since
                        // onAdShowedFullScreenContent does nothing here.
                        override fun onAdImpression() {
                            LogUtil.iP(param.placementId, "Core") {
                                "NextGenRewardVideoHelper onAdImpression"
                            }
                            callbackRewardVideoShow(param, listener)
                            isLoaded = false
                        }

                        override fun onAdPaid(value: AdValue) {
                            val valueMicros = value.valueMicros
                            val currencyCode = value.currencyCode
                            // Revenue is recorded against the base helper's adUnit with the value
                            // in micros and its currency code.
                            NextGenUtil.setShowRevenue(adUnit, valueMicros, currencyCode)
                        }

                        override fun onAdClicked() {
                            LogUtil.iP(param.placementId, "Core") {
                                "NextGenRewardVideoHelper onAdClicked"
                            }
                            callbackRewardVideoClick(param, listener)
                        }

                        override fun onAdMetadataChanged() {

                        }

                    })
                }

                // Clears the ready state, then reports the SDK's numeric error code and the
                // message from NextGenUtil.handleErrorMessage.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoaded = false
                    rewardedAd = null
                    callbackRequestFail(
                        mParam,
                        mListener,
                        adError.code.value,
                        NextGenUtil.handleErrorMessage(adError.code.value, adError.message)
                    )
                }
            }
        // Loads the rewarded interstitial through the SDK's internal loader
        val launcher = (zz0.a() as vf0).q3.get() as cm1
        val sdkComponent = (zz0.a() as vf0).c
        val adFormat = j53.REWARDED_INTERSTITIAL
        val flag = false
        val adLoader = mi0(sdkComponent, request, request, adFormat, flag, flag).i.get() as o03
        // Launching is asynchronous: load returns right away and the outcome arrives later in the
        // callback.
        launcher.a(k73(adLoader, callback, null))
    }

    /**
     * Only drops the reference and clears the flag; nothing is called on the ad itself.
     */
    override fun destroyAd() {
        isLoaded = false
        rewardedAd = null
    }

    override fun show(activity: Activity?, adNativeBean: AdNativeBean?): Boolean {
        // When the limit check blocks the show, the ad is marked not ready and false is returned.
        if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false
            return false
        }
        // A local copy keeps this call working with the same ad even if a later dismiss nulls the
        // field.
        val rewardedAd = this.rewardedAd
        if (rewardedAd == null) {
            isLoaded = false
            callbackRenderFail(
                mParam,
                mListener,
                50034,
                ""
            )
            return false
        }
        // Cleared before presenting, so the ad is not reported ready again whether or not it is
        // shown.
        isLoaded = false
        // A null activity returns false without a render-fail callback, with the flag already
        // cleared.
        return if (activity != null) {
            rewardedAd.show(
                activity
            ) { rewardItem: RewardItem ->
                LogUtil.i {
                    "onUserEarnedReward, getAmount: ${rewardItem.amount}, getType: ${rewardItem.type}"
                }
                // Runs only when the user earns the reward, firing verify and then complete.
                callbackRewardVideoVerify(mParam, mListener)
                callbackRewardVideoComplete(mParam, mListener)
            }
            true
        } else {
            false
        }
    }
}
