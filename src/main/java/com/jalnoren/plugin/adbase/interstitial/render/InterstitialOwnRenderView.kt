/*
 * Renders a self-served interstitial ad from one inflated layout, taking either a video path or an
 * image path depending on the ad content. showNative lets the base class run first and reads the
 * placement config for full-view clicks. It then picks the content type and handles either the
 * NoOperate case or the bottom button image. Finally it either sizes the video area or loads the
 * first image with Glide and resizes the content area to fit the screen. The type and flags set
 * there drive getClickViewList and getLogoView, so those give the intended result only after
 * showNative.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalnoren.business.ad.R
import com.jalnoren.business.ad.databinding.AdRenderViewOwnInsertNormalBinding
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.ui.KidsUIUtil
import com.jalnoren.world.component.util.image.load.KidsImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.base.BBHelper
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.LayoutUtil

/**
 * 插屏自研渲染。
 */
internal class InterstitialOwnRenderView : BaseNativeView(), ILogAD {

    /**
     * Inflated with the application context on first access, from showNative or getLayout.
     */
    val binding by lazy { AdRenderViewOwnInsertNormalBinding.inflate(LayoutInflater.from(BBHelper.getAppContext())) }

    /** 是否全量点击 */
    private var fullViewClick: Boolean = false

    /** 是否不可操作 */
    private var noOperate: Boolean = false

    /**
     * 类型。
     * 正常图片normal_image； 正常视频：video； irregular_image： 异形
     */
    private var contentType = "normal_image"

