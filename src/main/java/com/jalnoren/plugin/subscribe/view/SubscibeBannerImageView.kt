package com.jalnoren.plugin.subscribe.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * 订阅 banner
 */
class SubscibeBannerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(
    context, attrs, defStyleAttr
)
