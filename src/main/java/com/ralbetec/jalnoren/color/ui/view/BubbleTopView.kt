package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.util.AttributeSet
import com.jalnoren.color.utils.kt.setVisibleAnimated
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * 作品详情页关注按钮上方的提示气泡（页面只切换它的显示）
 */
class BubbleTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoTextView(context, attrs) {
    /** How far from the right edge the bubble points (at the follow button). */
    var offsetRight = 0f
        private set

    fun setOffsetRight(offset: Float) {
        offsetRight = offset
        invalidate()
    }

    fun animateShow() = setVisibleAnimated(true)

    fun animateHide() = setVisibleAnimated(false)
}
