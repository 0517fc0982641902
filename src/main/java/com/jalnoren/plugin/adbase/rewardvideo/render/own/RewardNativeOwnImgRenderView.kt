/*
 * Renders an own reward ad as a plain image, with the ad container as the click area and adIv as
 * the ad image. showNative hides the title bar and, unless memory use must be limited, puts a
 * blurred copy of the first ad image behind the content. The background comes from a Glide load at
 * original size. That result is turned into a Bitmap and blurred to the target view's current
 * size, once the view has been laid out. Most failure paths fall back to a white background.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.own

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.world.business.base.LiteBusiness
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import unnamed.IllegalStateReporter

/**
 * @Description: 自有广告-常规图片
 */
class RewardNativeOwnImgRenderView : RewardNativeOwnRenderView() {

    override fun getClickViewList(): MutableList<View> {
        return mutableListOf(binding.alContain)
    }

    override fun getImageViewList(): List<ImageView> {
        return mutableListOf(binding.adIv)
    }

    override fun getCountDownSeconds(contentBean: AdNativeContentBean): Int {
        // Any positive value is taken as seconds with no millisecond conversion, e.g. 15000 gives
        // 15000; zero or a negative value gives 30.
        return if (contentBean.inAppH5ShowTime > 0) contentBean.inAppH5ShowTime else 30
    }

    override val logSubTag: String get() {
        return "直客激励-常规图片"
    }

    override fun showNative(nativeParam: AdParam.Native, nativeAdBean: AdNativeBean?, layout: ViewGroup, adNativeViewListener: IBaseNativeViewListener) {
        super.showNative(nativeParam, nativeAdBean, layout, adNativeViewListener)
        binding.rlTitleBar.visibility = View.GONE

        //低内存限制时不加载背景图，直接使用白色背景
        if (!LiteBusiness.needLimitMemoryUsage()) {
            // Only exceptions thrown while the request is set up are caught here; load errors
            // arrive later in onLoadFailed.
            try {
                loadBgImage(binding.bgIv, nativeAdBean)
            } catch (e: Exception) {
                binding.bgIv.setBackgroundColor(Color.WHITE)
            }
        } else {
            binding.bgIv.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * 加载图片背景
     *
     * @param imageView
     * @param nativeAdBean
     */
    fun loadBgImage(imageView: ImageView, nativeAdBean: AdNativeBean?) {
        val imgList = nativeAdBean?.content?.imgList
        // Null content, a null list or an empty list returns without touching bgIv, so no white
        // fallback is applied in these cases, and the same holds for an empty first URL.
        if (imgList?.isNotEmpty() != true) return
        val url = imgList[0]
        if (TextUtils.isEmpty(url)) return

        // SIZE_ORIGINAL asks Glide for the image at its full source size rather than sized to the
        // view; the blur step later takes the view's size.
        val options = RequestOptions()
            .override(
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL
            )
        // The request is tied to bgIv, and the failure paths color binding.bgIv rather than the
        // imageView argument; when called from showNative both are the same view.
        Glide.with(binding.bgIv)
            .load(url)
            .apply(options)
            .into(object : SimpleTarget<Drawable>() {

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    binding.bgIv.setBackgroundColor(Color.WHITE)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // 图片大小, 宽、高
                    logD(
                        "onResourceReady" + " 图片: ${resource.intrinsicWidth}*${resource.intrinsicHeight}",
                    )
                    // A missing root view, or an image view not yet measured, gives no size to
                    // blur to, so the background turns white instead.
                    if (rootView == null || imageView.width == 0 || imageView.height == 0) {
                        binding.bgIv.setBackgroundColor(Color.WHITE)
                        return
                    }
                    val newWidth = resource.intrinsicWidth
                    val newHeight = resource.intrinsicHeight
                    val bitmap: Bitmap
                    // A BitmapDrawable's bitmap is reused when its pixel size already equals the
                    // intrinsic size. Otherwise it is scaled with filtering, e.g. a 200*100 bitmap
                    // reporting 400*200 becomes a new 400*200 bitmap.
                    if (resource is BitmapDrawable) {
                        if (resource.bitmap == null) {
                            // A BitmapDrawable without a bitmap is reported and the view is left
                            // as it is.
                            IllegalStateReporter.report("bitmap is null")
                            return
                        }
                        bitmap = if (newWidth == resource.bitmap.width && newHeight == resource.bitmap.height) {
                            resource.bitmap
                        } else {
                            Bitmap.createScaledBitmap(
                                resource.bitmap,
                                newWidth,
                                newHeight,
                                true
                            )
                        }
                    } else {
                        // Other drawables are drawn into a new ARGB_8888 bitmap of their intrinsic
                        // size. Their bounds are saved first and restored after drawing, so the
                        // drawable's own bounds are left unchanged.
                        val olfLeft = resource.bounds.left
                        val olfTop = resource.bounds.top
                        val olfRight = resource.bounds.right
                        val olfBottom = resource.bounds.bottom
                        bitmap = Bitmap.createBitmap(
                            newWidth, newHeight,
                            Bitmap.Config.ARGB_8888
                        ).apply {
                            resource.setBounds(0, 0, newWidth, newHeight)
                            resource.draw(Canvas(this))
                            resource.setBounds(olfLeft, olfTop, olfRight, olfBottom)
                        }
                    }

                    // The blur output is sized to the view's current width and height, both
                    // checked nonzero above.
                    imageView.setImageBitmap(
                        ImageBlurUtil.blurBitmap(bitmap, imageView.width, imageView.height)
                    )
                }
            })
    }

}
