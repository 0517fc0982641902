/*
 * A property delegate for the DIY red-dot flag. It keeps the value in memory and, whenever an
 * assignment changes it, hands a DiyRedDotSaveTask to KidsThreadUtil.executeMmkvOpt to save it.
 */
package com.ralbetec.jalnoren.color.ui.view.navigation

import com.jalnoren.color.utils.sp.ISpKey
import com.jalnoren.color.utils.thread.KidsThreadUtil
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class DiyRedDotCache(defaultValue: Boolean, private val key: ISpKey) : ObservableProperty<Boolean>(defaultValue) {
    override fun beforeChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean): Boolean {
        if (oldValue != newValue) {
            KidsThreadUtil.executeMmkvOpt(DiyRedDotSaveTask(key, newValue), "cacheValue")
        }
        // Returning true accepts every assignment; assigning an equal value queues no write.
        return true
    }
}
