package com.jalnoren.world.business.base.module.rest

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin

/**
 * 休息时间插件接口
 *
 */
interface IRest : IPlugin {

    /**
     * 设置插件开关状态
     * @param enable Boolean 开启状态
     */
    fun setEnable(enable: Boolean)

    /**
     * 开始计时
     *
     */
    fun startTime()

    /**
     * 暂停计时
     *
     */
    fun stopTime()

    /**
     * 重置计时
     *
     */
    fun resetTime()

    /**
     * 获取插件开启状态
     * @return Boolean true 开启，false 未开启
     */
    fun isEnable(): Boolean


    /**
     * 是否正在休息
     * @return Boolean true 正在休息，false 未处于休息状态
     */
    fun isResting(): Boolean


    /**
     * 强制显示"休息一会"弹窗。
     * @return Boolean 已调起休息弹窗返回true，否则返回false
     */
    fun showRest(): Boolean
}
