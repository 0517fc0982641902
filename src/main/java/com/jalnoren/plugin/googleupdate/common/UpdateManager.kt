/*
 * Decides whether and how to show a Google Play in-app update, and runs one flow at a time.
 * Callers set appUpdateManager and appUpdateInfo first, then call showUpdate. showUpdate chooses
 * immediate, flexible or no update from updateData, the allowed types and the day of the last
 * flexible prompt. It stores the callback and hands off to startUpdateFlow. The launching flag
 * blocks reentry until finishUpdateFlow clears it and fires the stored callback once.
 */
package com.jalnoren.plugin.googleupdate.common

import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.googleupdate.AppUpdateFinishCallback
import com.jalnoren.world.business.base.module.googleupdate.AppUpdateResult
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyOldConfig
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager

internal object UpdateManager : ILog {

    override val logTag = KidsLogTag.AppState
    override val logSubTag = "更新"

    /**
     * This is the current day number since the epoch in UTC; for example, 172,800,000 ms gives 2.
     * Equal values mean the same UTC day.
     */
    private val ONE_DAY_TIME: Long
        get() = System.currentTimeMillis() / 1000 / 60 / 60 / 24
    var appUpdateManager: AppUpdateManager? = null

    var updateType = -1

    var appUpdateInfo: AppUpdateInfo? = null
    var updateStatus = 0

    var updateRetries = 0

    /**
     * 升级数据
     */
    var updateData: UpdateData? = null

    /**
     * 是否正在启动更新流程，防止重入
     */
    private var launching = false

    /**
     * 更新流程结束回调
     */
    private var finishCallback: AppUpdateFinishCallback? = null

    /**
     * 今日是否信息检测
     */
    private val isShowAllowedToday: Boolean
        get() {
            val old = BusinessSpKeyOldConfig.GoogleUpdateShowTime.get<Long?>()
            // When no day is stored, no flexible prompt has been recorded, so a prompt is allowed.
            val checkInstallTime = old ?: return true
            return ONE_DAY_TIME != checkInstallTime
        }

    fun showUpdate(notShowUpdate: AppUpdateFinishCallback?) {
        val appUpdateInfo = appUpdateInfo
        if (appUpdateInfo == null) {
            // 无升级信息
            logD("show update skipped: update info unavailable")
            notShowUpdate?.onFinish()
            return
        }

        if (launching) {
            // 更新流程已启动，避免重入
            logD("show update skipped: update flow already launching")
            notShowUpdate?.onFinish()
            return
        }

        // Forcing needs updateData present with both isUpdate and isForce true; a null updateData
        // means not forced.
        val isForce = updateData?.run { isUpdate && isForce } ?: false
        // 1: 立即更新，0: 灵活更新，-1: 不更新
        val updateType = when {
            isForce && appUpdateInfo.isUpdateTypeAllowed(1) -> {
                1
            }

            // A forced update whose immediate type is not allowed falls through to this check, so
            // it is then limited to once a day.
            isShowAllowedToday && appUpdateInfo.isUpdateTypeAllowed(0) -> {
                0
            }

            else -> -1
        }

        logD("show update decision: type=$updateType force=$isForce availableToday=$isShowAllowedToday")

        if (updateType == -1) {
            // 无版本更新
            logD("show update skipped: no eligible update type")
            notShowUpdate?.onFinish()
            return
        }

        // The callback is stored only when a flow is about to start. Each earlier return above
        // calls it directly instead.
        finishCallback = notShowUpdate

        startUpdateFlow(appUpdateInfo, updateType, isForce)
    }

    fun startUpdateFlow(info: AppUpdateInfo, updateType: Int, isForce: Boolean?) {
        if (launching) {
            // 更新流程已启动，避免重入
            logD("start update skipped: flow already launching")
            return
        }

        val activity = ActivityManager.mainActivity
        if (activity == null) {
            // app未启动
            logD("start update failed: main activity unavailable")
            launching = false
            finishUpdateFlow(AppUpdateResult.FAILED_TO_LAUNCH)
            return
        }

        if (activity.isFinishing || activity.isDestroyed) {
            // 页面异常
            logD("start update failed: main activity is not valid")
            launching = false
            finishUpdateFlow(AppUpdateResult.FAILED_TO_LAUNCH)
            return
        }

        val appUpdateManager = appUpdateManager
        if (appUpdateManager == null) {
            // 更新管理器不可用
            logD("start update failed: app update manager unavailable")
            launching = false
            finishUpdateFlow(AppUpdateResult.FAILED_TO_LAUNCH)
            return
        }

        try {
            // 状态更新
            launching = true
            // The object prefix is needed because the updateType parameter shadows this property.
            UpdateManager.updateType = updateType
            logD("start update flow: type=$updateType force=$isForce")

            // 启动更新
            val started = appUpdateManager.startUpdateFlowForResult(
                info, updateType, activity, 9008
            )
            logD("start update flow result: started=$started")
            // A false result means no flow was shown, so launching is reset and the stored
            // callback fires as a failure.
            if (!started) {
                launching = false
                finishUpdateFlow(AppUpdateResult.FAILED_TO_LAUNCH)
                return
            }

            // 打点记录
            if (isForce != null) {
                // 灵活更新记录弹窗时间
                if (updateType == 0) {
                    // Storing today's day number makes isShowAllowedToday false until the UTC day
                    // changes. Immediate updates record nothing.
                    BusinessSpKeyOldConfig.GoogleUpdateShowTime.set(ONE_DAY_TIME)
                }
                // 更新报告
                LiteBusiness.getReport()?.setDebugMode(isForce)
            }
        } catch (e: Exception) {
            // 抛出异常
            logE("start update failed", e)
            // An exception here, even one thrown after the flow started, resets launching and
            // reports FAILED_TO_LAUNCH.
            launching = false
            finishUpdateFlow(AppUpdateResult.FAILED_TO_LAUNCH)
        }
    }

    fun finishUpdateFlow(result: AppUpdateResult) {
        launching = false
        val callback = finishCallback
        if (callback == null) {
            logD("finish update flow: result=$result, callback unavailable")
            return
        }

        // The callback is cleared before it is invoked, so it runs at most once, and it may call
        // showUpdate again to store a new callback.
        finishCallback = null
        logD("finish update flow: result=$result")
        callback.onFinish()
    }
}
