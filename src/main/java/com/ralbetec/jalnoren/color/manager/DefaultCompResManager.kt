/*
 * Reads a list of DefaultCompResData from the bundled asset model/components/default.json on a
 * worker thread and indexes it by id, so getDefaultCompRes can look entries up. Lookups return
 * null for unknown ids, or before init has filled the map.
 */
package com.ralbetec.jalnoren.color.manager

import androidx.annotation.WorkerThread
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.log.KidsLogUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.data.data.DefaultCompResData
import kotlin.jvm.JvmStatic

class DefaultCompResManager {

    private val resMap = LinkedHashMap<String, DefaultCompResData>()

    companion object {
        @JvmStatic
        val Instance by lazy {
            DefaultCompResManager()
        }
    }

    @WorkerThread
    fun init() {
        // A failure to open or read the asset is logged and leaves the map as it was.
        val jsonStr: String = try {
            BBModuleManager.getContext().assets.open("model/components/default.json")
                .bufferedReader()
                .use { it.readText() }
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            return
        }

        try {
            // An empty file parses to nothing, so the map stays unchanged.
            val colorThemeData = if (jsonStr.isNullOrEmpty()) null else {
                KidsGsonUtil.fromJson<List<DefaultCompResData>>(
                    jsonStr,
                    object : TypeToken<List<DefaultCompResData>>() {}.type
                )
            }
            if (colorThemeData != null) {
                // A later entry with the same id replaces an earlier one, and the map is never
                // cleared, so a second init puts the entries again.
                colorThemeData.forEach {
                    resMap[it.id] = it
                }
            }
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            return
        }
    }

    fun getDefaultCompRes(resId: String): DefaultCompResData? {
        return resMap[resId]
    }
}
