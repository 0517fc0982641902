/*
 * Holds one shared lazy value, built from LazyInitializer(1) on first access under a lock.
 */
package com.jalnoren.plugin.base.utils

import kotlin.LazyThreadSafetyMode
import unnamed.LazyInitializer

/**
 * Description: 低存储空间清理工具
 */
class KidsLowSpaceCleanUtil {

    companion object {
        val lazyCleaner = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInitializer(1))
    }
}
