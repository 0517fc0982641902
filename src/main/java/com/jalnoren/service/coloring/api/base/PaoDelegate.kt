/*
 * Property delegate that looks up a provider by path from ARouteModuleManager on first read and
 * casts it to T.
 */
package com.jalnoren.service.coloring.api.base

import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager
import com.jalnoren.learnenglish.component.service.aroter.interfaces.IARouteBaseProvider
import kotlin.reflect.KProperty

/**
 * 构建Pao接口
 */
class PaoDelegate<T : IARouteBaseProvider>(val path: String) {

    var provider: IARouteBaseProvider? = null

    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        // A failed or null lookup is not kept, so it is retried on each read; exceptions are
        // printed and swallowed.
        if (provider == null) {
            try {
                provider = ARouteModuleManager.getInstance().getProvider(path)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return provider as T
    }
}
