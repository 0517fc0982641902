/*
 * Process-wide store for typed settings, string-keyed config values and shared flows. Callers read
 * a typed key through getValue. That returns any override set with setValue, or otherwise the
 * key's own default. getUnlockMinutes builds on this, letting a per-key string entry take
 * priority.
 */
package com.jalnoren.color.app

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * AppGlobal: single entry for key values, flows, and lightweight state.
 */
object AppGlobal {
    /**
     * Because it is a SoftReference, the collector may clear it under memory pressure, so get()
     * can return null.
     */
    var cachedRef: SoftReference<Any>? = null
    /**
     * Keys are KeyTypes instances without an equals override, so lookup is by identity. For
     * example, defaultLong and defaultLong2 stay separate entries.
     */
    val overrides = ConcurrentHashMap<KeyTypes<out Any>, Any>()
    val stringValues = ConcurrentHashMap<String, Any>()

    object Keys {
        val defaultFlag = KeyTypes.BooleanValue(false)
        val defaultLong = KeyTypes.LongValue(0L)
        val defaultLong2 = KeyTypes.LongValue(0L)
        val defaultLong3 = KeyTypes.LongValue(0L)

        val defaultString = KeyTypes.StringValue("")
        @JvmField
        val unlockMinutes = KeyTypes.LongValue(15)

        @JvmField
        val enabledFlag = KeyTypes.BooleanValue(true)
        val uniqueUnlockMinutes = KeyTypes.UniqueKeyValue<Long>(15L)
        val debugModeEnabled = KeyTypes.BooleanValue(false)
        @JvmField
        val showBanner = KeyTypes.BooleanValue(true)
        val defaultText = KeyTypes.StringValue("")
        val retryCount = KeyTypes.IntValue(-1)
        val catchEnabled = KeyTypes.BooleanValue(false)
        @JvmField
        val classEnabled = KeyTypes.BooleanValue(false)
        val constEnabled = KeyTypes.BooleanValue(false)

        /** Set from the graft intent: skip the gift popup. */
        @JvmField
        val SKIP_GIFT = KeyTypes.BooleanValue(false)

        /** Item to unlock once the user becomes VIP. */
        @JvmField
        val PENDING_UNLOCK_ITEM = KeyTypes.StringValue("")
    }

    @JvmStatic
    fun <T : Any> getValue(key: KeyTypes<out T>): T? {
        // T is erased, so this cast does not check the type here; a mismatch surfaces at the
        // caller.
        @Suppress("UNCHECKED_CAST")
        return (overrides[key] as? T) ?: (key.value as? T)
    }

    @JvmStatic
    fun <T : Any> setValue(key: KeyTypes<out T>, value: T) {
        overrides[key] = value
    }

    val firstLaunchFlow = MutableStateFlow(false)
    val debugFlow = MutableStateFlow(false)
    /** 调试：按图层等级覆盖部件 repeat */
    val levelRepeatMap = HashMap<Int, Int>()

    val mEmptyMap = emptyMap<Any, Any>()
    val pendingValue = MutableStateFlow<Any?>(null)

    /**
     * Returns milliseconds, not minutes. With a non-empty uniqueKey, an entry under
     * "ad_config_unlock_minutes_" plus that key wins over unlockMinutes. For example, the default
     * of 15 gives 900000. A non-Number value throws ClassCastException.
     */
    fun getUnlockMinutes(uniqueKey: String? = null): Long {
        return if (!uniqueKey.isNullOrEmpty()) {
            val fallback = getValue(Keys.unlockMinutes)
            val uniqueOverride = stringValues["ad_config_unlock_minutes_$uniqueKey"]
            TimeUnit.MINUTES.toMillis(((uniqueOverride ?: fallback) as Number).toLong())
        } else {
            TimeUnit.MINUTES.toMillis((getValue(Keys.unlockMinutes) as Number).toLong())
        }
    }
}
