/*
 * Observable delegate that starts at null. Each assignment of a value unequal to the current one
 * queues an asynchronous KidsSpUtil.putValue under its key, tagged "cacheValue". It always returns
 * true, so the new value is kept in memory right away, before the write runs.
 */
package com.jalnoren.color.utils.sp

import com.jalnoren.color.utils.thread.KidsThreadUtil
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * SP 写入即时回调委托，写入时并发异步往 SP 写入。
 */
class CacheValueProperty protected constructor(private val key: ISpKey) : ObservableProperty<Any?>(null) {
    override fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        if (!(oldValue == newValue)) {
            KidsThreadUtil.executeMmkvOpt({ KidsSpUtil.putValue(key, newValue) }, "cacheValue")
        }
        return true
    }
}
