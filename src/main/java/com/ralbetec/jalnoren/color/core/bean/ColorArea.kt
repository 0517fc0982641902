package com.ralbetec.jalnoren.color.core.bean

import androidx.annotation.Keep

/**
 * 线稿的一个色块分区（area.json 的一项）：color 为色块颜色（如 "#FF00FF"），
 * areas 为其包围框列表，每个为像素坐标 [left, top, right, bottom]
 */
@Keep
data class ColorArea(
    val color: String = "",
    val areas: List<IntArray> = listOf()
)
