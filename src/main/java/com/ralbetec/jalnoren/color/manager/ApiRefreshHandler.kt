/*
 * Decides, on a background coroutine, whether API data is due for a refresh and, when it is, calls
 * KidsRxBus.register with KidsEvent.API_REFRESH. Each check holds the object's monitor. It returns
 * early on low-level phones or when the KidsOnce check is recent. Otherwise it compares the time
 * against an in-memory timestamp, and the first check in a process only records that timestamp.
 * The interval is the develop config's refreshTimeHours, or 15 minutes in debug builds.
 */
package com.ralbetec.jalnoren.color.manager

import android.util.Log
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.once.KidsOnce
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * API数据刷新 with 时间判断
 *
 */
object ApiRefreshHandler {

    private val refreshScope = CoroutineScope(Dispatchers.IO)
    /**
     * Kept only in memory, so it is 0 again after each process start and the first check never
     * refreshes.
     */
    private var lastRefreshTime = 0L

    @JvmStatic
    fun checkAndRefreshApi() {
        // Locking the object keeps the read and write of lastRefreshTime atomic when several
        // launched checks overlap.
        refreshScope.launch { synchronized(this@ApiRefreshHandler) {
            if (UIUtil.isLowPhoneLevel()) return@launch

            // 1分钟内只刷一次
            if (KidsOnce.isRecent(60 * 1000, "ApiRefreshHandler")) {
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.DrawColor, "刷新检查，一分钟内重复刷新")
                return@launch
            }
            val current = System.currentTimeMillis()
            if (lastRefreshTime == 0L) {
                lastRefreshTime = current
                return@launch
            }
            val refreshHours = ConfigInitHelper.instance.developConfig.refreshTimeHours
            val duration = if (KidsAppUtil.isDebug) {
                // debug下用15分钟
                15 * 60 * 1000L
            } else {
                TimeUnit.HOURS.toMillis(refreshHours)
            }
            val nextTime = lastRefreshTime + duration

            val currentDate = current.toDateString()
            val lastDate = lastRefreshTime.toDateString()
            val nextDate = nextTime.toDateString()
            KidsLogUtil.logRelease("【涂色】刷新检查，当前时间: $currentDate 上一次刷新时间: $lastDate 下次刷新时间: $nextDate")
            // The comparison is strict: with refreshHours 2 and lastRefreshTime T, a refresh fires
            // only once current exceeds T + 7,200,000 ms.
            if (current > nextTime) {
                lastRefreshTime = current
                KidsLogUtil.logRelease("【涂色】刷新检查，时间超过上次刷新事件${refreshHours}小时，执行刷新")
                KidsRxBus.register(KidsEvent.API_REFRESH)
                // The key checked by isRecent at the top is recorded only on this branch, after a
                // refresh is triggered.
                KidsOnce.recordTime("ApiRefreshHandler")
            }
        } }
    }

    private fun Long.toDateString(): String {
        val ms = this
        // There is no zero padding: 3,661,000 ms gives hours (1+8)%24=9, minutes 61%60=1 and
        // seconds 3661%60=1, so "9:1:1".
        val hours = ((ms / (1000 * 60 * 60)) + 8) % 24 // 补8小时时区
        val minutes = (ms / (1000 * 60)) % 60
        val seconds = (ms / 1000) % 60
        return "$hours:$minutes:$seconds"
    }
}
