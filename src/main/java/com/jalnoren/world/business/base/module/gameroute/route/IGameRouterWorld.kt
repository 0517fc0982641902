package com.jalnoren.world.business.base.module.gameroute.route

/**
 * Part of IGameRouter; EmptyGameRouter implements all three methods as no-ops.
 */
interface IGameRouterWorld {

    /**
     * 上报进入世界
     *
     * @param worldID 世界ID
     */
    fun enterWorld(worldID: String)

    /**
     * 上报离开世界
     *
     * @param worldID 世界ID
     */
    fun leaveWorld(worldID: String)

    /**
     * 设置当前世界的坐标位置
     *
     * @param scene 场景ID
     * @param x 坐标x
     * @param y 坐标y
     */
    fun setWorldPosition(scene: String?, x: Int, y: Int)
}
