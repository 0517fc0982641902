/*
 * Counts started activities to tell when the app moves between foreground and background, and
 * starts or stops the rest timer as pages resume and pause. Each start that lifts the count to
 * one, and each stop that leaves it at zero, bumps KidsAppUtil.switchCount. Queued background work
 * carries the count it began with, so it is dropped once the count moves on. On background, the
 * main process asks BBHelper on a pool thread unless a game launched within five seconds, and
 * other processes are marked background at once. KidsAppUtil.scheduleProcessExit then follows
 * unless the app has come back.
 */
package com.jalnoren.plugin.base.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.business.base.module.game.IGame
import com.jalnoren.world.business.base.module.rest.IRest
import com.jalnoren.world.business.base.module.rest.RestPao
import com.jalnoren.world.business.base.util.activity.IPage
import com.jalnoren.world.component.util.base.KidsProcessUtil
import com.jalnoren.world.component.util.base.event.KidsEventBus
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.graft.BBGraftManager
import unnamed.ConfigInitTask
import unnamed.HostLambda
import unnamed.MapLoadTask

/**
 * Description: app 生命周期回调监听
 */
open class AppLifecycleCallbacks: Application.ActivityLifecycleCallbacks {
    init {
        // The main process's background check (MapLoadTask 2, on a pool thread): the system is
        // asked whether the app is still in the foreground (another of its processes may be),
        // then the switch goes on as in a sub process, unless the app came back meanwhile.
        HostLambda.register(MapLoadTask::class.java, 2) { _, _, _ ->
            val currentSwitchCount = HostLambda.current().arg(0) as Int
            // Arg 0 is the switch count at the stop; a later start or stop has since bumped
            // switchCount, so an outdated check leaves all state alone.
            if (KidsAppUtil.switchCount == currentSwitchCount) {
                KidsAppUtil.isForeground = BBHelper.isAppOnForeground()
                KidsAppUtil.scheduleProcessExit(currentSwitchCount)
            }
            null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    /**
     * The first start after zero counts as coming to the foreground, and that includes the very
     * first launch.
     */
    override fun onActivityStarted(activity: Activity) {
        // 页面计数+1
        val activityCount = KidsAppUtil.activityCount + 1
        KidsAppUtil.activityCount = activityCount
        // 从 0 到 1 ，说明从后台转为前台
        if (activityCount == 1) {
            // Bumping the count here makes any background task still queued from the last stop see
            // a mismatch and do nothing.
            KidsAppUtil.switchCount++
            if (KidsProcessUtil.isSubProcess()) {
                KidsAppUtil.logD("delayExitApp 移除倒计时。。。。。。")
                if (KidsAppUtil.delayExitTask == null) {
                    // Handler.removeCallbacks matches by instance, so only the delayExitTask
                    // object that scheduleProcessExit posted gets cancelled; a freshly created one
                    // has nothing queued.
                    KidsAppUtil.delayExitTask = ConfigInitTask(0)
                }
                KidsAppUtil.mainHandler.removeCallbacks(KidsAppUtil.delayExitTask!!)
            }
            // 切换至前台
            KidsAppUtil.logD("切换-前台")
            KidsAppUtil.isForeground = true
            for (callback in KidsAppUtil.processStatusCallbacks) {
                callback.onProcessForeground()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamps at zero so that a stop with no matching start never drives the count negative.
        if (KidsAppUtil.activityCount > 0) {
            KidsAppUtil.activityCount = KidsAppUtil.activityCount - 1
        } else {
            KidsAppUtil.activityCount = 0
        }
        // 当前未打开Activity
        if (KidsAppUtil.activityCount == 0) {
            // 计算进程切换次数，前后台切换一次就+1
            KidsAppUtil.switchCount++
            val currentSwitchCount = KidsAppUtil.switchCount
            // 主进程需要判断游戏是否刚刚启动
            if (BBHelper.isAppMaiProcess()) {
                // 检测游戏页面是否拉起。
                if (GamePao.isLaunched()) {
                    val game = GamePao.instance.getT() as IGame?
                    if (System.currentTimeMillis() - (game?.getLaunchTime() ?: 0L) < 5000) {
                        KidsAppUtil.logD("游戏启动变量刚刚设置说明在前台，不用调用isAppOnForegroundReal")
                        KidsAppUtil.isForeground = true
                        KidsAppUtil.scheduleProcessExit(currentSwitchCount)
                        // Returning keeps the pool-thread system check from running at all.
                        return
                    }
                }
                // 执行后台判断逻辑
                KidsThreadUtil.execute2(MapLoadTask(currentSwitchCount, 2))
            } else {
                // 而非主进程是能直接判断state的。
                KidsAppUtil.isForeground = false
                KidsAppUtil.scheduleProcessExit(currentSwitchCount)
            }
        }
    }

    /**
     * Pages marked FunCustomTimer are left alone. FunTimer pages stop the rest timer in any
     * process, and other pages stop it only where BBGraftManager.isAvailableProcess holds.
     */
    override fun onActivityPaused(activity: Activity) {
        KidsAppUtil.logD("onPause=" + activity.javaClass.simpleName)
        if (activity !is IPage.FunCustomTimer) {
            if (activity is IPage.FunTimer) {
                val rest = RestPao.instance.getT() as IRest?
                if (rest != null) {
                    rest.stopTime()
                    return
                }
            } else if (BBGraftManager.isAvailableProcess()) {
                val rest = RestPao.instance.getT() as IRest?
                if (rest != null) {
                    rest.stopTime()
                }
            }
        }
    }

    /**
     * Mirrors onActivityPaused, starting the rest timer under the same rules.
     */
    override fun onActivityResumed(activity: Activity) {

        if (activity !is IPage.FunCustomTimer) {
            if (activity is IPage.FunTimer) {
                val rest = RestPao.instance.getT() as IRest?
                if (rest != null) {
                    rest.startTime()
                    return
                }
            } else if (BBGraftManager.isAvailableProcess()) {
                val rest = RestPao.instance.getT() as IRest?
                if (rest != null) {
                    rest.startTime()
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // 解绑使用EventBus的注册类
        KidsEventBus.unregisterAll(activity)
    }
}
