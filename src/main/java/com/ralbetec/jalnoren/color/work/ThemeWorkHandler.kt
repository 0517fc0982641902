/*
 * Schedules a repeating notification job through WorkManager and forwards notification-permission
 * requests to WorkNotifyHelper. createScheduleTask runs on a background coroutine and reads the
 * push switch from the developer config. It takes the period from getTaskIntervalPair and enqueues
 * NotifyPeriodicWorker as unique periodic work. Because the work name is the worker's class name,
 * each new call replaces the schedule already queued. The WorkManager instance is created lazily
 * the first time work is enqueued.
 */
package com.ralbetec.jalnoren.color.work

import android.app.Activity
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.jalnoren.color.app.inithelper.config.ConfigInitHelper
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.crash.exceptionHandler
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.android.base.BBModuleManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ThemeWorkHandler {
    /**
     * Launched blocks run on Dispatchers.IO, and uncaught exceptions thrown inside them go to
     * exceptionHandler.
     */
    private val scope = CoroutineScope(Dispatchers.IO + exceptionHandler)
    private val workManager: WorkManager by lazy {
        // When no instance exists yet, WorkManager is initialized here with a default
        // Configuration, so that getInstance on the next line finds one.
        if (androidx.work.impl.WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(BBModuleManager.getContext(), Configuration.Builder().build())
        }
        WorkManager.getInstance(BBModuleManager.getContext())
    }

    /**
     * Debug builds use a fixed 15-minute period, and release builds use the configured hour count.
     * For example, pushTimeHour = 6 yields (6, HOURS).
     */
    private fun getTaskIntervalPair(): Pair<Long, TimeUnit> {
        return if (KidsAppUtil.isDebug) {
            Pair(15L, TimeUnit.MINUTES)
        } else {
            val time = ConfigInitHelper.instance.developConfig.pushTimeHour
            KidsLogUtil.d(KidsLogTag.Work, "推送配置时长 = %s", time)
            Pair(time.toLong(), TimeUnit.HOURS)
        }
    }

    @JvmStatic
    fun requestNotifyPermission(activity: Activity, callback: (Boolean) -> Unit) {
        WorkNotifyHelper.requestPermission(activity, callback)
    }

    @JvmOverloads
    @JvmStatic
    fun createScheduleTask(immediate: Boolean = false) {
        scope.launch {
            val isEnablePush = ConfigInitHelper.instance.developConfig.isEnablePush
            // When push is disabled, nothing is enqueued, and any schedule that is already queued
            // is left untouched.
            if (!isEnablePush) {
                if (KidsAppUtil.isDebug) {
                    KidsLogUtil.d(KidsLogTag.Work, "推送配置关闭，不处理推送任务")
                }

                return@launch
            }
            val (interval, timeUnit) = getTaskIntervalPair()
            if (KidsAppUtil.isDebug) {
                KidsToastUtil.showToast(Toast.LENGTH_SHORT, "添加调度任务 ${if (immediate) "(立即)" else ""}：$interval $timeUnit")
            }
            val workRequestBuilder =
                PeriodicWorkRequestBuilder<NotifyPeriodicWorker>(interval, timeUnit)
            // Without immediate, the first run waits one full period, for example 6 hours after
            // this call. With immediate, the first run may start as soon as the constraints are
            // met.
            if (!immediate) {
                workRequestBuilder.setInitialDelay(interval, timeUnit)
            }
            // Each run waits until the device has a network connection and is also charging.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresCharging(true)
                .build()
            workRequestBuilder.setConstraints(constraints)
            KidsLogUtil.d(
                KidsLogTag.Work,
                "开始调度主题任务 immediate = %s interval = %s timeunit = %s enableNotify = %s",
                immediate,
                interval,
                timeUnit,
                NotificationManagerCompat.from(BBModuleManager.getContext()).areNotificationsEnabled()
            )
            // REPLACE cancels any existing work with the same unique name before queuing this
            // request, so repeated calls leave a single schedule.
            workManager.enqueueUniquePeriodicWork(
                NotifyPeriodicWorker::class.java.name,
                ExistingPeriodicWorkPolicy.REPLACE,
                workRequestBuilder.build()
            )
        }
    }
}
