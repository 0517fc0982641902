package com.jalnoren.world.business.base.module.globalconfig.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

/**
 * 功能描述：海外删除账户的链接配置
 */
@Keep
@GlobalConfigName(value = "overseasDeleteAccountConfig")
class OverseasDeleteAccountConfig(
    //删除账户链接
    val deleteAccountUrl: String?, //撤销删除账户链接
    val withdrawDeleteAcccountUrl: String?
) : BaseConfig()
