/*
 * Loads native ads through the Google Mobile Ads next-gen SDK and turns each one into an
 * AdNativeBean for the ad core. The load method checks the ad unit, reports the request, and
 * builds a request from adChoicesPlacement and the mute setting. Its loader callback runs once per
 * delivered ad: it stores the ad, fills a bean with text, image, mode, video length and aspect
 * ratio, attaches an event callback, then either fails the request or hands over a one-element
 * list. The event callbacks go to the first hybrid view listener when hybrid views exist,
 * otherwise to the load listener. The prepare method builds the renderer for a shown ad, and
 * destroyAd releases every ad held since the last load.
 */
package com.ralbetec.jalnoren.ad.nextgen.helper

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.VideoOptions
import com.google.android.libraries.ads.mobile.sdk.nativead.CustomNativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IAdListener
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.nextgen.helper.render.NextGenNativeViewRender
import com.ralbetec.jalnoren.ad.nextgen.util.NextGenUtil

public class NextGenNativeHelper(context: Context) : BaseNativeHelper(context) {

    /**
     * 已加载的广告列表
     */
    @Volatile
    private var mList: MutableList<NativeAd>? = null

    /**
     * Read only when load builds its request, so a change applies to the next load, not to ads
     * already loaded.
     */
    var adChoicesPlacement: AdChoicesPlacement = AdChoicesPlacement.TOP_LEFT

    /**
     * 避免误报 flag
     */
    private var adClicked = false

