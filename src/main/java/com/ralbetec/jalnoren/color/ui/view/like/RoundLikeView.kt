/*
 * A like button without a background whose state and count go through its own methods. setLike
 * uses the detail-page asset with the default showAnim of true, so every call that likes plays the
 * animation and the sound. isLike reads the selection back.
 */
package com.ralbetec.jalnoren.color.ui.view.like

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jalnoren.plugin.color.databinding.ColorViewRoundLikeBinding
import com.ralbetec.jalnoren.color.util.CommunityHelper
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * @description item/detail点赞按钮不带背景
 *
 */
class RoundLikeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AutoFrameLayout(context, attrs) {

    private val binding =
        ColorViewRoundLikeBinding.inflate(LayoutInflater.from(context), this)

    /**
     * @description 当前是否点赞状态
     *
     */
    fun isLike(): Boolean {
        return binding.ivLike.isSelected
    }

    /**
     * @description 设置点赞
     *
     */
    fun setLike(like: Boolean) {
        binding.ivLike.setDetailLike(like)
    }

    /**
     * @description 设置点赞数量
     *
     */
    fun setLikeCount(count: Long) {
        // Count formatting is left entirely to CommunityHelper.
        binding.tvLikeCount.text = CommunityHelper.getCommunityLikeCountString(count)
    }

}
