/*
 * Builds fallback page data from a JSON asset bundled under the default language's asset path.
 * buildDefaultPageData launches on an IO scope and calls loadDefaultPage. That first checks the
 * stored DefaultPageStatus flag, then reads and parses the asset.
 * DataConvertHelper.convertClassifyList turns the response into a ColorThemeClassifyList, which is
 * passed to the caller's Consumer. The callback therefore runs on an IO thread, not the main
 * thread.
 */
package com.ralbetec.jalnoren.color.manager

import androidx.core.util.Consumer
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.kt.readAssetText
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.ioContext
import com.jalnoren.color.utils.sp.key.SpKey
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.api.resp.ColorPageDataResp
import com.ralbetec.jalnoren.color.data.bean.ColorThemeClassifyList
import com.ralbetec.jalnoren.color.util.DataConvertHelper
import com.ralbetec.jalnoren.color.util.IColorLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

class DefaultPageManager private constructor() : IColorLog {

    private val ioCoroutine by lazy { CoroutineScope(Dispatchers.IO) }
    var isUseDefaultPage = false

    companion object {
        // Kotlin and Java callers both call getInstance().
        @JvmStatic
        fun getInstance(): DefaultPageManager = instance

        /**
         * Renaming the getter for Java to instanceValue avoids a JVM signature clash with the
         * explicit getInstance() function above.
         */
        @get:JvmName("instanceValue")
        @JvmStatic
        val instance by lazy {
            DefaultPageManager()
        }
    }

    override fun subTag(): String {
        return "DefaultPage"
    }

    override fun appendBracket(): Boolean {
        return true
    }

    private suspend fun loadDefaultPage(): ColorPageDataResp? {
        // If the stored value comes back null, the cast to non-null Boolean throws, the coroutine
        // ends and the callback is never called.
        val enableDefaultPage: Boolean = withContext(ioContext()) {
            KidsSpUtil.getValueByType(
                SpKey.DefaultPageStatus,
                object : TypeToken<Boolean>() {}.type
            ) as Boolean
        }
        if (!enableDefaultPage) {
            lw("不支持defaultPage配置")
            return null
        }
        val res = BBModuleManager.getContext()
            .readAssetText(SplitLanguage.DEFAULT.resAssetPath + "/default-page/default_page_data_theme.json")
        if (res.isNullOrEmpty()) {
            lw("读取数据为空")
            return null
        }

        val colorThemeData = KidsGsonUtil.fromJson<ColorPageDataResp>(
            res,
            object : TypeToken<ColorPageDataResp>() {}.type
        )
        // Release builds log an empty string in place of the serialized response.
        log(
            "数据 = %s",
            if (!KidsAppUtil.isDebug) {
                ""
            } else {
                KidsGsonUtil.toJson2(colorThemeData)
            }
        )
        return colorThemeData
    }

    fun buildDefaultPageData(loadCallback: Consumer<ColorThemeClassifyList?>) {
        ioCoroutine.launch {
            val colorThemeData = loadDefaultPage()
            // A disabled flag, a missing or empty asset, or a response without areaData all reach
            // the callback as null.
            if (colorThemeData == null || colorThemeData.areaData == null) {
                loadCallback.accept(null)
                return@launch
            }

            val themeData =
                DataConvertHelper.convertClassifyList(colorThemeData)
            loadCallback.accept(themeData)
        }
    }
}
