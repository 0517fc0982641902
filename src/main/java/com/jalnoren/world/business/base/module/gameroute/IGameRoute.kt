package com.jalnoren.world.business.base.module.gameroute

import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin

/**
 * 说明：游戏路由
 */
interface IGameRoute : IPlugin {

    /**
     * 打开协议
     * @param protocol 协议
     * @return 处理结果，可能为空
     */
    fun openProtocol(protocol: String): String?
}
