/*
 * Keeps a size snapshot for each activity and checks it on every resume. It compares AutoLayout's
 * current screen size with the size last seen for that activity. The first check only records a
 * baseline. A later change updates the last-seen size and, unless the size has returned to the
 * baseline, handles it. In the game process, with a strategy set, the mode is chosen by
 * GameScreenSizeStrategy.screenSizeType. Otherwise adaptationMode decides whether to prompt and
 * kill the process, prompt and recreate, or recreate at once. The checks only run once
 * lifecycleCallbacks is registered.
 */
package com.jalnoren.world.business.base.util.screen

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process
import com.jalnoren.plugin.game.core.GameScreenSizeStrategy
import com.jalnoren.world.business.base.ui.popup.FoldChangePopup
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsProcessUtil
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.taldavex.magina.autolayout.AutoLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import kotlin.system.exitProcess

/**
 * 屏幕尺寸变化管理器：在 Activity 恢复时检测尺寸变化，并按配置的模式处理。
 */
object ScreenSizeManager : ILog {

    override val logTag: KidsLogTag get() = KidsLogTag.AppState
    override val logSubTag: String get() = "屏幕尺寸适配"

    /** 检测 [activity] 的屏幕尺寸是否变化，变化时按当前模式处理。 */
    fun checkScreenSize(activity: Activity) {
        if (!enabled){
            logW("检测被跳过：未启用 enable=false")
            return
        }

        val newW = AutoLayout.screenWidth
        val newH = AutoLayout.screenHeight
        // Snapshots are keyed by activity instance, and a recreated activity is a new instance, so
        // it starts with a fresh baseline.
        val snapshot = snapshots[activity]
        if (snapshot == null) {
            logD(
                "首次记录快照 activity=%s 尺寸=%dx%d",
                activity.javaClass.simpleName,
                newW,
                newH,
            )
            // For example, a first resume at 1080x2400 stores (1080, 2400, 1080, 2400) and
            // triggers no handling.
            snapshots[activity] = ScreenSizeSnapshot(newW, newH, newW, newH)
            return
        }

        // The comparison is with the last size seen, not the baseline, so a new size is handled
        // once rather than on every resume.
        if (snapshot.phoneWidth == newW && snapshot.phoneHeight == newH) {
            logD("尺寸未变化 activity=%s 尺寸=%dx%d", activity.javaClass.simpleName, newW, newH)
            return
        }
        logD(
            "检测到尺寸变化 activity=%s 旧=%dx%d 新=%dx%d",
            activity.javaClass.simpleName,
            snapshot.phoneWidth,
            snapshot.phoneHeight,
            newW,
            newH,
        )
        // 更新最新一次记录
        snapshot.phoneWidth = newW
        // For example, with a baseline of 1080x2400, a change to 1800x2200 is handled; changing
        // back to 1080x2400 updates the last-seen size and then returns at the baseline check.
        snapshot.phoneHeight = newH

        // 尺寸回到最初值不处理
        if (snapshot.activityPhoneWidth == newW && snapshot.activityPhoneHeight == newH) {
            logD(
                "尺寸切回初始值不处理 activity=%s 尺寸=%dx%d",
                activity.javaClass.simpleName,
                newW,
                newH,
            )
            return
        }

        // 游戏进程下走游戏策略分支
        if (strategy != null && KidsProcessUtil.isGameProcess()) {
            val mode = if (GameScreenSizeStrategy.screenSizeType == 1) {
                secondaryMode
            } else {
                fallbackMode
            }
            // In this branch, mode 0 does nothing, modes 1 to 3 act on ActivityManager's top
            // activity, and any other value ends the process at once through exitProcess(0).
            when (mode) {
                // 0：不处理
                0 -> {}
                // If there is no top activity, nothing happens. On confirm, all activities are
                // finished and then the app's own process is killed.
                1 -> ActivityManager.getTopActivity()?.let { topActivity ->
                    FoldChangePopup(topActivity) {
                        ActivityManager.finishAll()
                        Process.killProcess(Process.myPid())
                    }.show()
                }
                // This mode gives no prompt: it recreates the top activity and then notifies the
                // game through sendScreenSizeChange.
                2 -> {
                    ActivityManager.getTopActivity()?.recreate()
                    GameScreenSizeStrategy.sendScreenSizeChange()
                }
                3 -> ActivityManager.getTopActivity()?.let { topActivity ->
                    FoldChangePopup(topActivity) {
                        topActivity.recreate()
                    }.show()
                }
                else -> exitProcess(0)
            }
            logD("游戏进程策略已处理 activity=%s", activity.javaClass.simpleName)
            return
        }

        // 非游戏进程：按 adaptationMode 处理
        logD("执行适配处理 mode=%d activity=%s", adaptationMode, activity.javaClass.simpleName)
        // Values other than 1, 2 and 3, including 0, do nothing in this branch.
        when (adaptationMode) {
            1 ->showConfirmPopup(activity, restart = true)
            3 ->showConfirmPopup(activity, restart = false)
            2 -> {
                logD("已适配直接 recreate")
                activity.recreate()
            }
        }
    }

    /** 每个 Activity 的尺寸快照。[WeakHashMap] 让 Activity 销毁后自动清理。 */
    private val snapshots = WeakHashMap<Activity, ScreenSizeSnapshot>()

    /** 非游戏进程使用的模式：1 确认后重启进程，2 直接 recreate，3 确认后 recreate。 */
    @JvmStatic
    var adaptationMode = 1

    /** 游戏进程下 [GameScreenSizeStrategy.screenSizeType] 不为 1 时使用的模式。 */
    @JvmStatic
    var fallbackMode = 1
    /**
     * 游戏专用策略；非空且处于游戏进程时 [checkScreenSize] 走游戏分支。
     */
    @JvmStatic
    var strategy: GameScreenSizeStrategy? = null

    /** 默认开启。 */
    @JvmStatic
    private val enabled: Boolean = true

    /**
     * 游戏进程下 [GameScreenSizeStrategy.screenSizeType] 为 1 时使用的模式。
     */
    var secondaryMode = 1

    /** 在 onActivityResumed 时触发 [checkScreenSize]，在 onActivityDestroyed 时清理快照。 */
    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            logD("onActivityResumed 触发检测 activity=%s", activity.javaClass.simpleName)
            checkScreenSize(activity)
        }

        // The entry is removed at once, without waiting for the weak key to be cleared.
        override fun onActivityDestroyed(activity: Activity) {
            snapshots.remove(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /**
     * On confirm, the action waits 300 ms on the main dispatcher and then acts on the passed
     * activity rather than on the top activity.
     */
    private fun showConfirmPopup(
        activity: Activity,
        restart: Boolean,
    ) {
        logD("弹出确认弹窗 restart=%s activity=%s", restart, activity.javaClass.simpleName)
        FoldChangePopup(activity) {
            MainScope().launch {
                delay(300)
                if (restart) {
                    logD("确认弹窗：重启进程")
                    // All activities are finished before the app's own process is killed.
                    ActivityManager.finishAll()
                    Process.killProcess(Process.myPid())
                } else {
                    logD("确认弹窗：recreate")
                    activity.recreate()
                }
            }
        }.show()
    }

    /**
     * 尺寸快照：记录最近一次宽高与初始宽高；当前值回到初始值时不处理。
     */
    data class ScreenSizeSnapshot(
        var phoneWidth: Int,
        var phoneHeight: Int,
        val activityPhoneWidth: Int,
        val activityPhoneHeight: Int,
    )

    interface IScreenSizeStrategy

}