    override fun load(context: Context, param: AdParam.Native, listener: IAdListener.NativeListener) {
        super.load(context, param, listener)

        val adUnit = param.adUnitId
        // A null or empty ad unit fails at once with code 50001, before any request callback, and
        // nothing is loaded.
        if (adUnit.isNullOrEmpty()) {
            callbackRequestFail(param, listener, 50001)
            return
        }

        callbackRequest(param, listener)
        // Emptied for each request, so the list and destroyAd cover only ads delivered for this
        // load.
        mList?.clear()
        // Cleared so a click flag left over from an earlier ad cannot swallow a dismissal of a new
        // one.
        adClicked = false
        val builder =
            NativeAdRequest.Builder(adUnit, listOf(NativeAd.NativeAdType.NATIVE)).setAdChoicesPlacement(
                adChoicesPlacement
            )
        val videoOptionsBuilder = VideoOptions.Builder()
        videoOptionsBuilder.setStartMuted(mParam.isMute)

        val videoOptions = videoOptionsBuilder.build()

        builder.setVideoOptions(videoOptions)
        val request = builder.build()

        // Counts of 1 or less, including zero or negative values, are sent as 1 by the branch at
        // the end of load.
        val numberOfAds = param.count
        val nativeAdLoaderCallback =
            object : NativeAdLoaderCallback {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Reports the failure through mParam rather than the local param, and passes
                    // the SDK error code together with a message built from that code and the SDK
                    // text.
                    callbackRequestFail(
                        mParam, listener, adError.code.value, NextGenUtil.handleErrorMessage(adError.code.value, adError.message)
                    )
                }

                override fun onAdLoadingCompleted() {
                    // no opt
                }

                override fun onBannerAdLoaded(ad: BannerAd) {
                    // no opt
                }

                override fun onCustomNativeAdLoaded(ad: CustomNativeAd) {
                    // no opt
                }

                // Runs once for each delivered ad, so a request for three ads calls the listener's
                // load or fail path three times, each with its own one-element list.
                override fun onNativeAdLoaded(ad: NativeAd) {
                    val list = ArrayList<AdNativeBean>()
                    // Adds this ad to the held list, so destroyAd acts on every loaded ad.
                    (mList ?: mutableListOf<NativeAd>().also { mList = it }).add(ad)
                    val nativeAdsBean = AdNativeBean()
                    nativeAdsBean.adId = adUnit
                    nativeAdsBean.adProviderType = AdProviderType.ADMOB
                    val nativeAdImage = ad.mediaContent
                    val drawableImage = nativeAdImage.a
                    val nativeImageDetails = drawableImage.goto_
                    // The boolean read from the media details is turned into a mode: true gives 4
                    // and false gives 1.
                    nativeAdsBean.mode = alterMode(nativeImageDetails.e)

                    val title = ad.headline
                    val content = ad.body
                    val advertiser = ad.advertiser
                    val images = mutableListOf<String>()
                    ad.image?.let {
                        images.add(it.uri.toString())
                    }
                    val doText = ad.callToAction
                    val logoImage = ad.icon
                    // An ad without an icon gives an empty logo URL; the image list gets at most
                    // one entry, from the main image.
                    val logoImageUrl = logoImage?.uri?.toString().orEmpty()
                    nativeAdsBean.setContentBean(
                        title.orEmpty(), content.orEmpty(), advertiser.orEmpty(), logoImageUrl, images, doText.orEmpty(), 0, 0, ad
                    )

                    val mediaData = nativeImageDetails.a
                    val vc = mediaData.l
                    // Reads the value under a lock on the controller's monitor object, then scales
                    // it by 1000 and truncates it, so 12.5f becomes 12500; without a controller
                    // the result is 0.
                    nativeAdsBean.content.videoTime =
                        ((vc?.let { synchronized(it.f) { it.c } } ?: 0f) * 1000f).toInt()
                    // Takes the first nonzero candidate in a fixed order: the stored ratio, the
                    // controller's value, the player's width over height, the fixed width over
                    // height, then the drawable's intrinsic size. A 1920 by 1080 candidate gives
                    // about 1.78, and 0f is stored if none is usable.
                    nativeAdsBean.content.videoAspectRatio = run {
                        val aspectRatio = mediaData.s
                        if (aspectRatio != 0f) return@run aspectRatio
                        val controller = mediaData.l
                        if (controller != null) synchronized(controller.f) { controller.h }.let { if (it != 0f) return@run it }
                        val player = mediaData.j
                        if (player != null) { // 双保险，获取不到就取物理宽高
                            val dimensions = player.e()
                            // Checked against zero height so the ratio is taken only from positive
                            // dimensions.
                            if (dimensions.c > 0) return@run dimensions.b.toFloat() / dimensions.c
                        }
                        // 双保险，获取不到就取固定宽高
                        val aspectRatioFromWidthHeight = mediaData.f?.let {
                            // A dimension of -1 counts as unknown and yields 0f, which moves on to
                            // the drawable fallback.
                            if (it.d != -1 && it.e != -1) it.d.toFloat() / it.e else 0f
                        }
                        if (aspectRatioFromWidthHeight != null && aspectRatioFromWidthHeight != 0f) {
                            aspectRatioFromWidthHeight
                        } else {
                            val drawable = mediaData.f?.a
                            if (drawable != null && drawable.intrinsicWidth != -1 && drawable.intrinsicHeight != -1)
                                drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
                            else 0f
                        }
                    }
                    list.add(nativeAdsBean)
                    ad.setAdEventCallback(object : NativeAdEventCallback {
                        override fun onAdClicked() {
                            LogUtil.iP(param.placementId, "Core") { "NextGenNativeHelper onAdClicked" }
                            adClicked = true
                            // Hybrid mode forwards the click only to the first entry whose value
                            // is non-null, through that entry's view listener; otherwise the load
                            // listener gets the click.
                            if (isHybrid(mNativeDataMap)) {
                                for (key in mNativeDataMap.keys) {
                                    val value = mNativeDataMap[key] ?: continue
                                    value.baseNativeViewListener?.onAdClick()
                                    break // 只回调第一个有效的数据
                                }
                            } else {
                                callbackNativeClick(param, listener)
                            }
                        }

                        override fun onAdDismissedFullScreenContent() {
                            LogUtil.iP(param.placementId, "Core") { "NextGenNativeHelper onAdDismissedFullScreenContent before" }
                            // A dismissal that follows a click is consumed here without a close
                            // callback, and the flag is cleared so the next dismissal is reported.
                            if (adClicked) {
                                adClicked = false
                                return
                            }
                            LogUtil.iP(param.placementId, "Core") { "NextGenNativeHelper onAdDismissedFullScreenContent after" }
                            if (isHybrid(mNativeDataMap)) {
                                for (key in mNativeDataMap.keys) {
                                    val value = mNativeDataMap[key] ?: continue
                                    value.baseNativeViewListener?.onAdClose()
                                    break // 只回调第一个有效的数据
                                }
                            } else {
                                callbackNativeClose(param, listener)
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adErrorParam: FullScreenContentError) {
                            // no opt
                        }

                        // Impressions follow the same routing as clicks: the first non-null hybrid
                        // entry, otherwise the load listener.
                        override fun onAdImpression() {
                            LogUtil.iP(param.placementId, "Core") { "NextGenNativeHelper onAdImpression" }
                            if (isHybrid(mNativeDataMap)) {
                                for (key in mNativeDataMap.keys) {
                                    val value = mNativeDataMap[key] ?: continue
                                    value.baseNativeViewListener?.onAdShow()
                                    break // 只回调第一个有效的数据
                                }
                            } else {
                                callbackNativeShow(param, listener)
                            }
                        }

                        override fun onAdPaid(value: AdValue) {
                            // 通过 adValue.getValueMicros() 获取该广告收益的值
                            // 通过 adValue.getCurrencyCode() 获取该广告货币的值
                            val valueMicros = value.valueMicros
                            val currencyCode = value.currencyCode
                            // Revenue is recorded under the helper's adUnit property from the base
                            // class, not the local adUnit captured in load.
                            NextGenUtil.setShowRevenue(this@NextGenNativeHelper.adUnit, valueMicros, currencyCode)
                        }

                        override fun onAdShowedFullScreenContent() {
                            // no opt
                        }

                        override fun onAdSwipeGestureClicked() {
                            // no opt
                        }

                        fun onCustomMuteThisAdReported() {
                        }

                    })

                    // Collects the names of missing elements from meetNativeElement so they can be
                    // put into the 50012 error message.
                    val errorMsg = mutableListOf<String>()
                    // The list always holds the one bean built in this callback, so that bean is
                    // checked; on failure the request is failed and the ad is not delivered,
                    // though it stays in mList for destroyAd.
                    if (list.isNotEmpty() && !meetNativeElement(param, list[0], errorMsg)) {
                        // 取第一个进行判断即可
                        callbackRequestFail(
                            param,
                            listener,
                            50012,
                            CoreErrorCode.getErrorMessage(
                                50012, StringUtil.objectToString(
                                    errorMsg
                                )
                            )
                        )
                        LogUtil.eP(placementId, "Core") { "${param.adProviderType}$adUnit nativeElementNotMeet：${list[0]}" }
                    } else callbackNativeLoad(param, listener, list)

                }
            }

        if (numberOfAds > 1) {
            NativeAdLoader.load(request, numberOfAds, nativeAdLoaderCallback)
        } else {
            NativeAdLoader.load(request, 1, nativeAdLoaderCallback)
        }
    }

