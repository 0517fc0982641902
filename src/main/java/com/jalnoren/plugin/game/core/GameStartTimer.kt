/*
 * Times a single game launch and ends it if loading does not finish in time. start launches a
 * coroutine that ticks once per second for up to 60 ticks and reads isLoadCompleted, which other
 * code sets, on every tick. On a timeout it notifies the lifecycle and closes the top activity a
 * second later. If loading has finished by tick 60, it reports a normal completion instead.
 */
package com.jalnoren.plugin.game.core

import com.jalnoren.plugin.game.activity.IGameLifecycle
import com.jalnoren.plugin.game.activity.IGameReport
import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.game.bean.GameConfig
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.KidsProcessUtil
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 游戏加载超时计时器
 */
class GameStartTimer(
    private val lifecycle: IGameLifecycle,
    private val report: IGameReport
) : ILog {

    /**
     * 加载超时判定时间
     * - 需要限制内存占用时：60秒
     * - 其他情况：30秒
     */
    private val timeoutSeconds = if (LiteBusiness.needLimitMemoryUsage()) 60 else 30

    /** 计时器协程 */
    var timerJob: Job? = null

    /** 游戏是否已完成加载 */
    var isLoadCompleted = false

    /**
     * 启动加载计时
     * - 开启日志时每秒记录一次已计时的时间，用于调试
     * - 超过判定时间，则判定本次游戏加载超时，并关闭游戏界面
     */
    fun start(gameConfig: GameConfig) {
        // Cancelling the previous job first means a repeated start restarts the count from zero,
        // so two timers never run side by side.
        timerJob?.cancel()
        timerJob = null
        timerJob = appScope.launch {
            var seconds = 0
            logD("开始计时")
            // Sixty one-second ticks cover both possible timeouts (30 or 60), so the timeout check
            // is always reached inside the loop.
            repeat(60) {
                delay(1000)
                seconds++
                // 开启日志时记录已计时的时间
                if (KidsProcessUtil.logLevel > 0) {
                    logD("已计时: ${seconds}秒")
                }
                // With timeoutSeconds 30 and loading still pending, this fires at tick 30; if
                // loading finished earlier, the loop goes on to tick 60.
                if (seconds >= timeoutSeconds && !isLoadCompleted) {
                    // 游戏加载超时，判定本次游戏加载失败
                    logD("游戏加载超时")
                    // The lifecycle is told first, and the activity is finished later on the main
                    // thread.
                    lifecycle.onGameStartTimeout(gameConfig)
                    // 1秒后关闭游戏界面
                    appScope.launchOnMain {
                        delay(1000)
                        // Closes whichever activity is on top one second later; if there is none,
                        // nothing is closed.
                        ActivityManager.getTopActivity()?.finish()
                    }
                    // Leaving the coroutine stops further ticks, so a timed-out launch never also
                    // reports completion.
                    return@launch
                }
                // Completion is reported only on the 60-second tick and only if isLoadCompleted is
                // true by then.
                if (isLoadCompleted && seconds >= 60) {
                    // 游戏已完成加载且计时满1分钟，上报游戏正常完成
                    report.onGameComplete(gameConfig)
                    return@launch
                }
            }
        }
    }

    // ILog 实现
    override val logTag: KidsLogTag
        get() = KidsLogTag.GamePackage

    override val logSubTag: String
        get() = "加载计时"

}
