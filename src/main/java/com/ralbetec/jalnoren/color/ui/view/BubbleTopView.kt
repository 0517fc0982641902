package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.util.AttributeSet
import com.taldavex.magina.autolayout.widget.AutoTextView

/**
 * 作品详情页关注按钮上方的提示气泡（页面只切换它的显示）
 */
class BubbleTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AutoTextView(context, attrs)
