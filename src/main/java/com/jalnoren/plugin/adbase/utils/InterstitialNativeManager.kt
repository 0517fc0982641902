/*
 * Decides whether a native interstitial ad is shown in a landscape or portrait layout, and
 * computes a display size that fits the ad's aspect ratio inside the screen. checkIsLandAsset runs
 * in appScope and picks one of three sources for the aspect ratio: the declared content size, the
 * video aspect ratio, or the first image downloaded with Glide. The download path retries once at
 * a small downsampled size. The result is written to the shared mutable fields of this singleton
 * before the callback runs. calcAspectRatio reads the cached image fields, so image-only ads
 * without a declared size get a nonzero ratio only after a bitmap for the same first URL has been
 * cached.
 */
package com.jalnoren.plugin.adbase.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.base.BBHelper
import com.taldavex.magina.autolayout.util.LayoutUtil
import kotlinx.coroutines.launch

object InterstitialNativeManager : ILogAD {
    val instance get() = this
    /**
     * 当前广告是否是横屏广告
     */
    var isLandscape = true

    //广告图片下载成功后，记录其url和宽高
    var imageWidth = 0
    var imageHeight = 0
    /**
     * calcAspectRatio uses the cached width and height only while this URL equals the ad's first
     * image.
     */
    var imageUrl = ""

    override val logTag: KidsLogTag get() = KidsLogTag.AD

    override val logSubTag: String get() = "原生插屏"

