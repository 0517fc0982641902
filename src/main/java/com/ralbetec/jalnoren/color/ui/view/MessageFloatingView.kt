/*
 * Shows a new-message badge. onMessageUpdate formats the count and, when there is news, plays a
 * pop of the red dot followed by the number fading in while the dot widens to fit it. The widening
 * animator reports each frame through AnimationUpdateListener into onHostCall, which writes the
 * width into the dot's layout params. The started set is kept in runningAnimator so that a later
 * update without news can cancel it before the badge is hidden.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jalnoren.color.utils.kt.setVisibleAnimated
import com.jalnoren.plugin.color.databinding.ColorViewMessageFloatingBinding
import com.ralbetec.jalnoren.color.api.resp.MessageNewResp
import com.ralbetec.jalnoren.color.util.getPx
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import unnamed.AnimationUpdateListener
import unnamed.HostCall

class MessageFloatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoFrameLayout(context, attrs), HostCall {

    /** AnimationUpdateListener 9: the dot widens to the number's width (the widening that runs with the number's fade). */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        // The animated Float is truncated to whole pixels, and reassigning layoutParams requests a
        // new layout so the width takes effect on each frame.
        binding.llMessage.layoutParams = binding.llMessage.layoutParams.apply { width = ((args[0] as ValueAnimator).animatedValue as Float).toInt() }
        return null
    }

    companion object {
        private const val INITIAL_COUNT = 0
    }

    private val binding = ColorViewMessageFloatingBinding.inflate(LayoutInflater.from(context), this)
    private var runningAnimator: AnimatorSet? = null
    /**
     * Fades the number from transparent to opaque in 160 ms and only then marks it visible through
     * setVisibleAnimated.
     */
    private fun getMessageTextAnimator(): Animator {
        return ObjectAnimator.ofFloat(binding.tvMsgNum, "alpha", 0f, 1f)
            .setDuration(160)
            .apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        binding.tvMsgNum.setVisibleAnimated(true)
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }
                })
            }
    }

    /**
     * Both axes go from 0 to 1.4 to 1 over 330 ms, an overshoot that makes the dot pop.
     */
    private fun getRedDotScaleAnimator(): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.llMessage, View.SCALE_X, 0f, 1.4f, 1f)
                    .setDuration(330),
                ObjectAnimator.ofFloat(binding.llMessage, View.SCALE_Y, 0f, 1.4f, 1f)
                    .setDuration(330),
            )
        }
    }

    fun onMessageUpdate(newMessageData: MessageNewResp) {
        // Counts above 99 collapse to "99+"; e.g. 150 shows "99+" and 7 shows "7".
        val msgCount = if (newMessageData.newMsgCount > 99) "99+" else "${newMessageData.newMsgCount}"
        binding.tvMsgNum.text = msgCount
        // A single character keeps the dot's own 28 size, so the widening animator starts and ends
        // on the same value; longer strings take their measured width plus getPx(20) of room.
        val textWidth = if (msgCount.length <= 1) {
            getPx(28f)
        } else {
            binding.tvMsgNum.paint.measureText(msgCount) + getPx(20)
        }
        if (newMessageData.hasNewMessage) {

            binding.ivImage.setVisibleAnimated(true)

            // When its params are FrameLayout.LayoutParams, the dot is reset to a 28 square before
            // each run, so the widening starts from the circle.
            if (binding.llMessage.layoutParams is FrameLayout.LayoutParams) {
                val params = binding.llMessage.layoutParams as FrameLayout.LayoutParams
                params.width = getPx(28)
                params.height = getPx(28)
                binding.llMessage.layoutParams = params
            }
            // Both views start hidden; the pop's start listener reveals the dot, and the fade's
            // end listener reveals the number.
            binding.tvMsgNum.visibility = GONE
            binding.llMessage.visibility = GONE

            // The pop runs first, then the fade and the widening run side by side, 330 ms plus 160
            // ms in all.
            AnimatorSet().apply {
                playSequentially(
                    getRedDotScaleAnimator().apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {
                                binding.llMessage.setVisibleAnimated(true)
                            }

                            override fun onAnimationEnd(p0: Animator) {

                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }
                        })
                    },
                    AnimatorSet().apply {
                        playTogether(
                            getMessageTextAnimator(),
                            ValueAnimator.ofFloat(getPx(28f), textWidth).setDuration(160)
                                .apply {
                                    addUpdateListener(AnimationUpdateListener(this@MessageFloatingView, 9))
                                }
                        )
                    }
                )

                start()
                // The set is stored after it starts; only the no-news branch below cancels it.
                runningAnimator = this
            }
        } else {
            runningAnimator?.cancel()
            binding.run {
                // Without news, the badge is hidden whatever count was set above.
                llMessage.visibility = GONE
                tvMsgNum.visibility = GONE
            }
        }
    }
}
