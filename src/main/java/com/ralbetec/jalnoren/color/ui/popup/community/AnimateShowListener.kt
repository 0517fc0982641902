/*
 * Animator listener that shows the follow tips popup once the animation it is attached to starts.
 */
package com.ralbetec.jalnoren.color.ui.popup.community

import android.animation.Animator
import androidx.core.view.isVisible

class AnimateShowListener(private val popup: FollowUserTipsPopup) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Visibility is set at start so the animation plays on a shown view rather than a GONE
        // one.
        popup.isVisible = true
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
