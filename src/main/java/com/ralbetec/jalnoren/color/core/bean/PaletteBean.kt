/*
 * Holds one palette page parsed from JSON; the defaults make it a free, non-ad, solid-color page
 * with no colors.
 */
package com.ralbetec.jalnoren.color.core.bean

import androidx.annotation.Keep

/**
 * 调色板的一页颜色（assets colors.json 或线上素材色）：type 1 纯色，2 渐变色，3 素材图
 */
@Keep
class PaletteBean {
    var name: String = ""
    var group: String = ""
    var type: Int = 1
    var isPay: Boolean = false
    var isAd: Boolean = false
    var colors: ArrayList<PaletteColorBean> = ArrayList()
}
