package com.jalnoren.world.business.base.module.plugin

import java.lang.reflect.ParameterizedType

open class BasePao<T>(path: String) {
    /**
     * Resolved once, on first read. The unchecked cast also lets null through. A provider on the
     * path that is not of this Pao's type (another version's plugin) counts as no plugin.
     */
    val lazyValue = lazy {
        val type = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0) as? Class<*>
        PluginManager.getPlugin(path)?.takeIf { type == null || type.isInstance(it) } as T?
    }
    val pluginLazy get() = lazyValue
    fun getT(): T? = lazyValue.value
}
