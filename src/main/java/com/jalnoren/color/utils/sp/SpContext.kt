package com.jalnoren.color.utils.sp

import com.jalnoren.color.utils.kt.AppDispatchers
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.CoroutineContext

// The coroutine context SP reads and writes run in: the single MMKV worker.
fun spContext(): CoroutineContext = AppDispatchers.mmkvWorker.value

fun ioContext(): CoroutineContext = spContext()

// Reads the key's value (one per suffix) as T; a missing entry gives the key's default.
@Suppress("UNCHECKED_CAST")
inline fun <reified T> ISpKey.getAsync(suffix: String = ""): T =
    KidsSpUtil.getValueBySuffixAndType(this, suffix, object : TypeToken<T>() {}.type) as T

fun ISpKey.setAsync(value: Any?) = KidsSpUtil.putValueAsync(this, "", value)

fun ISpKey.setAsync(suffix: String, value: Any?) = KidsSpUtil.putValueAsync(this, suffix, value)

// Drops the stored value, so the next read gives the default.
fun ISpKey.removeValue(suffix: String = "") {
    KidsSpUtil.getAvatars(fileName).delete(KidsSpUtil.buildKey(this, suffix))
}

val spContext: CoroutineContext get() = spContext()

fun removeSpValue(key: ISpKey, suffix: String) = key.removeValue(suffix)

fun removeBySuffix(key: ISpKey, suffix: String) = key.removeValue(suffix)
