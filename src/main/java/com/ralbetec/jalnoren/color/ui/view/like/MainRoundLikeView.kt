/*
 * A frame layout that inflates its like-button layout into itself and exposes the background, like
 * icon and count views so callers can set them directly. isLike reads the icon's isSelected flag,
 * which the LikeViewExt setters write.
 */
package com.ralbetec.jalnoren.color.ui.view.like

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.color.utils.imageloader.glide.KidsImageView
import com.jalnoren.plugin.color.databinding.ColorViewMainRoundLikeBinding
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * @description item/detail点赞按钮带背景
 *
 */
class MainRoundLikeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AutoFrameLayout(context, attrs) {

    private val binding =
        ColorViewMainRoundLikeBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These getters read through binding and hold no state of their own.
     */
    val ivBg: ImageView get() = binding.ivBg
    val ivLike: KidsImageView get() = binding.ivLike
    val tvNum: TextView get() = binding.tvLikeCount

    /**
     * @description 当前是否点赞状态
     *
     */
    fun isLike() = binding.ivLike.isSelected

}
