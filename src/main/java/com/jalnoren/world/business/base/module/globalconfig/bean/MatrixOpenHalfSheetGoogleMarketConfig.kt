/*
 * Switch for the half-page Google market dialog, read through GlobalConfig. Because it is
 * multiProcess, child processes read it from the persisted copy.
 */
package com.jalnoren.world.business.base.module.globalconfig.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

/**
 * 功能描述：matrix 开启半页google预装渠道弹窗配置
 */
@Keep
@GlobalConfigName("matrix_Open_Half_Sheet_Google_Market", multiProcess = true)
class MatrixOpenHalfSheetGoogleMarketConfig(
    /**
     * 是否开启半页google预装渠道弹窗配置  默认关闭 false   true ：开启
     */
    private val isOpenHalfSheetGoogleMarket: Boolean = false
) : BaseConfig() {
    fun isOpenHalfSheetGoogleMarket(): Boolean {
        return isOpenHalfSheetGoogleMarket
    }
}
