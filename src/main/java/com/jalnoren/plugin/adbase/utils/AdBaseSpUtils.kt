/*
 * Keeps long values in the named store "AdBasePluginSpFile" behind a ConcurrentHashMap cache.
 * Reads check the cache first and fill it from the store on a miss. Writes update the cache at
 * once and queue the store write through KidsThreadUtil, so a read right after a write already
 * sees the new value.
 */
package com.jalnoren.plugin.adbase.utils

import com.jalnoren.utils.thread.KidsThreadUtil
import com.ralbetec.android.base.util.AvatarStore
import java.util.concurrent.ConcurrentHashMap

object AdBaseSpUtils {

    const val KEY_APP_FIRST_ACTIVATE_TIME = "SP_KEY_APP_FIRST_ACTIVATE_TIME"
    const val KEY_APP_IN_ACTIVE =
        "SP_KEY_APP_IN_ACTIVE"
    private val cache: MutableMap<String, Long> = ConcurrentHashMap()

    fun getLong(name: String, defValue: Long): Long {
        // A miss caches whatever was read, including defValue, so later calls with a different
        // default still get the first result.
        cache[name]?.let {
            return it
        }

        val value = AvatarStore.getNamed(getSpFileName()).getLong(name, defValue)
        cache[name] = value
        return value
    }

    fun putLong(name: String, value: Long) {
        cache[name] = value
        KidsThreadUtil.executeMmkvSet({ persistLong(name, value) }, "AdBaseSpUtils#set")
    }

    private fun persistLong(name: String, value: Long) {
        AvatarStore.getNamed(getSpFileName()).putLong(name, value)
    }

    fun setAppInActiveTime(value: Long) {
        putLong(KEY_APP_IN_ACTIVE, value)
    }

    fun getAppInActiveTime(): Long {
        // Returns -1 when the key was never written.
        return getLong(KEY_APP_IN_ACTIVE, -1L)
    }

    fun getSpFileName(): String {
        return "AdBasePluginSpFile"
    }
}
