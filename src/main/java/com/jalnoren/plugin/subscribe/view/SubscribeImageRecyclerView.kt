package com.jalnoren.plugin.subscribe.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 订阅图片
 */
class SubscribeImageRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(
    context, attrs, defStyleAttr
)
