/*
 * Mutable holder of video theme paths and colors, each null until it is set.
 */
package com.jalnoren.world.business.base.module.gameroute.bean

import androidx.annotation.Keep

/**
 * 说明：视频皮肤
 */
@Keep
class GameVideoThemeBean {
    var bgPath: String? = null
    var videoItemBg: String? = null
    var videoItemSelectedBg: String? = null
    /**
     * Colors are held as raw strings, and nothing here parses them.
     */
    var videoItemTextColor: String? = null
    var videoItemSelectedTextColor: String? = null
    var videoTitleTextColor: String? = null
    var vipLockPath: String? = null
}
