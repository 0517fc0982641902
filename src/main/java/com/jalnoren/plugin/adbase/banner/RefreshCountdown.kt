/*
 * Counts down a refresh interval in one-second steps on a main-looper Handler and runs the task
 * when the count reaches zero. After the task runs, the countdown stops and must be started again
 * for another cycle. The count survives stop, so start resumes from remainingSeconds, while
 * resetAndStart begins again from the full interval. onPause and onResume track foreground state:
 * a start requested in the background, or a countdown running at pause time, is held in
 * needResumeRefresh until onResume. isShowEnable gates every start.
 */
package com.jalnoren.plugin.adbase.banner

import android.os.Handler
import android.os.Looper
import com.jalnoren.plugin.adbase.AdLog
import com.ralbetec.jalnoren.base.BBHelper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 刷新任务倒计时
 */
class RefreshCountdown : AdLog {
    /**
     * 刷新倒计时时长 -> 秒
     */
    private val totalSeconds: Int

    /**
     * 倒计时时长，单位秒
     */
    private var remainingSeconds: Int
    private val task: Runnable
    private val handler: Handler

    private var isShowEnable = false
    private val running = AtomicBoolean(false)

    /**
     * 后台状态下，暂停执行刷新计时，从后台切换到前台恢复该状态，继续执行刷新计时
     */
    private var needResumeRefresh = false

    /**
     *
     * @param intervalMs 间隔的毫秒数 ms
     * @param task 刷新任务
     */
    constructor(intervalMs: Long, task: Runnable) {
        // The interval is cut to whole seconds, for example 30500 ms becomes 30.
        totalSeconds = (intervalMs / 1000).toInt()
        remainingSeconds = totalSeconds
        handler = Handler(Looper.getMainLooper())
        this.task = task
    }

    private val ticker: Runnable = object : Runnable {
        override fun run() {
            remainingSeconds--
            if (remainingSeconds == 0) {
                log("刷新任务 >> 定时器时间到了, 执行刷新任务")
                // 重置剩余时间，先结束自己，再执行任务
                remainingSeconds = totalSeconds
                // running is cleared before the task runs, so the task can call start or
                // resetAndStart and post a fresh ticker.
                running.set(false)
                task.run()
            } else {
                // Logs only in debug builds, and only when the remaining count is a multiple of 5.
                if (BBHelper.isDebug()) { if (remainingSeconds % 5 == 0) li("刷新任务，刷新倒计时 = %s (5s打印一次)", remainingSeconds) }
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun resetAndStart(isShowEnable: Boolean) {
        this.isShowEnable = isShowEnable
        log("刷新任务 >> ResetAndStart, isShowEnable = %s", isShowEnable)
        remainingSeconds = totalSeconds
        // The ticker is removed here directly, because stop only removes it while running is true.
        handler.removeCallbacks(ticker)
        running.set(false)
        start(isShowEnable)
    }

    private var isForeground = true

    /**
     * 启动刷新任务，会延迟start
     *
     * 1、如果当前为后台状态，延迟到前台时进行启动
     * 2、启动会从上次的倒计时开始执行
     */
    fun start(isShowEnable: Boolean) {
        this.isShowEnable = isShowEnable
        if (!isShowEnable) {
            log("刷新任务 >> 启动，isShowEnable == false，不处理启动")
            return
        }
        if (!isForeground) {
            needResumeRefresh = true
            log("刷新任务 >> 启动，当前为后台，延迟到前台进行启动")
            return
        }
        // Cancels any ticker already posted, so a second start does not leave two tickers counting
        // down in parallel.
        stop()
        log("刷新任务 >> 启动，上次剩余时间 = %s秒", remainingSeconds)
        running.set(true)
        // 只要是有 start 行为就会以此开始计时，停止再启动会从上一次停止的地方继续刷新任务
        handler.postDelayed(ticker, 1000)
    }

    fun stop() {
        // 原子操作，保证原子性
        if (running.getAndSet(false)) {
            log("刷新任务 >> 停止，当前剩余时间 = %s秒", remainingSeconds)
            handler.removeCallbacks(ticker)
        }
    }

    fun onPause() {
        // 后台非活状态，秒数是停止状态的
        isForeground = false
        // Remembers whether the countdown was running, so onResume can restart it; this replaces
        // any deferred-start flag set earlier.
        needResumeRefresh = running.get()
        log("onPause needResumeRefreshTask = %s, isShowEnable = %s", needResumeRefresh, isShowEnable)
        stop()
    }

    fun onResume(isShowEnable: Boolean) {
        this.isShowEnable = isShowEnable
        isForeground = true
        log("onResume needResumeRefreshTask = %s, isShowEnable = %s", needResumeRefresh, isShowEnable)
        if (needResumeRefresh) {
            // start checks the new isShowEnable again, so a resume with showing disabled leaves
            // the countdown stopped.
            start(isShowEnable)
        }
    }

    fun release() {
        log("刷新任务 >> Release")
        isShowEnable = false
        remainingSeconds = 0
        // Only this object posts to this private handler, so clearing all its callbacks cancels
        // just the ticker.
        handler.removeCallbacksAndMessages(null)
        running.set(false)
    }

    override fun subTag(): String {
        return "Banner"
    }
}
