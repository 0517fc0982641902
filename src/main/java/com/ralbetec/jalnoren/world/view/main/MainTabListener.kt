package com.ralbetec.jalnoren.world.view.main

/**
 * 首页tab点击和变化监听
 *
 */
interface MainTabListener {
    /**
     * tab变化回调
     *
     * @param position tab的索引
     */
    fun onTabChanged(position: Int)

    /**
     * tab点击回调
     *
     * @param position tab的索引
     * @param title    tab的标题
     */
    fun onItemClick(position: Int, title: String)
}
