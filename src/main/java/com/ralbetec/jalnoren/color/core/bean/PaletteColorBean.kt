/*
 * Holds one palette entry parsed from JSON; only assetsPath may be null, the other fields default
 * to empty.
 */
package com.ralbetec.jalnoren.color.core.bean

import androidx.annotation.Keep

/**
 * 调色板里的一个颜色：color 颜色值（如 "#FF0000"），gradient 渐变终止色，assetsPath 素材图
 */
@Keep
class PaletteColorBean {
    var name: String = ""
    var color: String = ""
    var gradient: String = ""
    var assetsPath: String? = null
}
