/*
 * Sends analytics events for the in-app update flow through AiolosSingleThread, tagged with the
 * current update type and the app version name. Each public method first maps
 * GoogleUpdateManager.updateType to a flag and silently drops the event unless the type is 0 or 1.
 * reportEventByStage also drops any stage other than 2, 6 or 11.
 */
package com.jalnoren.plugin.googleupdate.common

import android.text.TextUtils
import com.jalnoren.utils.KidsAppUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread

/**
 * 应用更新事件统计
 * 事件ID映射：
 * E456955FE（阶段11）、E298693D9（阶段2）、E11B61C14（阶段6）
 * **/
object UpdateEventReporter {

    /**
     * The try event has no stage number and is sent only by reportTryEvent.
     */
    private const val EVENT_ID_TRY = "E8ABB9F35_5CDA_43C2_B568_8F6CEEF464EF"
    private const val EVENT_ID_STAGE_11 = "E456955FE_BC24_44CF_B777_6B45B5521546"
    private const val EVENT_ID_STAGE_2 = "E298693D9_5C82_4124_A54F_6A5152A00658"
    private const val EVENT_ID_STAGE_6 = "E11B61C14_0B8D_4CB0_AD59_0A4C5957B741"

    /**
     * 上报阶段事件
     *
     * @param step 阶段编号（当前支持 2/6/11）
     */
    fun reportEventByStage(step: Int) {
        val flag = toFlagString(GoogleUpdateManager.updateType)
        if (TextUtils.isEmpty(flag)) {
            return
        }

        // Step 7, for instance, maps to the empty string and is discarded by the next check.
        val eventId = when (step) {
            2 -> EVENT_ID_STAGE_2
            6 -> EVENT_ID_STAGE_6
            11 -> EVENT_ID_STAGE_11
            else -> ""
        }

        if (TextUtils.isEmpty(eventId)) return

        recordGoogleUpdateEvent(eventId, flag)
    }

    /**
     * 上报阶段6事件
     */
    fun reportSixthEvent() {
        val flag = toFlagString(GoogleUpdateManager.updateType)
        if (TextUtils.isEmpty(flag)) {
            return
        }
        // This gives the same result as reportEventByStage(6), without the step lookup.
        recordGoogleUpdateEvent(EVENT_ID_STAGE_6, flag)
    }

    /**
     * 上报 EVENT_ID_TRY 事件
     */
    fun reportTryEvent() {
        val flag = toFlagString(GoogleUpdateManager.updateType)
        if (TextUtils.isEmpty(flag)) {
            return
        }
        recordGoogleUpdateEvent(EVENT_ID_TRY, flag)
    }

    private fun recordGoogleUpdateEvent(eventId: String, flag: String) {
        AiolosSingleThread.recordEvent(
            eventId,
            flag,
            getAppVersion(GoogleUpdateManager.availableVersionCode)
        )
    }

    /**
     * 将更新类型转换为统计标记。
     *
     * @param updateType 更新类型
     * @return 0返回"0"，1返回"1"，其他返回空字符串
     */
    private fun toFlagString(updateType: Int): String {
        // Any type besides 0 and 1 yields an empty flag, which every public reporter treats as do
        // not report.
        return when (updateType) {
            0 -> "0"
            1 -> "1"
            else -> ""
        }
    }

    /**
     * 获取当前APP版本名称
     *
     * @param versionCode 应用版本号（未使用）
     * @return 应用版本名称
     */
    private fun getAppVersion(versionCode: Int): String {
        return KidsAppUtil.getAppVersionName()
    }
}