    override fun prepare(
        activity: Activity,
        param: AdParam.Native,
        baseNativeView: BaseNativeView,
        nativeAdContainer: ViewGroup,
        nativeBean: AdNativeBean,
        listener: IBaseNativeViewListener?
    ) {
        super.prepare(
            activity, param, baseNativeView, nativeAdContainer, nativeBean, listener
        )
        val render = NextGenNativeViewRender(param)
        // Every prepare makes a new renderer and replaces the stored one, so the stored renderer
        // always belongs to the last prepared view.
        mBaseNativeViewRender = render
        // The wrapped format from the base class is passed on so the renderer lays out the ad in
        // that format.
        render.prepare(
            activity, baseNativeView, nativeBean, nativeAdContainer, listener, mWrappedFormat
        )
    }

    /**
     * Used only to map the boolean read during load into the bean's numeric mode.
     */
    fun alterMode(mode: Boolean): Int {
        return if (mode) {
            4
        } else {
            1
        }
    }

    override fun destroyAd() {
        super.destroyAd()
        // A null or empty list does nothing; otherwise every held ad is destroyed and the list is
        // cleared so a second call does not destroy them again.
        mList?.let {
            if (it.isNotEmpty()) {
                it.forEach { nativeAd -> nativeAd.destroy() }
                mList?.clear()
            }
        }

    }

}
