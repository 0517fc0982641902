package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem

/**
 *  错误数据
 */
data class FollowCreationsError(
    val e: Throwable,
    val hasNet: Boolean = false
) : PagerDataState<ColorCommunityItem>
