/*
 * Read-write delegate base that defers loading until the first read. It caches the result and lets
 * subclasses veto or react to writes through beforeChange.
 */
package com.jalnoren.color.utils.sp

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 懒加载 SP 属性委托基类，首次 get 时才触发底层读取。
 */
abstract class LazySpObservableProperty<V>(initializer: (() -> V)?) :
    ReadWriteProperty<Any?, V> {
    private val initializer: () -> V = initializer!!
    private var cachedValue: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        // A null result is not cached, so the initializer runs again on every read, and the !!
        // below then throws.
        if (cachedValue == null) {
            cachedValue = initializer.invoke()
        }
        return cachedValue!! as V
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // Reading first can itself trigger the initializer, so a write before any read still loads
        // the stored value to compare against.
        val oldValue = getValue(thisRef, property)
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        cachedValue = value
    }

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }
}