    /**
     * 提前加载图片，并决定弹窗的展示类型
     */
    fun checkIsLandAsset(nativeBean: AdNativeBean?, callback: () -> Unit) {
        appScope.launch {
            logD("checkIsLandAsset")
            // With no ad, the layout falls back to landscape without any size calculation.
            if (nativeBean == null) {
                isLandscape = true
                callback.invoke()
                return@launch
            }
            val nativeContent = nativeBean.content
            // A zero in either declared dimension counts as missing, so the ratio must come from
            // the video or from a downloaded bitmap.
            if (nativeContent.width == 0 || nativeContent.height == 0) {//稀疏数据，视频按视频宽高比判断，图片先下载，通过Bitmap的宽高判断
                //视频的话，先判断视频，视频没有再去判断图片
                if (nativeContent.isHasVideo) {//视频
                    val aspectRatio = nativeContent.videoAspectRatio
                    // A ratio of at least 1 means landscape, so a square asset (1.0) counts as
                    // landscape and 9:16 (0.5625) counts as portrait.
                    isLandscape = aspectRatio >= 1f
                    if (isLandscape) {
                        calcLandscapeAssetSize(nativeBean)
                    } else {
                        calcPortraitAssetSize(nativeBean)
                    }
                    callback.invoke()
                    return@launch
                }
                // This local shadows the object's imageUrl field, which is why handleLoadedBitmap
                // assigns the field with a qualified name.
                val imageUrl = nativeContent.imgList.firstOrNull()
                if (imageUrl == null) {
                    // With neither a video nor an image there is nothing to measure, so portrait
                    // is chosen directly.
                    isLandscape = false
                    callback.invoke()
                    return@launch
                }
                Glide.with(BBHelper.getAppContext())
                    .asBitmap()
                    .load(imageUrl)
                    .into(object : SimpleTarget<Bitmap>() {//成功后直接去显示
                        override fun onLoadFailed(
                            errorDrawable: Drawable?,
                        ) {//失败后重试一次图片极小的Bitmap，看是否能得到宽高
                            super.onLoadFailed(errorDrawable)
                            // The cached width and height become the downsampled ones here, which
                            // is enough because calcAspectRatio only uses their ratio.
                            Glide.with(BBHelper.getAppContext())
                                .asBitmap()
                                .load(imageUrl)
                                .downsample(DownsampleStrategy.AT_MOST)
                                .override(100, 100)
                                .into(object : SimpleTarget<Bitmap>() {//成功后直接去显示
                                    override fun onLoadFailed(
                                        errorDrawable: Drawable?,
                                    ) {
                                        super.onLoadFailed(errorDrawable)
                                        // If both loads fail, isLandscape keeps whatever value an
                                        // earlier call left in it.
                                        callback.invoke()
                                    }

                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?,
                                    ) {//得到宽高后，判断是否是横屏
                                        handleLoadedBitmap(resource, imageUrl, nativeBean, callback)
                                    }
                                })
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?,
                        ) {
                            handleLoadedBitmap(resource, imageUrl, nativeBean, callback)
                        }
                    })
            } else {//有宽高直接计算出宽高比，然后通过判断宽高比，决定显示横屏还是竖屏
                // calcAspectRatio checks video first, so a zero here can only come from a video ad
                // whose videoAspectRatio is 0.
                val aspectRatio = calcAspectRatio(nativeBean)
                if (aspectRatio == 0f) {//宽高比为0，按横屏
                    isLandscape = true
                    callback.invoke()
                    return@launch
                }
                isLandscape = aspectRatio >= 1f
                callback.invoke()
            }
        }
    }

    private fun handleLoadedBitmap(
        resource: Bitmap,
        imageUrl: String,
        nativeBean: AdNativeBean,
        callback: () -> Unit,
    ) {
        InterstitialNativeManager.imageUrl = imageUrl
        imageWidth = resource.width
        imageHeight = resource.height
        // For example, a 1200x628 bitmap gives 1.91, which is landscape.
        isLandscape = resource.width.toFloat() / resource.height.toFloat() >= 1f
        if (isLandscape) {
            calcLandscapeAssetSize(nativeBean)
        } else {
            calcPortraitAssetSize(nativeBean)
        }
        callback.invoke()
    }

    /**
     * 计算出竖屏界面显示的宽高
     */
    fun calcPortraitAssetSize(adBean: AdNativeBean): NativeAdAssetsSizeBean? {
        val sizeBean = NativeAdAssetsSizeBean()
        val aspectRatio = calcAspectRatio(adBean)
        // Null signals that no ratio is known yet, for example when an image-only ad's bitmap has
        // not been cached.
        if (aspectRatio == 0f) {
            return null
        }
        //先设定一个最大宽度
        val maxWidth = LayoutUtil.designPx(608f)
        //先假设他的宽度是这么大
        val widthPx = maxWidth
        val heightPx = KidsUIUtil.getPhoneConf().height
        //比较广告的宽高比和宽度/高度的比值
        if (aspectRatio > (widthPx.toFloat() / heightPx.toFloat())) {
            //广告的宽高比更大，说明宽度是准的
            sizeBean.width = widthPx
            //用宽度/广告的宽高比 得到实际上的高度
            sizeBean.height = (widthPx / aspectRatio).toInt()
        } else {
            //说明高度是准的
            //那就设置高度为最大高度
            sizeBean.width = (heightPx * aspectRatio).toInt()
            sizeBean.height = heightPx
        }
        return sizeBean
    }


    /**
     * 计算出横屏界面显示的宽高
     */
    fun calcLandscapeAssetSize(adBean: AdNativeBean): NativeAdAssetsSizeBean? {
        val sizeBean = NativeAdAssetsSizeBean()
        // The box is the full screen width by the screen height minus designPx(224). With a box of
        // 2000x1000 (ratio 2), a 16:9 ad (1.78) is height-bound and gives 1777x1000.
        val aspectRatio = calcAspectRatio(adBean)
        if (aspectRatio == 0f) {
            return null
        }

        //横屏固定 width = 全宽, 高度 = 全高 - 224px
        //先设定一个最大宽度
        val widthPx = KidsUIUtil.getPhoneConf().width
        //设置高度, 全高 - 224px
        val heightPx = KidsUIUtil.getPhoneConf().height - LayoutUtil.designPx(224f)
        //比较广告的宽高比和宽度/最大高度的比值
        if (aspectRatio > (widthPx.toFloat() / heightPx.toFloat())) {
            //广告的宽高比更大,说明宽度是准的
            sizeBean.width = widthPx
            //那就用宽度/图片的宽高比,得到实际上的高度
            sizeBean.height = (widthPx / aspectRatio).toInt()
        } else {
            //说明高度是准的
            //那就用高度*宽高比,得到实际上的宽度
            sizeBean.width = (heightPx * aspectRatio).toInt()
            sizeBean.height = heightPx
        }
        return sizeBean
    }

    /**
     * 计算广告素材的宽高比
     */
    fun calcAspectRatio(bean: AdNativeBean): Float {
        val content = bean.content
        // The video ratio takes precedence over any declared size or cached bitmap.
        if (content.isHasVideo) {
            return content.videoAspectRatio
        }
        if (content.width != 0 && content.height != 0) {
            return content.width.toFloat() / content.height.toFloat()
        }
        // Matching the URL keeps a bitmap cached for a previous ad from supplying this ad's ratio.
        if (imageUrl == content.imgList.firstOrNull() && imageWidth != 0 && imageHeight != 0) {
            return imageWidth / imageHeight.toFloat()
        }
        return 0f
    }
}
