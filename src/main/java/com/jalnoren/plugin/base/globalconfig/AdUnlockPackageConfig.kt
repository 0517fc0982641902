/*
 * Remote config listing the sub-package idents that the ad unlock covers, queried through contain.
 */
package com.jalnoren.plugin.base.globalconfig

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

@GlobalConfigName("adUnlockPackageConfig")
@Keep
class AdUnlockPackageConfig(
    val onceNoLimit: Int,
    // 子包标识，多个用英文逗号间隔
    val packageIdents: String?
) : BaseConfig() {
    private var identList: MutableList<String>? = null

    fun contain(ident: String?): Boolean {
        if (ident == null) {
            return false
        }
        // The list is split on commas once and cached. Pieces are not trimmed, so "a, b" stores "
        // b", and a null or empty list makes every lookup false.
        if (!packageIdents.isNullOrEmpty() && (identList.isNullOrEmpty())) {
            identList = mutableListOf()
            identList?.addAll(packageIdents.split(","))
        }
        return identList?.contains(ident) ?: false
    }
}
