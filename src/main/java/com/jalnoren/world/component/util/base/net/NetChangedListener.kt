package com.jalnoren.world.component.util.base.net

/**
 * 网络状态变化监听器。
 */
interface NetChangedListener {
    /**
     * 网络状态变化回调。
     */
    fun onNetChanged(b: Boolean)
}
