package com.ralbetec.jalnoren.color.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.jalnoren.color.utils.kt.scaleFloat
import com.jalnoren.color.utils.kt.scaleInt
import com.jalnoren.color.utils.kt.setVisibleOrGone
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import unnamed.AnimationUpdateListener
import unnamed.HostCall

/**
 * 消息红点
 */
class MessageRedDotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AutoRoundLinearLayout(context, attrs), HostCall {

    /** AnimationUpdateListener 10: the dot widens from the 28 px it was reset to up to the count's width (with the count's fade). */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        layoutParams?.let {
            if (it is LinearLayout.LayoutParams) {
                it.width = ((args[0] as ValueAnimator).animatedValue as Float).toInt()
                layoutParams = it
            }
        }
        return null
    }

    var messageCount = defaultValue
    var hasNewMessage = false
    var animatorSet: AnimatorSet? = null

    private val countText: AutoTextView = AutoTextView(context)

    init {
        addView(countText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })
        countText.setUnitTextSize(20f)
        countText.setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setRound(scaleFloat(14f))
        setBackgroundColor(Color.parseColor("#FFFF5959"))
    }

    // 红点动画
    private fun getRedDotScaleAnimator(): AnimatorSet {
        val animatorSet = AnimatorSet()

        // 缩放动画
        val scaleXAnimator = ObjectAnimator.ofFloat(this, SCALE_X, 0f, 1.4f, 1f)
            .setDuration(330)
        val scaleYAnimator = ObjectAnimator.ofFloat(this, SCALE_Y, 0f, 1.4f, 1f)
            .setDuration(330)

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        return animatorSet
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(scaleInt(28), MeasureSpec.EXACTLY))
    }

    // 红点
    fun onMessageUpdate(hasNewMessage: Boolean, newMessageCount: Int) {
        val hasUnreadMessage = hasNewMessage && newMessageCount > 0
        if (this.hasNewMessage == hasNewMessage && this.messageCount == newMessageCount) {
            // 只要设置状态即可
            setVisibleOrGone(this, hasUnreadMessage)
            return
        }
        this.hasNewMessage = hasNewMessage
        this.messageCount = newMessageCount
        val countStr = if (newMessageCount > 99) {
            "99+"
        } else {
            newMessageCount.toString()
        }

        countText.text = countStr
        val textWidth = if (countStr.length > 1) {
            val measureWidth = countText.paint.measureText(countStr)
            measureWidth + scaleInt(20)
        } else {
            scaleFloat(28f)
        }

        if (hasUnreadMessage) {
            layoutParams?.let {
                if (it is LinearLayout.LayoutParams) {
                    it.width = scaleInt(28)
                    layoutParams = it
                }
            }

            visibility = View.GONE
            countText.visibility = View.GONE

            animatorSet = AnimatorSet().apply {
                val showRedDotAnim: Animator = getRedDotScaleAnimator().apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            setVisibleOrGone(this@MessageRedDotView, true)
                        }

                        override fun onAnimationEnd(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                }
                val showCountAnim: AnimatorSet = AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(countText, "alpha", 0f, 1f).setDuration(160).apply {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    if (newMessageCount >= 3) {
                                        setVisibleOrGone(countText, true)
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                        },
                        ValueAnimator.ofFloat(scaleFloat(28f), textWidth).setDuration(160).also {
                            it.addUpdateListener(AnimationUpdateListener(this@MessageRedDotView,10))
                        }
                    )
                }

                playSequentially(showRedDotAnim, showCountAnim)
                start()
            }
        } else {
            animatorSet?.cancel()
            visibility = View.GONE
            countText.visibility = View.GONE
        }
    }

    companion object{
        const val defaultValue = 0
    }
}
