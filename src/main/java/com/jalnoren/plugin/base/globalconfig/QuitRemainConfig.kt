/*
 * Config with the pop-up text and a raw packageIdents string. Unlike AdUnlockPackageConfig,
 * nothing here splits the idents.
 */
package com.jalnoren.plugin.base.globalconfig

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

@GlobalConfigName("quitRemainConfig")
@Keep
class QuitRemainConfig(
    // 弹窗文案
    val title: String?,
    val packageIdents: String?
) : BaseConfig()
