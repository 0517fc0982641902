package com.jalnoren.world.component.util.base.sp

import java.lang.reflect.Type

/**
 * A preference: its [key], the [defaultValue] whose type decides how it is stored, and the
 * [fileName] of the store. get, set and delete go through [KidsSpUtil].
 */
interface ISpKey {
    val key: String
    val defaultValue: Any?
    val fileName: String

    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T = KidsSpUtil.getValue(this, null, defaultValue, null) as T

    /** For values stored as JSON: [type] is the type to read them back as. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Type): T? = KidsSpUtil.getValue(this, null, defaultValue, type) as T?

    fun <T> get(typeToken: com.google.gson.reflect.TypeToken<T>): T? = get(typeToken.type)

    fun set(value: Any?) = KidsSpUtil.putValue(this, value)

    // The per-suffix forms KidsFileUtil uses
    @Suppress("UNCHECKED_CAST")
    fun <T> get(suffix: String): T? = KidsSpUtil.getValue(this, suffix, defaultValue, null) as T?

    fun setAsync(suffix: String, value: Any?) = KidsSpUtil.putValueAsyncWithSuffix(this, suffix, value)

    /** Stores [value] under this key followed by [suffix]. */
    fun set(suffix: String, value: Any?) = KidsSpUtil.putValueWithSuffix(this, suffix, value)

    fun delete() = KidsSpUtil.removeValue(this)
}
