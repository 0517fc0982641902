package com.jalnoren.plugin.subscribe.view

import android.content.Context
import android.util.AttributeSet
import cn.bingoogolapple.bgabanner.BGABanner

/**
 * 订阅 banner
 */
class SubscribeBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BGABanner(
    context, attrs, defStyleAttr
)
