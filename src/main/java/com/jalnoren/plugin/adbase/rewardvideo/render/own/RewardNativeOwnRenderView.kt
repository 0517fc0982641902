/*
 * Base render view for own-brand reward ads: it inflates the shared layout, wires the close and
 * click areas, and drives a countdown controller through the view lifecycle. showNative resets the
 * reward flag, starts the countdown from the ad content and routes the close button to the
 * controller. resume restarts the countdown, and pause halts its animator and the video or audio
 * player. Subclasses can change the countdown length, what happens when it ends, the click views
 * and the log tag, while the layout, logo and teardown are final here. destroyNative dismisses the
 * controller's popup and cancels its animator, leaving both null.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.own

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalnoren.business.ad.R
import com.jalnoren.business.ad.databinding.AdRewardOwnViewBinding
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.rewardvideo.interfaces.IRewardNativeRenderListener
import com.jalnoren.plugin.adbase.rewardvideo.manager.RewardNativeCountDownTimeController
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.ui.NotchScreenUtil
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.base.BBHelper
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.LayoutUtil

/**
 * @Description: Ad_Reward_Own_View
 */
open class RewardNativeOwnRenderView : BaseNativeView(), ILogAD,
    IRewardNativeRenderListener {

    /**
     * Inflated with the application context when the object is constructed, so the layout exists
     * before init adjusts margins and before any subclass field uses it.
     */
    val binding: AdRewardOwnViewBinding =
        AdRewardOwnViewBinding.inflate(
            LayoutInflater.from(BBHelper.getAppContext())
        )

    /**
     * The controller is built on first access and is given this view.
     */
    private val countDownLazy = lazy {
        RewardNativeCountDownTimeController(this)
    }

    /**
     * 激励倒计时控制
     */
    val countDownController: RewardNativeCountDownTimeController by countDownLazy

    /**
     * 倒计时秒数
     */
    override fun getCountDownSeconds(contentBean: AdNativeContentBean): Int {
        // Default used when a subclass does not override it.
        return 30
    }

    /**
     * No-op by default; a subclass decides whether a finished countdown does anything.
     */
    override fun onCountDownFinished() {}

    init {
        //如果存在刘海屏，需要调整按键位置，防止被刘海屏遮挡
        if (NotchScreenUtil.getNotchHeight(BBHelper.getAppContext()) > 0) {
            // Notch height is divided by the AutoLayout unit size and then scaled. Both values are
            // computed the same way: llClose gets it as the second argument and ivBack as the
            // first, with 0 for the other.
            val closeRadio = LayoutUtil.getScaledSizeFloat(
                NotchScreenUtil.getNotchHeight(BBHelper.getAppContext()) / AutoLayout.getUnitSize(null)
            )
            val backRadio = LayoutUtil.getScaledSizeFloat(
                NotchScreenUtil.getNotchHeight(BBHelper.getAppContext()) / AutoLayout.getUnitSize(null)
            )
            LayoutUtil.setMargin(binding.llClose, 0f, closeRadio)
            LayoutUtil.setMargin(binding.ivBack, backRadio, 0f)
        }
    }

    open fun restartCountDown(isTargetVisible: Boolean): Boolean {
        // isTargetVisible is true only for the video subclass, as passed from resume; the
        // controller's result is returned unchanged.
        return countDownController.resumeCountDown(true, isTargetVisible)
    }

    /**
     * Only the video subclass reports close as enabled; the same type check picks the media player
     * in pause and resume.
     */
    override fun isCloseEnabled(): Boolean = this is RewardNativeOwnVideoRenderView

    override fun getClickViewList(): MutableList<View> {
        return mutableListOf(binding.llClick)
    }

    final override fun getLayout(): ViewGroup {
        return binding.root
    }

    override val logSubTag: String get() {
        // 可被子类重写以提供与现状不同的 tag
        return "直客激励"
    }

    final override val logTag get() = KidsLogTag.AD

    final override fun getLogoRes(): Int {
        return R.drawable.ad_native_ad_tag
    }

    final override fun getLogoView(): ImageView {
        return binding.adTipIv
    }

    override fun onRootViewCreate(rootView: ViewGroup) {
        super.onRootViewCreate(rootView)
        // 记录开始展示的时间
        countDownController.startTime = System.currentTimeMillis()
    }

    override fun pause() {
        super.pause()
        val isTargetVisible = this is RewardNativeOwnVideoRenderView
        // The animator is only paused here; resume calls restartCountDown to bring the countdown
        // back.
        countDownController.countDownAnimator?.pause()
        if (isTargetVisible) {
            // The video subclass pauses the video player, and all others pause the audio player.
            VideoHelper.getDefault().pause("23")
        } else {
            AudioHelper.getDefault().pause("23")
        }
    }

    override fun resume() {
        super.resume()
        val isTargetVisible = this is RewardNativeOwnVideoRenderView
        restartCountDown(isTargetVisible)
    }

    final override fun destroyNative() {
        super.destroyNative()
        // Reading countDownController here creates the controller if it was never used before.
        val controller = countDownController
        val popup = controller.popup
        if (popup != null && popup.isShowing) {
            popup.dismiss()
        }
        controller.popup = null
        // Cancelled and cleared, so a later call finds no animator to act on.
        controller.countDownAnimator?.cancel()
        controller.countDownAnimator = null
    }

    override fun showNative(
        nativeParam: AdParam.Native,
        nativeAdBean: AdNativeBean?,
        layout: ViewGroup,
        adNativeViewListener: IBaseNativeViewListener
    ) {
        super.showNative(nativeParam, nativeAdBean, layout, adNativeViewListener)
        // The reward flag is cleared before the countdown starts, so each showing begins
        // unrewarded.
        RewardVideoHelper.rewarded = false
        // The content passed here is null when nativeAdBean is null.
        countDownController.startCountDown(nativeAdBean?.content)
        binding.llClose.setOnClickListener {
            countDownController.onCloseClicked()
        }
    }

    final override fun isPopupShowing(): Boolean {
        val popup = countDownController.popup
        // False when no popup was created or when it has been dismissed.
        return popup != null && popup.isShowing
    }
}
