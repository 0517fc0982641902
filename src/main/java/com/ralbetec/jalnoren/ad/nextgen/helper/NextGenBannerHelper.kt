/*
 * Loads one banner through the ads SDK's AdView, reports each stage through the base helper's
 * callback methods, and later attaches that view to a caller's container. show attaches whatever
 * AdView the latest load created, so load must run first, and destroyAd detaches and tears that
 * view down. The isLoaded flag is set only when the SDK reports a loaded ad. It is cleared on
 * impression, on show, on load failure and on destroy, so isLoaded() is true only between a
 * successful load and the first display.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.Ad
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.nextgen.util.NextGenUtil

internal class NextGenBannerHelper(context: Context) : BaseBannerHelper(context) {
    private var mAdView: AdView? = null
    private var isLoaded = false

    override fun isLoaded(): Boolean = isLoaded && mAdView != null

    override fun load(context: Context, param: AdParam.Banner, listener: IAdListener.BannerListener) {
        super.load(context, param, listener)
        val adUnitId = param.adUnitId

        // A null or empty ad unit id is reported as request failure 50001 and returns before any
        // AdView is created, leaving the earlier mAdView and flag as they were.
        if (adUnitId.isNullOrEmpty()) {
            callbackRequestFail(param, listener, 50001)
            return
        }
        isLoaded = false
        callbackRequest(param, listener)
        mAdView = AdView(context)
        val adWidth = mParam.specialWidth
        val adHeight = mParam.specialHeight
        // A width of exactly 320 maps to the standard AdSize.BANNER and ignores the configured
        // height. Any other width uses both values as given, so 300 by 250 becomes AdSize(300,
        // 250).
        val adSize = if (adWidth == 320) {
            AdSize.BANNER
        } else {
            AdSize(adWidth, adHeight)
        }
        LogUtil.iP(param.placementId, "Core", object : () -> String {
            override fun invoke(): String =
                "NextGenBannerHelper load adSize: $adSize , param: $adWidth * $adHeight"
        })
        val adRequest = BannerAdRequest.Builder(adUnitId, adSize).build()
        mAdView?.loadAd(adRequest, object : AdLoadCallback<BannerAd> {
            // Failure goes to mParam and mListener, while the success path uses this call's param
            // and listener. The SDK code is passed both as the numeric code and to
            // handleErrorMessage to build the text.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                isLoaded = false
                callbackRequestFail(mParam, mListener, adError.code.value, NextGenUtil.handleErrorMessage(adError.code.value, adError.message))
            }

            override fun onAdLoaded(ad: BannerAd) {
                LogUtil.iP(param.placementId, "Core", object : () -> String {
                    override fun invoke(): String =
                        "NextGenBannerHelper onAdLoaded,adapter :${ad.responseInfo.mediationAdapterClassName}"
                })
                // The flag is set before callbackBannerLoad, so a listener that checks isLoaded()
                // inside that callback sees true.
                isLoaded = true
                callbackBannerLoad(param, listener)
                // The event callback is attached only after a successful load. Click and
                // impression are forwarded to the listener and paid values to revenue tracking,
                // while the full-screen and app events do nothing beyond logging.
                ad.setAdEventCallback(object : BannerAdEventCallback {
                    override fun onAdClicked() {
                        LogUtil.iP(param.placementId, "Core", object : () -> String {
                            override fun invoke(): String = "NextGenBannerHelper onAdClicked"
                        })
                        callbackBannerClick(param, listener)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        LogUtil.iP(param.placementId, "Core", object : () -> String {
                            override fun invoke(): String =
                                "NextGenBannerHelper onAdDismissedFullScreenContent"
                        })

                    }

                    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {

                    }

                    override fun onAdImpression() {
                        LogUtil.iP(param.placementId, "Core", object : () -> String {
                            override fun invoke(): String =
                                "NextGenBannerHelper onAdImpression"
                        })
                        callbackBannerShow(param, listener)
                        // The first impression counts as using up the loaded banner, so isLoaded()
                        // turns false although the view stays in its container.
                        isLoaded = false
                    }

                    override fun onAdPaid(value: AdValue) {
                        NextGenUtil.setShowRevenue(adUnit, value.valueMicros, value.currencyCode)
                    }

                    override fun onAdShowedFullScreenContent() {

                    }

                    override fun onAppEvent(name: String, info: String) {

                    }
                })
            }

        })
    }

    override fun show(activity: Activity?, container: ViewGroup?, adNativeBean: AdNativeBean?): Boolean {
        // If checkShowLimitWithContainer returns true, show returns false and clears the flag
        // without touching the container; otherwise the result comes from addBannerView.
        return if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            isLoaded = false
            false
        } else addBannerView(mAdView, container)
    }

    override fun destroyAd() {
        if (mAdView?.parent is ViewGroup) {
            (mAdView?.parent as ViewGroup).removeView(mAdView)
        }
        mAdView?.let { view ->
            val adId: Ad? = view.final_
            view.final_ = null
            view.removeAllViews()
            view.for_()
            view.try_()
            adId?.destroy()
        }
        mAdView = null
        isLoaded = false
    }

    private fun addBannerView(view: View?, mBannerContainer: ViewGroup?): Boolean {
        return try {
            // The flag is cleared before attaching, so isLoaded() is false whether or not the
            // attach succeeds.
            isLoaded = false
            if (view == null || mBannerContainer == null) {
                callbackRenderFail(mParam, mListener, 50034, "")
                false
            } else {
                // Existing children are removed so the container holds only this banner. A null
                // view or container, or an exception while adding, reports render failure 50034
                // with an empty message and returns false.
                mBannerContainer.removeAllViews()
                mBannerContainer.addView(view)
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callbackRenderFail(mParam, mListener, 50034, "")
            false
        }
    }
}
