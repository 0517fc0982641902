package com.jalnoren.plugin.base.utils

import android.os.Handler
import android.os.Looper
import android.os.Process
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.jalnoren.base.BBHelper
import unnamed.ConfigInitTask
import unnamed.HostLambda
import unnamed.MapLoadTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Description: App 工具类
 */
object KidsAppUtil: ILog {

    /**
     * 切换前后台的次数，即每次切换前后台都会累加一次
     */
    @Volatile
    var switchCount: Int = 0

    /**
     * 当前打开的页面数量
     */
    @Volatile
    var activityCount: Int = 0

    /**
     * 当前是否在前台
     */
    @Volatile
    var isForeground: Boolean = true

    /**
     * 延迟退出应用进程的任务
     */
    var delayExitTask: ConfigInitTask? = null

    /**
     * Handler on the main looper, so the delayed exit task is posted to and removed from the main
     * thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    var lastBackgroundTime = 0L

    init {
        // delayExitTask (ConfigInitTask 0) comes due after an hour in the background: a process
        // still in the background then ends; a start in between removed it or set it foreground.
        HostLambda.register(ConfigInitTask::class.java, 0) { _, _, _ ->
            if (!isAppForeground()) {
                logD("非主进程后台停留超过%s分钟 退出进程", 60)
                Process.killProcess(Process.myPid())
            }
            null
        }
        // MapLoadTask 0 (main thread) tells the callbacks of the switch to background, unless the
        // switch count it kept has moved on (the app came back to the foreground meanwhile).
        HostLambda.register(MapLoadTask::class.java, 0) { _, _, _ ->
            if (switchCount == HostLambda.current().arg(0)) {
                for (callback in processStatusCallbacks) {
                    callback.onProcessBackground()
                }
            }
            null
        }
    }

    /**
     * 修改主进程前后台状态
     */
    fun updateForegroundState(useActivityCount: Boolean = false) {
        // Passing true forces foreground whatever activityCount is.
        val foregroundState = activityCount > 0 || useActivityCount
        logD("修改主进程-%s",if(foregroundState) "前台" else "后台")
        isForeground = foregroundState
    }

    /**
     *  延迟退出应用进程
     *  @param switchCountNow 当前前后台切换次数
     */
    fun scheduleProcessExit(switchCountNow: Int) {
        // Outside the main process the same delayExitTask is removed before it is posted again, so
        // only one 3600000 ms (60 min) countdown is pending. onActivityStarted removes that same
        // instance.
        KidsLogTag.AppState.d("【前后台】切换-后台")
        // 非主进程在后台停留一段时间后退出进程
        if (!BBHelper.isMainProcess()) {
            // 必须将当前延迟任务取消
            mainHandler.removeCallbacks(delayExitTask ?: ConfigInitTask(0).also { delayExitTask = it })
            // 在后台一小时后执行退出
            mainHandler.postDelayed(delayExitTask ?: ConfigInitTask(0).also { delayExitTask = it }, 3600000L)
            logD("非主进程后台停留超过%s分钟 准备退出进程", 60)
        }
        // Runs in every process, after any exit scheduling.
        KidsThreadUtil.runOnMainThread(MapLoadTask(switchCountNow, 0))
    }

    /**
     * 是否应用在前台进程
     */
    fun isAppForeground(): Boolean {
        // 如果 activityCount 大于 0 ，说明还在前台
        if (activityCount > 0) {
            // A positive activityCount wins over a stale isForeground.
            return true
        }
        logI("获取应用前后台-%s",if(isForeground) "前台" else "后台")
        return isForeground
    }

    /**
     * 是否为主进程前台状态
     */
    fun isMainProcessActive(): Boolean {
        // True only when a page is visible and this is the main process.
        return activityCount > 0 && BBHelper.isMainProcess()
    }

    /**
     * 应用前后台事件的监听
     */
    interface ProcessStatusCallBack {

        /**
         * 主进程转前台
         */
        fun onProcessForeground()

        /**
         * 主进程转后台
         */
        fun onProcessBackground()
    }

    /**
     * 进程状态回调集合
     */
    val processStatusCallbacks = CopyOnWriteArrayList<ProcessStatusCallBack>()

    /**
     * A package whose size the server gave as 0 or less (the graft download): logged as an error
     * with its ident, so the bad address answer shows in the log.
     */
    fun allowLogReport(ident: String?) {
        logE("包大小异常：%s", ident)
    }

    override val logTag = KidsLogTag.AppState

    override val logSubTag = "前后台"
}
