/*
 * Finds the pixel size of an ad's image asset for RewardNativeManager. Glide delivers the
 * cache-only request made in checkIsLandAsset here, and a cached bitmap goes straight to
 * RewardNativeManager.onBitmapReady. On a cache miss or other failure, it starts a second request
 * that may use the network, scaled down to about 100x100. That bitmap is also handed to
 * onBitmapReady. Only when the second load fails does it call callBack directly, without recording
 * any size.
 */
package com.jalnoren.plugin.adbase.rewardvideo.manager

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 通过Glide加载素材图片获取尺寸
 */
internal class AdImgAssetSizeTarget(
    val imageUrl: String,
    val adNativeBean: AdNativeBean,
    val callBack: () -> Unit
) : SimpleTarget<Bitmap>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        //采用Glide异步获取100x100
        val url = imageUrl
        // With DownsampleStrategy.AT_LEAST and override(100, 100), each side stays at 100 or more
        // while decoding shrinks the image. The bitmap keeps roughly the source aspect ratio, and
        // that ratio is all onBitmapReady needs.
        Glide.with(BBHelper.getAppContext())
            .asBitmap()
            .load(url)
            .downsample(DownsampleStrategy.AT_LEAST)
            .override(100, 100)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // Without this call the caller's continuation would never run. In this case
                    // assetWidth, assetHeight and isLandAsset are left as they were.
                    callBack()
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    RewardNativeManager.logD("网络请求获取素材图片100x100")
                    RewardNativeManager.onBitmapReady(resource, imageUrl, adNativeBean, callBack)
                }
            })
    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // This is the first, cache-only request succeeding, so no network load took place.
        RewardNativeManager.logD("获取到缓存素材图片")
        RewardNativeManager.onBitmapReady(resource, imageUrl, adNativeBean, callBack)
    }
}
