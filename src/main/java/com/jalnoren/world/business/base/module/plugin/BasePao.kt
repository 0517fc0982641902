package com.jalnoren.world.business.base.module.plugin

open class BasePao<T>(path: String) {
    /**
     * Resolved once, on first read. The unchecked cast also lets null through.
     */
    val lazyValue = lazy {
        PluginManager.getPlugin(path) as T?
    }
    val pluginLazy get() = lazyValue
    fun getT(): T? = lazyValue.value
}
