/*
 * Comment pop-up config. showPosition is meant to hold one of the companion values 1 or 2, and its
 * default of 0 matches neither. All counts also default to 0.
 */
package com.jalnoren.plugin.base.globalconfig

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

@GlobalConfigName("overseasCommentPopConfig")
@Keep
data class OverseasCommentPopConfigBean(
    val showPosition: Int = 0,
    val showTimes: Int = 0,
    val packageCount: Int = 0
) : BaseConfig() {

    companion object {
        /** 游戏返回时弹出 */
        const val POSITION_GAME_BACK = 1
        /** 家长页面弹出 */
        const val POSITION_PARENT = 2
    }
}
