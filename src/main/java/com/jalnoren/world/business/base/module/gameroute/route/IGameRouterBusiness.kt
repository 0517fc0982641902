package com.jalnoren.world.business.base.module.gameroute.route

import com.jalnoren.world.business.base.module.gameroute.bean.GameSoundSetting

/**
 * 说明：游戏业务路由
 */
interface IGameRouterBusiness {

    /**
     * 打开家长中心
     */
    fun showParentCenter()

    /**
     * 打开系统设置
     */
    fun openSettings()

    /**
     * 获取系统配置
     *
     * @param key key
     * @param defaultValue 默认值
     * @return 返回value
     */
    fun getConfigValue(key: String, defaultValue: String?): String?

    /**
     * 判断是否为VIP用户
     */
    fun isVipUser(): Boolean

    /**
     * 判断是否开启某些功能
     */
    fun isFeatureEnabled(featureName: String): Boolean

    /**
     * 获取推荐（常规）列表
     *
     * @param param1 列表的 Key
     * @return 列表项数据
     */
    fun getRecommendList(param1: String): List<Any>

    /**
     * 设置 root tab 和子 tab 的选中状态
     *
     * @param param1 root tab
     * @param param2 子 tab 名称（bakSecondKey）
     */
    fun setTabIndex(param1: Int, param2: String)

    /**
     * 获取声音设置
     */
    fun getSoundSetting(): GameSoundSetting

    /**
     * 设置声音
     *
     * @param param1 声音设置数据
     */
    fun setSoundSetting(param1: GameSoundSetting?)

}
