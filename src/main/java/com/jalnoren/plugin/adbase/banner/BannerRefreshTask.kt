/*
 * Counts down a refresh interval one second at a time on a main-looper Handler, and runs the
 * supplied BannerRefreshRunnable when the count reaches zero. resetAndStart restores the full
 * interval and calls start. start refuses to run while showing is disabled, defers while
 * isForeground is false, and otherwise posts the first tick. stop cancels queued ticks only when
 * running was set. BannerHelper.destroyBanner also clears running, remainingSeconds and the
 * handler directly.
 */
package com.jalnoren.plugin.adbase.banner

import android.os.Handler
import android.os.Looper
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.base.BBHelper
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BannerRefreshRunnable

/**
 * 倒计时线程，运行在handler上
 */
internal class BannerRefreshTask internal constructor(
    millisInFuture: Long,
    private val callback: BannerRefreshRunnable,
) : ILogAD {
    var showEnabled: Boolean = false

    // 间隔秒数
    private val intervalSeconds: Int = (millisInFuture / 1000).toInt()

    // 剩余秒数
    var remainingSeconds: Int = intervalSeconds

    // handler
    val handler: Handler = Handler(Looper.getMainLooper())

    // 是否已经启动
    val running = AtomicBoolean(false)

    // 是否在前台
    private var isForeground = true  // 默认前台

    private var pendingStart = false // 用于标记是否需要延迟到前台启动

    override val logTag: KidsLogTag
        get() = KidsLogTag.AD
    override val logSubTag: String
        get() = "Banner"

    fun resetAndStart(isShowEnable: Boolean) {
        showEnabled = isShowEnable
        logD("刷新任务 >> ResetAndStart, isShowEnable = %s", showEnabled)
        remainingSeconds = intervalSeconds
        handler.removeCallbacks(timeTask)
        // running is cleared so that the stop() inside start does nothing; the queued tick was
        // already removed just above.
        running.set(false)
        start(isShowEnable)
    }

    /**
     * Unlike resetAndStart, this keeps remainingSeconds, so a stopped countdown resumes where it
     * left off.
     */
    fun start(isShowEnable: Boolean) {
        showEnabled = isShowEnable
        // 广告未展示，不执行刷新任务
        if (!showEnabled) {
            logD("刷新任务 >> 启动，isShowEnable == false，不处理启动")
            return
        }
        // 后台时延迟到前台启动
        if (!isForeground) {
            pendingStart = true
            logD("刷新任务 >> 启动，当前为后台，延迟到前台进行启动")
            return
        }
        stop()
        logD("刷新任务 >> 启动，上次剩余时间 = %s秒", remainingSeconds)
        running.set(true)
        handler.postDelayed(timeTask, 1000L)
    }

    fun stop() {
        if (running.getAndSet(false)) {
            logD("刷新任务 >> 停止，当前剩余时间 = %s秒", remainingSeconds)
            handler.removeCallbacks(timeTask)
        }
    }

    private val timeTask: Runnable = object : Runnable {
        override fun run() {
            // The count is decremented before the check, so with an interval of 30 the callback
            // runs on the 30th tick, about 30 s after start; the counter is refilled and running
            // cleared before the callback runs.
            remainingSeconds--
            if (remainingSeconds == 0) {
                logD("刷新任务 >> 定时器时间到了, 执行刷新任务")
                remainingSeconds = intervalSeconds
                // 标记为未运行
                running.set(false)
                callback.run()
                return
            }
            //只在debug模式下打印
            if (BBHelper.isDebug() && remainingSeconds % 5 == 0) {
                logI("刷新任务，刷新倒计时 = %s (5s打印一次)", remainingSeconds)
            }
            // A tick reschedules itself only while the countdown has not finished, which keeps a
            // single chain of posted ticks.
            handler.postDelayed(this, 1000L)
        }
    }
}
