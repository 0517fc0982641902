package com.jalnoren.world.business.base.module.analysis

/**
 * 游戏打点
 */
interface IReport {

    /**
     * 启动打点
     */
    fun onStart()

    /**
     * 结束
     */
    fun onStop()

    /**
     * 立刻发送打点
     */
    fun flush()

    /**
     * 调试模式
     */
    fun setDebugMode(enable: Boolean)

    /**
     * 统计事件信息
     */
    fun reportEvent(tag: String, data: String?)

}
