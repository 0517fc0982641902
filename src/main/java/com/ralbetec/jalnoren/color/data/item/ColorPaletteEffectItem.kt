package com.ralbetec.jalnoren.color.data.item

/**
 * 调色器效果项目
 */
data class ColorPaletteEffectItem(
    val name: String,
    val path: String) {

    /**
     * 是否无效果
     */
    fun isNone() = name == "effect_0"
}
