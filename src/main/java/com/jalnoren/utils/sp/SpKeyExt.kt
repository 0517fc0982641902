/*
 * Extension functions that let an ISpKey read, check, write and delete its own stored value by
 * forwarding to KidsSpUtil, with overloads that add an extra key string or an explicit reflection
 * Type.
 */
package com.jalnoren.utils.sp

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

//<editor-fold desc="不带额外key">

inline fun <reified T> ISpKey.get(): T {
    return KidsSpUtil.get(this, T::class.java)
}

fun ISpKey.hasKey(): Boolean {
    return KidsSpUtil.has(this)
}

fun <T : Any> ISpKey.set(data: T) {
    KidsSpUtil.set(this, data)
}
//</editor-fold>

//<editor-fold desc="带额外key">

inline fun <reified T> ISpKey.get(extraKey: String): T {
    return KidsSpUtil.get(this, extraKey)
}

fun ISpKey.hasKey(extraKey: String): Boolean {
    return KidsSpUtil.has(this, extraKey)
}

fun <T : Any> ISpKey.set(extraKey: String, data: T) {
    KidsSpUtil.set(this, extraKey, data)
}
//</editor-fold>

//<editor-fold desc="List get">
inline fun <reified T> ISpKey.get(type: Type): T {
    return KidsSpUtil.get(this, type)
}

inline fun <reified T> ISpKey.get(extraKey: String, type: Type): T {
    return KidsSpUtil.get(this, extraKey, type)
}

/**
 * An anonymous TypeToken subclass keeps generic arguments such as those of List<Foo>, which
 * T::class.java would erase; pass its result to the Type overloads of get.
 */
inline fun <reified T> createGsonType(): Type = object : TypeToken<T>() {}.type

/**
 * 约定的存储bean的方式
 */
inline fun <reified T> createSpKeyBean(fineName: String, key: String, data: T): SpKeyBean<T> {
    return SpKeyBean(T::class.java, fineName, key, data)
}
//</editor-fold>

fun ISpKey.delete() = KidsSpUtil.delete(this)
