/*
 * Loads one interstitial through the ads SDK, keeps the returned InterstitialAd, and shows it full
 * screen on an activity. Request, load, click, show, close and failure are reported through the
 * base helper's callback methods. A successful load must finish before show has an ad to display.
 * The reference is dropped once the SDK reports the ad was shown, so each loaded ad is displayed
 * at most once. The flag is cleared whenever show is called, so isLoaded() stays false from then
 * until the next successful load.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper

import android.app.Activity
import android.content.Context
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.nextgen.util.NextGenUtil

/**
 * ins广告
 */
internal class NextGenInterstitialHelper(context: Context) : BaseInterstitialHelper(context) {
    var mInterstitialAd: InterstitialAd? = null
    private var isLoaded = false

    override fun isLoaded(): Boolean {
        return isLoaded && mInterstitialAd != null
    }

    override fun load(
        context: Context,
        param: AdParam.Interstitial,
        listener: IAdListener.InterstitialListener
    ) {
        super.load(context, param, listener)
        val adUnitId = param.adUnitId
        // A null or empty ad unit id is reported as request failure 50001 and no SDK request is
        // made.
        if (adUnitId.isNullOrEmpty()) {
            callbackRequestFail(param, listener, 50001)
        } else {
            isLoaded = false
            callbackRequest(param, listener)
            val adRequest: AdRequest = AdRequest.Builder(adUnitId).build()
            InterstitialAd.load(adRequest, object : AdLoadCallback<InterstitialAd> {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoaded = false
                    // The reference is dropped on failure, so a later show reports render failure
                    // instead of displaying an ad from an earlier load.
                    mInterstitialAd = null
                    callbackRequestFail(mParam, mListener, adError.code.value, NextGenUtil.handleErrorMessage(adError.code.value, adError.message))
                }
                override fun onAdLoaded(ad: InterstitialAd) {
                    LogUtil.iP(param.placementId, "Core", object : () -> String {
                        override fun invoke(): String =
                            "NextGenInterstitialHelper onAdLoaded,adapter :${ad.responseInfo.mediationAdapterClassName}"
                    })
                    // The ad is stored and the flag set before callbackInterstitialLoad, so a
                    // listener sees isLoaded() true inside that callback.
                    mInterstitialAd = ad
                    isLoaded = true
                    callbackInterstitialLoad(param, listener)
                    ad.setAdEventCallback(object : InterstitialAdEventCallback {

                        override fun onAdClicked() {
                            LogUtil.iP(param.placementId, "Core", object : () -> String {
                                override fun invoke(): String = "NextGenInterstitialHelper onAdClicked"
                            })
                            callbackInterstitialClick(param, listener)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            LogUtil.iP(param.placementId, "Core", object : () -> String {
                                override fun invoke(): String =
                                    "NextGenInterstitialHelper onAdDismissedFullScreenContent"
                            })
                            callbackInterstitialClose(mParam, mListener)
                        }

                        // Show failures are reported as render failures, carrying the SDK code and
                        // a message built by handleErrorMessage.
                        override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
                            callbackRenderFail(mParam, mListener, fullScreenContentError.code.value, NextGenUtil.handleErrorMessage(fullScreenContentError.code.value, fullScreenContentError.message))
                        }

                        // Impressions are not forwarded; the listener's show callback comes from
                        // onAdShowedFullScreenContent instead.
                        override fun onAdImpression() {

                        }

                        override fun onAdPaid(value: AdValue) {
                            NextGenUtil.setShowRevenue(adUnit, value.valueMicros,value.currencyCode)
                        }

                        override fun onAdShowedFullScreenContent() {
                            LogUtil.iP(param.placementId, "Core", object : () -> String {
                                override fun invoke(): String =
                                    "NextGenInterstitialHelper onAdShowedFullScreenContent"
                            })
                            callbackInterstitialShow(mParam, mListener)
                            // After the ad has been shown the reference is cleared, so a second
                            // show call finds null and reports render failure 50034.
                            mInterstitialAd = null
                        }

                        override fun onAppEvent(name: String, info: String) {

                        }

                    })
                }
            })
        }
    }

    override fun show(activity: Activity?, adNativeBean: AdNativeBean?): Boolean {
        // When the show limit check returns true, the flag is cleared and false is returned, but
        // the loaded ad is kept.
        return if (checkShowLimit(activity, mParam, mListener, null)) {
            isLoaded = false
            false
        } else {
            if (mInterstitialAd == null) {
                isLoaded = false
                callbackRenderFail(mParam, mListener, 50034, "")
                false
            } else {
                isLoaded = false
                // The flag is already cleared before this point. With a null activity, show
                // returns false with no callback and keeps the ad, while isLoaded() still reads
                // false.
                activity?.let { mInterstitialAd!!.show(it);return true }
                false
            }
        }
    }

    override fun destroyAd() {
        // Only the reference and flag are dropped; no SDK call is made on the ad here.
        mInterstitialAd = null
        isLoaded = false
    }

}
