/*
 * Holds the multi-process global config entry "removeAdPackageConfig". Its showType field is a
 * comma-separated list of codes, such as the companion's "0", "1" and "2".
 */
package com.jalnoren.plugin.base.globalconfig

import androidx.annotation.Keep

import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

@Keep
@GlobalConfigName(value = "removeAdPackageConfig", multiProcess = true)
class RemoveAdPackageConfig(
    val showType: String?,
    val popCount: Int,
) : BaseConfig() {

    companion object {
        const val SHOW_TYPE_MAIN = "1"
        const val SHOW_TYPE_SHOW = "0"
        const val SHOW_TYPE_AD_INTERSTITIAL = "2"
    }

    object Source

    /**
     * Splits showType on commas and matches whole items only. For example, "1,2" contains "2", but
     * " 2" does not match "2", and a null showType gives false.
     */
    fun containShowType(type: String): Boolean {
        return showType?.split(",")?.contains(type) == true
    }

}
