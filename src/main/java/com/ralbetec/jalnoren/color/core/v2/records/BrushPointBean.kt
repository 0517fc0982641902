package com.ralbetec.jalnoren.color.core.v2.records

import androidx.annotation.Keep

/**
 * The data class equality over x, y and angle decides whether two brush records match.
 */
@Keep
data class BrushPointBean(
    /*** 屏幕坐标 x */
    val x: Float,
    /*** 屏幕坐标 y */
    val y: Float,
    /*** 当前角度 */
    val angle: Float,
)
