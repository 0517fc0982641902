/*
 * Finishes the like-count change animation for a MyPublishedCreationViewHolder: only the end
 * callback does work. It hides the increment text (strokeText) and animates the count text to the
 * captured item's likeNum. It pairs with UpdateAnimStartListener, which makes strokeText visible
 * again.
 */
package com.ralbetec.jalnoren.color.ui.popup.creation

import android.animation.Animator
import android.view.View
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem
import com.ralbetec.jalnoren.color.util.CommunityHelper

/**
 * 点赞数变化动画结束监听器
 * 用于隐藏增量文本并更新点赞数显示
 *
 * @param holder 视图持有者
 * @param item 作品条目
 */
class UpdateAnimEndListener(
    private val holder: MyPublishedCreationViewHolder,
    private val item: MyPublishedCreationItem
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // Alpha is reset to 1 before hiding, so the next time the text is shown it starts fully
        // opaque.
        holder.binding.strokeText.alpha = 1F
        holder.binding.strokeText.visibility = View.GONE
        // item is fixed at construction, so the count comes from that item even if the holder has
        // been rebound since.
        holder.binding.likeNumText.startTextChanged(CommunityHelper.getCommunityLikeCountString(item.likeNum, false))
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
