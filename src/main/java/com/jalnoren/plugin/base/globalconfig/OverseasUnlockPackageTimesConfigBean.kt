/*
 * Config holding a nullable RuleBean list, registered under the name
 * overseasUnlockPackageTimesConfig by its GlobalConfigName annotation.
 */
package com.jalnoren.plugin.base.globalconfig

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

@GlobalConfigName("overseasUnlockPackageTimesConfig")
@Keep
data class OverseasUnlockPackageTimesConfigBean(
    val ruleList: MutableList<RuleBean>?
) : BaseConfig()
