/*
 * Runs the countdown of a native reward ad and the close popup around it. startCountDown animates
 * the listener's seconds down to zero into the optional text view and marks RewardVideoHelper as
 * rewarded at the end. A close click or a finished countdown both go to showClosePopup, which
 * closes a rewarded ad at once or pauses the ad behind a RewardClosePop. lastShowTime must be set
 * when the ad shows, since the popup is refused for 2 seconds after it.
 */
package com.jalnoren.plugin.adbase.rewardvideo.manager

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.jalnoren.business.ad.R
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.jalnoren.plugin.adbase.rewardvideo.interfaces.IRewardNativeRenderListener
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.plugin.adbase.widget.RewardClosePop
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.base.BBHelper
import unnamed.CloseCallback

/**
 * 激励广告的倒计时管理器
 */
class RewardNativeCountDownTimeController(
    val listener: IRewardNativeRenderListener,
    val countDownView: TextView? = null
) : ILogAD {

    /**
     * Set by startCountDown and set to null in onAnimationEnd, which also runs when the animator
     * is cancelled.
     */
    var countDownAnimator: ValueAnimator? = null
    /**
     * 总倒计时
     */
    private var totalSeconds = 30
    /**
     * 剩余的倒计时
     */
    private var remainingSeconds = totalSeconds
    /**
     * 察看广告的时间
     */
    var lastShowTime: Long = 0
    /**
     * 关闭弹窗
     */
    var closePopup: RewardClosePop? = null
    /**
     * Both names read and write the same closePopup field.
     */
    var popup: RewardClosePop? get() = closePopup; set(value) { closePopup = value }
    /** When the ad began to show: the close popup waits 2 s from it. */
    var startTime: Long get() = lastShowTime; set(value) { lastShowTime = value }

    fun onCloseClicked() = showClosePopup()

    fun onCountDownFinished() = showClosePopup()


    override val logTag: KidsLogTag get() = KidsLogTag.AD

    override val logSubTag: String get() = "原生激励倒计时"

    /**
     * 显示关闭弹窗
     */
    fun showClosePopup() {

        // 距上次展示不足 2 秒时不处理
        if (System.currentTimeMillis() - lastShowTime < 2000L) {
            return
        }

        // With the reward earned no popup is needed: the ad closes and the countdown is cancelled.
        if (RewardVideoHelper.instance.rewarded) {
            RewardVideoHelper.instance.closeAdDefault()
            countDownAnimator?.cancel()
            countDownAnimator = null
            return
        }
        val activity = ActivityManager.getCurrentActivity()
        // The popup needs a live activity; without one, the click or countdown end does nothing.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        closePopup = RewardClosePop(activity).also {
            // When the popup calls back, the countdown, audio and ad resume, and closePopup is
            // cleared so resumeCountDown works again.
            it.closeCallback = CloseCallback {
                countDownAnimator?.resume()
                AudioHelper.getDefault().start("23")
                RewardVideoHelper.instance.onResume(activity)
                closePopup = null
            }
            // The popup's confirm closes the ad and stops this countdown.
            it.countDownHolder = this
            it.show()
        }
        // The ad stays paused while the popup shows; the callback above resumes it.
        RewardVideoHelper.instance.onPause(activity)
    }

    /**
     * 开始倒计时
     */
    fun startCountDown(contentBean: AdNativeContentBean?) {
        contentBean?.let {
            // Without content the previous total is kept (30 by default).
            totalSeconds = listener.getCountDownSeconds(contentBean)
        }
        logD("激励倒计时开始" + totalSeconds)
        countDownAnimator = ValueAnimator.ofInt(totalSeconds, 0).apply {
            interpolator = LinearInterpolator()
            // One count per second: 30 seconds gives a 30000 ms run from 30 to 0.
            duration = totalSeconds * 1000L
            addUpdateListener {
                remainingSeconds = it.animatedValue as Int
                countDownView?.text = BBHelper.getAppContext().getString(R.string.reward_own_countdown,remainingSeconds.toString())
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Because a cancel also ends the animation, the reward is granted only when
                    // the count fell below 2, e.g. a natural end at 0; a cancel with 10 seconds
                    // left grants nothing.
                    if (remainingSeconds < 2) {
                        countDownView?.text = BBHelper.getAppContext().getString(R.string.reward_own_granted)
                        logD("激励倒计时结束")
                        RewardVideoHelper.instance.rewarded = true
                    }
                    countDownAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * 恢复动画，关闭弹窗正在显示时不恢复
     *
     * @param playAudio 是否恢复播放声音
     * @param isVideo 是否为视频（否则为音频）
     * @return 是否恢复成功
     */
    fun resumeCountDown(playAudio: Boolean, isVideo: Boolean): Boolean {
        // A showing popup keeps everything paused, and false tells the caller nothing resumed.
        if (closePopup?.isShowing == true) {
            return false
        }
        countDownAnimator?.resume()
        if (playAudio) {
            if (isVideo) {
                VideoHelper.getDefault().start("23")
            } else {
                AudioHelper.getDefault().start("23")
            }
        }
        return true
    }
}
