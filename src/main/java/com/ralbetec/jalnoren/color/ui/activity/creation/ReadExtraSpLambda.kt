/*
 * Reads a nullable Boolean from KidsSpUtil for a key plus a suffix as a coroutine body. The Gson
 * TypeToken tells the utility which type to read the stored value back as.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import com.jalnoren.color.utils.sp.ISpKey
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

/** 读取带后缀的 SP 值 */
internal class ReadExtraSpLambda(private val key: ISpKey, private val extraKey: String) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? {
        val typeToken = object : TypeToken<Boolean?>() {}.type
        return KidsSpUtil.getValueBySuffixAndType(key, extraKey, typeToken) as Boolean?
    }
}
