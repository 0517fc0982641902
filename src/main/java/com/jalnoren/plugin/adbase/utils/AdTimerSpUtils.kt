/*
 * Keeps Long values in the AdBasePluginSpFile preferences with an in-memory map in front. A write
 * updates the map at once and persists on the SP thread. A read uses the map only within 35
 * seconds of the latest write; otherwise it reloads from preferences, where -1 means nothing is
 * stored.
 */
package com.jalnoren.plugin.adbase.utils

import com.jalnoren.world.component.util.base.sp.KidsSpUtil
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * describe：广告计时使用，并添加一层缓存优化读写
 */
internal object AdTimerSpUtils {

    private val cache = ConcurrentHashMap<String, Long>()
    private var lastWriteTime: Long = 0L

    @JvmStatic
    fun getCachedLong(kay: String): Long {
        // lastWriteTime is shared by all keys, so a recent write to one key keeps every key's
        // cached value readable.
        if (System.currentTimeMillis() - lastWriteTime < 1000 * 35) {
            val content = cache[kay]
            if (content != null) {
                return content
            }
        }
        return KidsSpUtil.getSpUtil("AdBasePluginSpFile")
            .getLong(kay, -1)
            .apply {
                cache[kay] = this
            }
    }

    @JvmStatic
    fun putCachedLong(kay: String, value: Long) {
        lastWriteTime = System.currentTimeMillis()
        cache[kay] = value
        KidsThreadUtil.executeOnSpThread({
            KidsSpUtil.getSpUtil("AdBasePluginSpFile").putLong(value, kay)
        }, "AdBaseSpUtils#set")
    }
}
