/*
 * Animator listener for the end of a count-increase animation. It clears the target view's
 * animating flag and starts the like-count text change on the counter view.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.animation.Animator
import android.widget.TextView
import com.jalnoren.color.utils.kt.setAnimating
import com.ralbetec.jalnoren.color.ui.view.LikeNumDumpTextView
import com.ralbetec.jalnoren.color.util.CommunityHelper

/**
 * 数量增加动画结束监听，结束后刷新点赞数。
 */
internal class IncAnimEndListener(
    private val targetView: TextView,
    private val likeCountView: LikeNumDumpTextView,
    private val likeCount: Long
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        targetView.setAnimating(false)
        // The text is formatted by CommunityHelper from the likeCount given at construction, so
        // the counter changes only after the animation ends.
        likeCountView.startTextChanged(CommunityHelper.getCommunityLikeCountString(likeCount, false))
    }

    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
