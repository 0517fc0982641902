/*
 * Animator listener that, when the animation starts, makes the target view fully opaque, removes
 * its vertical offset and flags it as animating. Its other callbacks do nothing.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.animation.Animator
import android.widget.TextView
import com.jalnoren.color.utils.kt.setAnimating

/**
 * 数量增加动画开始监听。
 */
internal class IncAnimStartListener(
    private val targetView: TextView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        targetView.alpha = 1f
        targetView.translationY = 0f
        // Only onAnimationEnd listeners, such as IncAnimEndListener, set this flag back to false.
        targetView.setAnimating(true)
    }

    override fun onAnimationEnd(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
