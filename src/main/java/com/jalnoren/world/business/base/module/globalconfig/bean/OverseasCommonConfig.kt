package com.jalnoren.world.business.base.module.globalconfig.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

/**
 * 功能描述：海外通用的配置
 */
@Keep
@GlobalConfigName(value = "overseasCommonConfig", multiProcess = true)
class OverseasCommonConfig(
    //是否开始新规弹窗 1 开启  0关闭
    val newPopSwitch: Int = 1,
    //关闭本地数据开关  1 开启数据过滤，不下载本地数据  0 不做过滤， 默认0
    val filterLocalData: Int = 0,
    //是否解锁所有游戏  1 解锁所有游戏， 0 不解锁游戏, 默认0
    val unLockAllGame: Int = 0,
    //游戏内过期提示 0 关闭 1打开  默认1
    val expireTipsSwitch: Int = 1,//游戏删除的回退  1打开  0关闭  默认1
    val gameAssetsSwitch: Int = 1, //清除垃圾开关 1打开  0关闭  默认1
    val gameCleanSwitch: Int = 1
) : BaseConfig()
