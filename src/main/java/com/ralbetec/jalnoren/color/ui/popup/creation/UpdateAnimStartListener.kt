/*
 * At the start of the like-count change animation, resets the holder's increment text to full
 * opacity and zero vertical offset and makes it visible. This undoes the hiding done by
 * UpdateAnimEndListener and any alpha or offset left from an earlier run. The other callbacks do
 * nothing.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.animation.Animator
import com.jalnoren.color.utils.kt.setVisible

/**
 * 点赞数变化动画启动监听器
 * 用于重置并显示增量文本
 *
 * @param holder 视图持有者
 */
class UpdateAnimStartListener(
    private val holder: MyPublishedCreationViewHolder
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        holder.binding.strokeText.alpha = 1F
        // Returning translationY to 0 means every run starts from the resting position, not from
        // where the last run stopped.
        holder.binding.strokeText.translationY = 0F
        holder.binding.strokeText.setVisible(true)
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
