package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 画页上的背景音乐按钮：图片按钮，点按时页面打开选曲弹窗（BasePaintEditActivity 把它当 ImageView 用）
 */
class BgmPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
