/*
 * Builds localized minute labels for the use-time and rest-time choices and reads the rest
 * settings from stored preferences. The labels are made once, at initialisation, from a string
 * resource looked up by name, with fixed English labels used if that throws. The setting getters
 * return Strings, converting from Int in the kids project type. The use-time flag is read once and
 * then served from a cache.
 */
package com.jalnoren.world.business.base.module.rest

import com.jalnoren.world.business.base.util.BusinessProjectUtil
import com.jalnoren.world.business.base.util.ProjectType
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyRest
import com.ralbetec.jalnoren.base.BBHelper
import java.util.Locale

/**
 * 休息助手相关数据工具类。
 */
object RestDataHelper {
    @JvmField
    val kidsProject = BusinessProjectUtil.getProjectType() == ProjectType.Kids

    /**
     * Each values array lines up by index with its labels array, so index 0 here ("15") matches
     * useTimeLabels[0].
     */
    @JvmField
    val useTimeValues = arrayOf("15", "20", "30", "45", "60")
    @JvmField
    val restTimeValues = arrayOf("5", "10", "15", "20", "30")
    @JvmField
    var useTimeLabels: Array<String> = emptyArray()
    @JvmField
    var restTimeLabels: Array<String> = emptyArray()

    init {
        val context = BBHelper.getAppContext()
        try {
            //国际化
            val formatId = context.resources.getIdentifier("pc_setting_use_time_minute", "string", context.packageName)
            // A missing resource makes getIdentifier return 0, and getString then throws, which
            // lands in the English fallback below.
            val format = context.getString(formatId)
            useTimeLabels = useTimeValues.map { String.format(Locale.getDefault(), format, it) }.toTypedArray()
            restTimeLabels = restTimeValues.map { String.format(Locale.getDefault(), format, it) }.toTypedArray()
        } catch (e: Exception) {
            //取不到资源时使用英文默认值
            useTimeLabels = arrayOf("15 minutes", "20 minutes", "30 minutes", "45 minutes", "60 minutes")
            restTimeLabels = arrayOf("5 minutes", "10 minutes", "15 minutes", "20 minutes", "30 minutes")
        }
    }

    @JvmStatic
    fun getRestTimeSetting(): String {
        return if (kidsProject) {
            (BusinessSpKeyRest.RestTimeSetting.get() as Int).toString()
        } else {
            BusinessSpKeyRest.RestTimeSetting.get() as String
        }
    }

    @JvmStatic
    fun getUseTimeSetting(): String {
        return if (kidsProject) {
            (BusinessSpKeyRest.UseTimeSetting.get() as Int).toString()
        } else {
            BusinessSpKeyRest.UseTimeSetting.get() as String
        }
    }

    /**
     * 也做个缓存吧，不修改应该不会变了
     */
    @JvmField
    var cachedUseTimeEnable: Boolean? = null

    @JvmStatic
    fun isUseTimeEnabled(): Boolean {
        // Once set, later changes to the stored flag are not seen until this field is set back to
        // null.
        cachedUseTimeEnable?.let {
            return it
        }
        val ret = BusinessSpKeyRest.UseTimeEnable.get() as Boolean
        cachedUseTimeEnable = ret
        return ret
    }
}
