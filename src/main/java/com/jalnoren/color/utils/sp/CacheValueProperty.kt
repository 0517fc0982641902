package com.jalnoren.color.utils.sp

import com.jalnoren.color.utils.thread.KidsThreadUtil
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import unnamed.ClickSoundPlayer

/**
 * SP 写入即时回调委托，写入时并发异步往 SP 写入。
 */
class CacheValueProperty protected constructor() : ObservableProperty<Any?>(null) {
    override fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        if (!ClickSoundPlayer.isSameValue(property, oldValue, newValue, newValue)) {
            KidsThreadUtil.executeMmkvOpt({ KidsSpUtil.putValue(null, newValue) }, "cacheValue")
        }
        return true
    }
}
