/*
 * Decides whether the current reward ad's asset is landscape and works out the size it could fill
 * on screen. The entry point is checkIsLandAsset. It tries, in order, the bean's declared width
 * and height, the video aspect ratio, and finally loading the first image through Glide via
 * AdImgAssetSizeTarget, which ends in onBitmapReady. onBitmapReady stores the image URL and pixel
 * size in shared fields. calculateAdAssetRatio reuses those fields when a bean lacks dimensions.
 * The isLandAsset value set by these paths selects which branch calculateAssetSize takes.
 */
package com.jalnoren.plugin.adbase.rewardvideo.manager

import android.graphics.Bitmap
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.base.BBHelper
import com.taldavex.magina.autolayout.util.LayoutUtil
import kotlinx.coroutines.launch

object RewardNativeManager : ILogAD {
    val instance get() = this

    /**
     * Written by checkIsLandAsset and onBitmapReady from ratio >= 1, so a square asset counts as
     * landscape.
     */
    var isLandAsset = true    //当前广告素材是否为横图,默认是横图
    /**
     * Pixel size of the last bitmap measured in onBitmapReady. Both are 0 until then.
     */
    var assetWidth = 0
    var assetHeight = 0

    /**
     * URL whose size is held in assetWidth/assetHeight. The recorded size is reused only when this
     * URL equals the bean's first image.
     */
    private var imageUrl = ""

    /**
     * 计算广告素材宽高比
     * 有视频时直接使用videoAspectRatio作为比例；否则使用AdNativeContentBean的宽高计算，
     * 宽或高为0时，若图片链接与已记录的素材一致，则使用记录的素材宽高计算。
     */
    fun calculateAdAssetRatio(bean: AdNativeBean): Float {
        // A result of 0f means the ratio is unknown, and both callers stop when they get 0f.
        logD("calculateAdAssetRatio")
        bean.content.apply {
            if (isHasVideo) {
                logD("视频宽高比 = $videoAspectRatio")
                return videoAspectRatio
            } else {
                logD("AdNativeContentBean  width = $width height = $height")
                if (width == 0 || height == 0) {
                    logD("AdNativeContentBean 宽或高为0")
                    // Example: a bean with width 0 whose first image was earlier measured at
                    // 400x300 yields 400/300 ≈ 1.33.
                    if (imageUrl == imgList.firstOrNull() &&
                        assetWidth != 0 && assetHeight != 0
                    ) {
                        logD("当前的素材记录的宽高都非0 width = $assetWidth height = $assetHeight")
                        return assetWidth.toFloat() / assetHeight.toFloat()
                    }
                } else {
                    // Example: width 1280 and height 720 give 1280/720 ≈ 1.78.
                    return width.toFloat() / height.toFloat()
                }
            }
        }
        return 0f
    }

    /**
     * 计算图片素材尺寸
     */
    fun calculateAssetSize(bean: AdNativeBean) {
        if (isLandAsset) {
            logD("calculateLlAdAssetSize")
            val adAssetRatio = calculateAdAssetRatio(bean)
            logD("AdNativeContentBean 横图宽高比 = $adAssetRatio")
            if (adAssetRatio == 0f) {
                return
            }
            var maxAssetWidth = KidsUIUtil.getPhoneConf().maxSide
            var maxAssetHeight = KidsUIUtil.getPhoneConf().minSide - LayoutUtil.scaleSize(224F)
            val adContainerRatio = maxAssetWidth.toFloat() / maxAssetHeight.toFloat()
            logD("素材图片最大尺寸 adContainerWidth = $maxAssetWidth adContainerHeight = $maxAssetHeight  缩放比例 = $adContainerRatio")
            // The asset is fitted inside the box. Example: for a 2000x800 box (ratio 2.5) and an
            // asset ratio of 1.78, the else branch keeps height 800 and sets width to 800 * 1.78 =
            // 1422.
            if (adAssetRatio > adContainerRatio) {
                maxAssetHeight = (maxAssetWidth / adAssetRatio).toInt()
            } else {
                maxAssetWidth = (maxAssetHeight * adAssetRatio).toInt()
            }
            logD("素材横图 assetWidth = $maxAssetWidth, assetHeight = $maxAssetHeight")

        } else {
            logD("calculateLpAdAssetSize")
            val adAssetRatio = calculateAdAssetRatio(bean)
            if (adAssetRatio == 0f) {
                logD("AdNativeContentBean 竖图宽高比 = $adAssetRatio")
                return
            }
            var maxAssetWidth = LayoutUtil.scaleSize(608F)
            var maxAssetHeight = KidsUIUtil.getPhoneConf().minSide
            val adContainerRatio = maxAssetWidth.toFloat() / maxAssetHeight.toFloat()
            // Same fit as the landscape branch, but inside a narrower, full-height box.
            if (adAssetRatio > adContainerRatio) {
                maxAssetHeight = (maxAssetWidth / adAssetRatio).toInt()
            } else {
                maxAssetWidth = (maxAssetHeight * adAssetRatio).toInt()
            }
            logD("素材竖图 assetWidth = $maxAssetWidth, assetHeight = $maxAssetHeight")
        }
    }

