/*
 * Loads a picture-in-picture ad and presents it through the banner contract of BaseBannerHelper.
 * load checks the ad unit id, builds a pip request plus a square banner request sized from the
 * screen, and launches it through the SDK's internal loader. onAdLoaded stores the ad and wires
 * its click, hidden, shown and paid events onto the banner callbacks. isLoaded and pictureAd
 * together form the ready state, which show, onAdShown, the close path and destroyAd clear. show
 * must follow a successful load and places the ad over the whole screen at the corner chosen by
 * mParam.pipPosition.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper

import ads_mobile_sdk.a03
import ads_mobile_sdk.cm1
import ads_mobile_sdk.ii0
import ads_mobile_sdk.j53
import ads_mobile_sdk.ji0
import ads_mobile_sdk.ln2
import ads_mobile_sdk.vf0
import ads_mobile_sdk.yr
import ads_mobile_sdk.zz0
import ads_mobile_sdk.zz2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.pip.PictureInPictureAd
import com.google.android.libraries.ads.mobile.sdk.pip.PictureInPictureAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.pip.PictureInPictureAdOptions
import com.google.android.libraries.ads.mobile.sdk.pip.PictureInPictureAdPosition
import com.google.android.libraries.ads.mobile.sdk.pip.PictureInPictureAdPresentationScope
import com.google.android.libraries.ads.mobile.sdk.pip.PictureInPictureAdRequest
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.nextgen.util.NextGenUtil

class NextGenPictureInPictureBannerHelper(context: Context) : BaseBannerHelper(
    context
) {
    /**
     * Set true only in onAdLoaded and cleared on load start, load failure, show, onAdShown and
     * destroyAd, so one loaded ad is reported ready for a single show.
     */
    private var isLoaded: Boolean = false

    private var pictureAd: PictureInPictureAd? = null

    override fun isLoaded(): Boolean {
        // Needs both the flag and a stored ad; destroyAd nulls the ad, so either reset makes this
        // false.
        return isLoaded && pictureAd != null
    }

    override fun load(context: Context, param: AdParam.Banner, listener: IAdListener.BannerListener) {
        super.load(context, param, listener)
        // A null or empty ad unit id fails at once with code 50001, before callbackRequest runs or
        // anything is sent.
        if (param.adUnitId.isNullOrEmpty()) {
            callbackRequestFail(
                param,
                listener,
                50001
            )
            return
        }
        // Cleared before the new request so an earlier ad is not reported ready while this one
        // loads; pictureAd itself stays until onAdLoaded replaces it.
        isLoaded = false
        callbackRequest(param, listener)
        // The !! cannot throw here because the check above already returned for null.
        val adUnitId = param.adUnitId!!
        val builder = PictureInPictureAdRequest.Builder(adUnitId)
        // Request built from the builder's current settings
        val request = PictureInPictureAdRequest(
            adUnitId, builder.new_, builder.try_, builder.case_, builder.else_,
            builder.goto_, builder.this_, builder.break_, builder.catch_, builder.class_
        )
        val callback: AdLoadCallback<PictureInPictureAd> =
            object : AdLoadCallback<PictureInPictureAd> {
                override fun onAdLoaded(ad: PictureInPictureAd) {
                    //广告加载成功时触发
                    LogUtil.iP(param.placementId, "Core") {
                        "NextGenBannerHelper onAdLoaded,adapter :" + ad.responseInfo.mediationAdapterClassName
                    }
                    // State is stored before callbackBannerLoad so the listener already sees
                    // isLoaded() as true.
                    isLoaded = true
                    pictureAd = ad
                    callbackBannerLoad(param, listener)
                    // Only click, hidden, shown and paid events are forwarded; the other overrides
                    // do nothing.
                    ad.setAdEventCallback(object : PictureInPictureAdEventCallback {
                        override fun onAdDismissedFullScreenContent() {
                        }

                        override fun onAdShowedFullScreenContent() {

                        }

                        override fun onAdFailedToShowFullScreenContent(ad: FullScreenContentError) {
                        }

                        override fun onAdImpression() {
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
                                "NextGenBannerHelper onAdClicked"
                            }
                            callbackBannerClick(param, listener)
                        }

                        // Goes through the overridden callbackBannerClose, so hiding the pip ad
                        // destroys it before the base close callback runs.
                        override fun onAdHidden() {
                            callbackBannerClose(param, listener)
                            LogUtil.iP(param.placementId, "Core") {
                                "NextGenBannerHelper onAdDismissedFullScreenContent"
                            }
                        }

                        override fun onAppEvent(name: String, data: String?) {

                        }

                        override fun onAdShown() {
                            LogUtil.iP(param.placementId, "Core") {
                                "NextGenBannerHelper onAdShown"
                            }
                            callbackBannerShow(param, listener)
                            // Cleared after the show callback so a displayed ad is no longer
                            // reported ready.
                            isLoaded = false
                        }

                    })
                }

                // Reports through mParam and mListener with the SDK's numeric error code and the
                // message built by NextGenUtil.handleErrorMessage.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoaded = false
                    callbackRequestFail(
                        mParam,
                        mListener,
                        adError.code.value,
                        NextGenUtil.handleErrorMessage(adError.code.value, adError.message)
                    )
                }
            }
        // The ad is requested as a square banner sized from the larger screen side
        val sdkContext = (zz0.a() as vf0).b
        val loader = (zz0.a() as vf0).t3.get() as a03
        val loaderConfig = loader.a
        val displayMetrics = sdkContext.applicationContext.resources.displayMetrics
        val height = displayMetrics.heightPixels.toFloat()
        val density = displayMetrics.density
        // Pixels are divided by density to get dp, and the larger of height and width is used
        // whatever the orientation.
        val maxSide = Math.max(height / density, displayMetrics.widthPixels / density)
        val flags = loaderConfig.a
        // Example: a 1080x2400 px screen at density 3 gives 360x800 dp, so maxSide is 800; with
        // the 0.25 default ratio the side is 200, giving AdSize(200, 200). toInt drops any
        // fraction.
        val sideLength = ((flags.a("gads:picture_in_picture:ratio_of_screen_height", 0.25f, yr.e) as Number).toFloat()
                * maxSide).toInt()
        val availableAdSize = AdSize(sideLength, sideLength)
        val bannerRequest = BannerAdRequest.Builder(request.adUnitId, availableAdSize).build()
        // The builder receives the pip request, the square banner request and the BANNER format
        // before the loader is taken from it.
        val requestBuilder = loader.b.get() as ii0
        requestBuilder.i = request
        requestBuilder.d = j53.BANNER
        requestBuilder.b = request
        requestBuilder.c = request
        requestBuilder.g = bannerRequest
        requestBuilder.h = bannerRequest
        requestBuilder.b(false)
        requestBuilder.a(false)
        // Launching is asynchronous: load returns right away and the outcome arrives later in
        // onAdLoaded or onAdFailedToLoad.
        val adLoader = (requestBuilder.a() as ji0).m.get() as zz2
        ((zz0.a() as vf0).q3.get() as cm1).a(ln2(adLoader, callback, request, null))
    }

    override fun callbackBannerClose(param: AdParam.Base, listener: IAdListener.BannerListener) {
        // The ad is destroyed first so the ready state is already cleared when the close listener
        // runs.
        destroyAd()
        super.callbackBannerClose(param, listener)
    }

    /**
     * Destroys the ad, then drops the reference and clears the flag, so isLoaded() stays false
     * until the next onAdLoaded.
     */
    override fun destroyAd() {
        pictureAd?.destroy()
        pictureAd = null
        isLoaded = false
    }

    /**
     * For example 1 gives TOP_RIGHT, while an out-of-range value such as -1 or 7 falls back to
     * BOTTOM_RIGHT, the same as 3.
     */
    private fun mapToAdPosition(pipPosition: Int): PictureInPictureAdPosition {
        when (pipPosition) {
            0 -> {
                return PictureInPictureAdPosition.TOP_LEFT
            }

            1 -> {
                return PictureInPictureAdPosition.TOP_RIGHT
            }

            2 -> {
                return PictureInPictureAdPosition.BOTTOM_LEFT
            }

            3 -> {
                return PictureInPictureAdPosition.BOTTOM_RIGHT
            }

            else -> {
                return PictureInPictureAdPosition.BOTTOM_RIGHT
            }
        }
    }

    override fun show(activity: Activity?, container: ViewGroup?, adNativeBean: AdNativeBean?): Boolean {
        // When the limit check blocks the show, the ad is marked not ready and false is returned
        // with no render-fail callback from here.
        if (checkShowLimitWithContainer(
                activity,
                mParam,
                mListener,
                container,
                adNativeBean
            )
        ) {
            isLoaded = false
            return false
        }
        try {
            // Cleared before the attempt, so a missing or failed show still leaves isLoaded()
            // false.
            isLoaded = false
            if (pictureAd != null && container != null && activity != null) {
                // The container is emptied, but the ad is shown by the activity with SCREEN scope
                // rather than added to it.
                container.removeAllViews()
                val builder = PictureInPictureAdOptions.Builder()
                // The chosen corner is kept in builder.for_ and passed on to the options
                // constructor.
                builder.for_ = mapToAdPosition(mParam.pipPosition)
                val pipOptions = PictureInPictureAdOptions(PictureInPictureAdPresentationScope.SCREEN, builder.for_)
                // True is returned once show is called; the actual display is reported later
                // through onAdShown.
                pictureAd?.show(activity, pipOptions)
                return true
            } else {
                // A missing ad, container or activity reports a render failure with code 50034 and
                // an empty message.
                callbackRenderFail(
                    mParam,
                    mListener,
                    50034,
                    ""
                )
                return false
            }
        } catch (e: Exception) {
            // After the trace and the render-fail callback, control falls through to the final
            // return false.
            e.printStackTrace()
            callbackRenderFail(
                mParam,
                mListener,
                50034,
                ""
            )
        }
        return false
    }
}
