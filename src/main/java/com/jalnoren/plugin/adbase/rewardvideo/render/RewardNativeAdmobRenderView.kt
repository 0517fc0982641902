/*
 * Renders a native ad as a reward video screen, giving the base native view the layout and the
 * views it binds ad data into, all taken from RewardAdmobNativeRenderViewBinding. showNative fills
 * those views, sizes the media area, loads images and starts a countdown in
 * RewardNativeCountDownTimeController. The controller calls back through getCountDownSeconds and
 * onCountDownFinished, and a click on the button area opens the close popup early. hasVideo, set
 * in showNative, drives whether close is enabled and how the countdown resumes, and destroyNative
 * tears down the popup and animator the controller holds.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.rewardvideo.interfaces.IRewardNativeRenderListener
import com.jalnoren.plugin.adbase.rewardvideo.manager.RewardNativeCountDownTimeController
import com.jalnoren.plugin.adbase.utils.AdImageUtils
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.plugin.adbase.utils.InterstitialNativeManager
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.color.utils.kt.setVisible
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BBAdPlatform
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardNativeAdmobRenderView(private val landscape: Boolean) :
    BaseNativeView(),
    ILogAD,
    IRewardNativeRenderListener {

    /**
     * Built at construction, which inflates the chosen layout right away.
     */
    private val binding = RewardAdmobNativeRenderViewBinding(landscape)
    /**
     * Stays false until showNative reads the ad content; isCloseEnabled and resume depend on it.
     */
    private var hasVideo = false
    /**
     * Lazy, so destroyNative reading it creates a controller even if showNative never ran.
     */
    private val countDownController by lazy {
        RewardNativeCountDownTimeController(this)
    }

    override fun getLayout(): ViewGroup {
        // Mirrors binding.getRoot(): landscape true returns the port layout root.
        return if (binding.landscape) {
            binding.portBinding.rootView
        } else {
            binding.landBinding.rootView
        }
    }

    // 下载按钮
    override fun getCreativeView(): View? {
        return binding.creativeContainer
    }

    // 广告角标
    override fun getLogoView(): ImageView? {
        // No logo view goes to the base class; showNative toggles binding.logoImage itself.
        return null
    }

    override fun getVideoLayout(): ViewGroup {
        return binding.videoLayout
    }

    // 图标
    override fun getIconView(): ImageView {
        return binding.iconImage
    }

    override fun getTitleView(): TextView {
        return binding.titleText
    }

    // 描述
    override fun getDescView(): TextView {
        return binding.descText
    }

    // 来源
    override fun getSourceView(): TextView {
        return binding.sourceText
    }

    override fun getClickViewList(): List<View> {
        // Both the video area and the main image register as ad click targets.
        return listOf(binding.videoLayout, binding.mainImage)
    }

    override fun getImageViewList(): List<ImageView> {
        return mutableListOf(binding.mainImage)
    }

    override val logTag = KidsLogTag.AD

    override val logSubTag = "admob原生激励"

    override fun isCloseEnabled(): Boolean {
        return hasVideo
    }

    override fun resume() {
        super.resume()
        countDownController.resumeCountDown(false, hasVideo)
    }

    override fun pause() {
        super.pause()
        // Only the animator is paused here; resume passes hasVideo back to the controller to
        // continue.
        countDownController.countDownAnimator?.pause()
    }

    override fun destroyNative() {
        super.destroyNative()
        // Dismisses a popup that is still showing before dropping it, then cancels and clears the
        // animator so nothing from the countdown outlives the view.
        val controller = countDownController
        controller.closePopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        controller.closePopup = null
        controller.countDownAnimator?.cancel()
        controller.countDownAnimator = null
    }

    override fun getCountDownSeconds(bean: AdNativeContentBean): Int {
        // Milliseconds from placement config 23 are converted to seconds, so 15000 gives 15, and
        // integer division makes 15999 give 15 too. With no config or no value, the default is 30
        // seconds.
        return AdManager.getPlacementConfig(23)?.rewardVideoGiveRewardTime?.div(1000)
            ?: 30
    }

    override fun onCountDownFinished() {
        // When time runs out the close popup appears, and isRewardReady reports true while it is
        // showing.
        countDownController.showClosePopup()
    }

    override fun isRewardReady(): Boolean {
        // Readiness follows the popup's visibility, not the countdown state itself.
        return countDownController.closePopup?.isShowing == true
    }

    override fun showNative(param: AdParam.Native, bean: AdNativeBean, container: ViewGroup?, listener: IBaseNativeViewListener?) {
        logD("showNative  container = ${container == null}")
        super.showNative(param, bean, container, listener)
        // Prefers the platform context and falls back to the container's. With neither, the method
        // returns after super.showNative has already run, leaving hasVideo false and no countdown
        // started.
        val context = BBAdPlatform.getInstance().context ?: container?.context
        context ?: run {
            logD("【admob原生激励显示异常】container = ${container == null}")
            return
        }
        // 关闭按钮是否可点击
        hasVideo = bean.content?.isHasVideo ?: false
        // 开启倒计时
        countDownController.startCountDown(bean.content)

        // 广告适配素材比例
        logD("adapterAdAssetRatio")
        (if (landscape) {
            // The size calculations are chosen crosswise: landscape true uses the portrait
            // calculation. A null result skips resizing.
            InterstitialNativeManager.calcPortraitAssetSize(bean)
        } else {
            InterstitialNativeManager.calcLandscapeAssetSize(bean)
        })?.run {
            logD("素材图片 assetWidth = $width, assetHeight = $height")
            val assetWidth = width
            binding.mediaContainer.apply {
                (layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
                    // 竖屏，视频自适应父容器
                    params.width = if (!landscape) RelativeLayout.LayoutParams.MATCH_PARENT else assetWidth
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT
                    layoutParams = params
                }
            }
        }

        // 下载按钮显示、下载按钮文案控制
        bean.content?.btnText?.takeIf { it.isNotEmpty() }?.run {
            binding.apply {
                creativeContainer.visibility = View.VISIBLE
                ctaText.text = this@run
            }
        } ?: run {
            binding.creativeContainer.visibility = View.GONE
        }

        // 是否用视频素材
        bean.content.run {
            // 显示视频
            if (isHasVideo) {
                logD("视频背景黑色")
                // Video ads get a black media background; image ads get the blurred background,
                // which is skipped on memory-limited devices.
                binding.mediaContainer.setBackgroundColor(Color.BLACK)
            } else {
                if (!LiteBusiness.needLimitMemoryUsage()) {
                    logD("非低端机背景高斯模糊")
                    initAdBg(bean)
                }
            }
            // On devices without the memory limit, the logo image is shown and the logo container
            // hidden. In landscape the container is null, so the safe call skips it.
            if (!LiteBusiness.needLimitMemoryUsage()) {
                // 非低端机优先显示AdChoice图标
                binding.logoImage.setVisible(true)
                // logo区域不显示
                binding.logoContainer?.visibility = View.GONE
            }

            // 显示图片
            try {
                logD("【显示素材】 = $this")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!isHasVideo) {
                // The main image is shown and loaded only for ads without video.
                binding.mainImage.visibility = View.VISIBLE
                // 加载主图
                AdImageUtils.loadImage(binding.mainImage, imgList, listener)
            }
        }

        // 加载图标
        if (TextUtils.isEmpty(bean.content.icon)) {
            // A null or empty icon hides the icon view; otherwise the icon is loaded and shown.
            binding.iconImage.visibility = View.GONE
        } else {
            AdImageUtils.loadImage(binding.iconImage, listOf(bean.content.icon), listener)
            binding.iconImage.visibility = View.VISIBLE
        }

        // 添加点击
        binding.clickArea.setOnClickListener {
            // Tapping the button area opens the close popup without waiting for the countdown.
            countDownController.showClosePopup()
        }
    }

    private fun initAdBg(bean: AdNativeBean) {
        logD("initBg")
        // showNative only calls this for non-video content, so this branch just logs.
        if (bean.content.isHasVideo) {
            logD("initBg isHasVideo")
        } else {
            // 加载背景
            if (bean.content.imgList.isNotEmpty()) {
                // Only the first image URL is used; an empty list leaves the background unset.
                val imageUrl = bean.content.imgList[0]
                val requestBuilder = Glide.with(binding.backgroundImage).asBitmap().load(imageUrl)
                requestBuilder.into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (rootView == null) return
                        appScope.launch {
                            logD("initBg onResourceReady")
                            val config = resource.config ?: return@launch
                            // The blur runs on a mutable copy rather than on the bitmap Glide
                            // passed in. A null config or a failed copy ends the coroutine without
                            // changing the view.
                            val bitmap = resource.copy(config, true) ?: return@launch
                            logD("initBg onResourceReady blurBitmap")
                            try {
                                // Radius 30. Failures are caught and printed, leaving the
                                // background as it was.
                                val blurBitmap = ImageBlurUtil.doBlur(bitmap, 30, true)
                                // View updates switch to the main thread.
                                withContext(Dispatchers.Main) {
                                    binding.backgroundImage.setImageBitmap(blurBitmap)
                                    binding.backgroundMask.setVisible(true)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
            }
        }
    }
}