    /**
     * 判断素材是否为横图
     */
    fun checkIsLandAsset(bean: AdNativeBean?, callBack: () -> Unit) {
        // The work runs in an appScope coroutine, so callBack may run after this function has
        // returned.
        appScope.launch {
            logD("checkIsLandAsset")
            /*兜底,默认是横图*/
            if (bean == null) {
                logD("默认横图素材")
                isLandAsset = true
                callBack()
                return@launch
            }
            // Declared dimensions are trusted first, and no image load happens on this path.
            if (bean.content.width != 0 && bean.content.height != 0) {
                /*直接获得宽高比*/
                val adAssetRatio = calculateAdAssetRatio(bean)
                if (adAssetRatio == 0f) {
                    logD("默认横图素材, 宽高比 = $adAssetRatio ")
                    isLandAsset = true
                    callBack()
                    return@launch
                }
                logD("素材宽高比 = $adAssetRatio")
                isLandAsset = adAssetRatio >= 1F
                logD("素材是否为横图 = $isLandAsset")
                callBack()
            } else {
                logD("AdNativeContentBean宽高为0，从url获取")
                logD("getAdImgAssetSize")
                bean.content.apply {
                    if (isHasVideo) {
                        logD("视频宽高比1 = $videoAspectRatio")
                        // Width or height is 0 here, so calculateAdAssetRatio inside
                        // calculateAssetSize also falls back to videoAspectRatio.
                        isLandAsset = videoAspectRatio >= 1F
                        calculateAssetSize(bean)
                        callBack()
                    } else {
                        //通过Glide加载图片获取尺寸
                        val url = imgList.firstOrNull()
                        // With no image, isLandAsset keeps whatever value it had from an earlier
                        // ad.
                        if (url == null) {
                            logD("无图片")
                            callBack()
                            return@apply
                        }
                        // onlyRetrieveFromCache makes a cache miss fail fast into
                        // AdImgAssetSizeTarget.onLoadFailed, which then retries with a network
                        // load.
                        Glide.with(BBHelper.getAppContext())
                            .asBitmap()
                            .load(url)
                            .onlyRetrieveFromCache(true)
                            .into(AdImgAssetSizeTarget(url, adNativeBean = bean, callBack = callBack))
                    }
                }
            }

        }
    }

    /**
     * The URL and size must be recorded before calculateAssetSize runs. Its ratio lookup only
     * falls back to assetWidth/assetHeight when imageUrl matches the bean's first image.
     */
    internal fun onBitmapReady(
        bitmap: Bitmap,
        url: String,
        bean: AdNativeBean,
        callBack: () -> Unit
    ) {
        val width = bitmap.width
        val height = bitmap.height
        imageUrl = url
        assetWidth = width
        assetHeight = height
        val adAssetRatio = width.toFloat() / height.toFloat()
        logD("获取素材图片宽高和比例 width = $width height = $height ratio = $adAssetRatio")
        isLandAsset = adAssetRatio >= 1F
        calculateAssetSize(bean)
        callBack()
    }


    /**
     * Every logD call from this object is tagged as AD with this sub-tag.
     */
    override val logTag: KidsLogTag get() {
        return KidsLogTag.AD
    }

    override val logSubTag: String get() {
        return "原生激励"
    }
}