    override fun showNative(
        params: AdParam.Native?,
        adData: AdNativeBean?,
        container: ViewGroup?,
        listener: IBaseNativeViewListener?
    ) {
        val isAutoClose = params?.isAutoClose ?: false
        logD("showNative autoClose %s %s", isAutoClose, container?.parent)
        super.showNative(params, adData, container, listener)
        // When auto close is on, any click listener on the container's parent is cleared if that
        // parent is a LinearLayout.
        if (isAutoClose) {
            (container?.parent as? LinearLayout)?.setOnClickListener(null)
        }
        // Full-view click is on only when placement "21" exists and has interstitialFullViewClick
        // set.
        val adPlacement = BBAdPlatformStrategy.getBPlacementConfig("21")
        fullViewClick = adPlacement != null && adPlacement.interstitialFullViewClick
        adData?.content?.let {
            // Video wins over irregular image. Otherwise the field keeps its current value, which
            // is "normal_image" on a fresh instance but whatever an earlier call set on a reused
            // one.
            contentType = when {
                it.isHasVideo -> "video"
                it.isIrregularImage -> "irregular_image"
                else -> contentType
            }
        }
        logD("initConfig >> type = %s isFullClick = %s", contentType, fullViewClick)
        // Placement and type are already set here, so a null adData still updates fullViewClick.
        adData ?: return
        // 不可操作
        if (TextUtils.equals(adData.content?.invokeTypeCode, "NoOperate")) {
            logD("底部按钮，不展示")
            // Never reset to false, so once set it holds for the life of this instance and turns
            // off full-view click.
            noOperate = true
            binding.mainImage.visibility = View.GONE
        } else {
            // 底部按钮
            (adData.content?.`object`)?.let {
                // The button image is loaded only for AdOwnData with a non-empty btnPic; otherwise
                // mainImage keeps what the layout gives it.
                if (it is AdPlacement.AdUnit.AdOwnData && !TextUtils.isEmpty(it.btnPic)) {
                    KidsImageLoader.getInstance().loadIntoView(
                        binding.mainImage.imageView,
                        it.btnPic,
                        it.btnPic,
                        R.drawable.ad_own_pc_click_btn
                    )
                }
            }
        }
        // 展示视频
        if (contentType == "video") {
            adData.content?.let { content ->
                // 调整大小
                val sizeResult = if (content.videoWidth > 0 && content.videoHeigth > 0) {
                    calculateImageSize(content.videoWidth, content.videoHeigth)
                } else {
                    null
                }
                binding.contentLayout.let {
                    // Resized only under a ConstraintLayout parent and when both video sides are
                    // positive. Reassigning the params makes the new size take effect.
                    if (sizeResult != null && it.layoutParams is ConstraintLayout.LayoutParams) {
                        val layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams)
                        layoutParams.width = sizeResult.first
                        layoutParams.height = sizeResult.second
                        it.layoutParams = layoutParams
                    }
                }
                logD("处理视频渲染")
                // The video path shows actionGroup and hides contentGroup; the image path does the
                // opposite.
                binding.contentGroup.visibility = View.GONE
                binding.actionGroup.setVisible(true)
                // The video area gets 34dp rounded corners, converted to pixels by LayoutUtil.
                binding.touchContainer.setRound(LayoutUtil.dpToPx(34f))
            }
        }
        // 展示图片。包括正常、异形
        else {
            adData.content?.let { nativeContent ->
                if (contentType == "normal_image") {
                    // Only normal images get rounded corners, center crop and the mask; irregular
                    // images keep the layout's default scale type.
                    binding.coverImage.setRound(LayoutUtil.dpToPx(34f))
                    binding.coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                binding.maskView.setVisible(contentType == "normal_image")
                val imgList = nativeContent.imgList
                logD("处理图片渲染 url = %s", imgList?.firstOrNull())
                binding.actionGroup.visibility = View.GONE
                binding.contentGroup.setVisible(true)
                // Only the first URL loads. With a null or empty list nothing loads, and the
                // listener gets neither onAdShow nor a failure.
                imgList?.firstOrNull()?.let { url ->
                    Glide.with(binding.coverImage)
                        .load(url)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false below lets Glide go on with its own failure
                                // handling for coverImage after the failure is reported.
                                listener?.onAdRenderFail(
                                    50004,
                                    CoreErrorCode.getErrorMessage(50004, "图片加载失败")
                                )
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                logI(
                                    "自适应图片，加载 = %s_%s",
                                    resource.intrinsicWidth,
                                    resource.intrinsicHeight
                                )
                                // An image with a non-positive intrinsic side keeps its current
                                // size but still triggers onAdShow.
                                if (resource.intrinsicWidth > 0 && resource.intrinsicHeight > 0) {
                                    val sizeResult = calculateImageSize(
                                        resource.intrinsicWidth,
                                        resource.intrinsicHeight
                                    )
                                    // If the content area has left the window, the callback
                                    // returns without resizing and without onAdShow.
                                    if (binding.contentLayout.isAttachedToWindow) {
                                        logD(
                                            "自适应图片，适配后 = %s_%s",
                                            sizeResult.first,
                                            sizeResult.second
                                        )
                                        binding.contentLayout.let {
                                            if (it.layoutParams is ConstraintLayout.LayoutParams) {
                                                val layoutParams =
                                                    (it.layoutParams as ConstraintLayout.LayoutParams)
                                                layoutParams.width = sizeResult.first
                                                layoutParams.height = sizeResult.second
                                                it.layoutParams = layoutParams
                                            }
                                        }
                                    } else {
                                        logE("自适应图片，失败，detach")
                                        return false
                                    }
                                }
                                // 延迟100ms后再回调
                                binding.contentLayout.postDelayed({
                                    listener?.onAdShow()
                                }, 100)
                                // Returning false lets Glide place the drawable into coverImage
                                // itself.
                                return false
                            }
                        })
                        .into(binding.coverImage)
                }
            }
        }
    }

    /**
     * 根据屏幕尺寸和原始尺寸，自适应计算图片宽高
     */
    fun calculateImageSize(
        srcSize: Int,
        srcHeight: Int,
    ): Pair<Int, Int> {
        // Both source sides must be positive, because the ratio math divides by them. The target
        // box is 68% of the longer screen side wide and 70% of the shorter side, less 200 scaled
        // units, tall.
        val max = KidsUIUtil.getMaxScreenSide()
        val screenMin = KidsUIUtil.getMinScreenSide()
        val min = screenMin - AutoLayout.getScale(null) * 200
        logD("onResourceReady 屏幕: ${max}*${screenMin} => height = $min")
        // 图片宽高
        var destWidth = (max * 0.68f).toInt()
        var destHeight = (min * 0.7f).toInt()
        // 先固定宽或高，再根据原图比例，等比计算高或宽
        if (srcSize >= srcHeight) {
            val height = destWidth * srcHeight / srcSize
            if (height > destHeight) {
                // 宽为基准，高超过了屏幕高，则以高为基准
                destWidth = srcSize * destHeight / srcHeight
            } else {
                destHeight = height
            }
        } else {
            val width = destHeight * srcSize / srcHeight
            if (width > destWidth) {
                // 高为基准，宽超过了屏幕宽，则以宽为基准
                destHeight = srcHeight * destWidth / srcSize
            } else {
                destWidth = width
            }
        }

        // Both sides pass through LayoutUtil.pxToDp before return, and callers assign the pair
        // directly to the content area's layout params.
        val finalWidth = LayoutUtil.pxToDp(destWidth).toInt()
        val finalHeight = LayoutUtil.pxToDp(destHeight).toInt()
        logD("onResourceReady 计算图片最终: ${finalWidth}*${finalHeight}")
        return Pair(finalWidth, finalHeight)
    }

    /**
     * Each call returns a new callback object, and all of them act on the same binding.
     */
    override fun getMediaInterface(): MediaInterface? {
        return object : MediaInterface {
            override fun onPrepared(duration: Int, width: Int) {
                logD("onPrepared")
                // The info group is hidden once playback is ready and shown again in onComplete.
                binding.infoGroup.visibility = View.GONE
            }

            override fun onUpdated(time: Int) {
                logD("onUpdated")
            }

            override fun onComplete(time: Int) {
                logD("onComplete")
                binding.infoGroup.setVisible(true)
            }

            override fun onError(errorCode: Int, errorMessage: Int) {
                logD("onError")
                // On error, the views inside touchContainer, which is also what getVideoLayout
                // returns, are removed and a default background takes their place.
                binding.touchContainer.removeAllViews()
                binding.touchContainer.background =
                    BBHelper.getAppContext().getDrawable(R.drawable.ad_pc_insert_default_bg)
            }
        }
    }

    override fun getLayout(): ViewGroup {
        return binding.rootView
    }

    /**
     * 点击区域：根据 fullViewClick 和 noOperate 的组合情况来决定是否使用全量点击。
     */
    override fun getClickViewList(): List<View> {
        // In NoOperate mode mainImage is hidden but stays in the list. coverImage is added only
        // when full-view click is on and NoOperate is off.
        return if (fullViewClick && !noOperate) {
            listOf(binding.mainImage, binding.coverImage)
        } else {
            listOf(binding.mainImage)
        }
    }

    override fun getCloseViewList(): List<View> {
        return listOf(binding.iconImage)
    }

    override fun getVideoLayout(): ViewGroup {
        return binding.touchContainer
    }

    override fun getReplayView(): View? {
        return binding.bottomContainer
    }

    override fun getLogoRes(): Int {
        return R.drawable.ad_native_ad_tag
    }

    override fun getLogoView(): ImageView {
        // Depends on contentType set in showNative. Called earlier, it returns closeImage, because
        // the default type is not "video".
        return if (contentType == "video") {
            binding.backImage
        } else {
            binding.closeImage
        }
    }

    override val logSubTag: String get() {
        return "直客插屏"
    }

    override val logTag: KidsLogTag get() {
        return KidsLogTag.AD
    }
}
