/*
 * Tracks how long the app has been in active use and stores a running total in milliseconds, which
 * ad logic compares against configured limits. start() passes work to a worker loop. There,
 * initActiveTime registers this object for activity lifecycle callbacks, seeds the
 * first-activation time and the total if they are missing, and starts a 30-second heartbeat timer
 * only while the total is under 30 days. A heartbeat adds time only when two conditions hold: the
 * timer subscription is live, which onAppBackground and onAppForeground stop and restart, and the
 * foreground flag is set, which activity pause and resume clear and set.
 */
package com.jalnoren.plugin.adbase.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.gamecore.utils.WorldSPUtil
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.AdLogTagProvider
import com.jalnoren.plugin.adbase.utils.AdBaseSpUtils
import com.jalnoren.utils.KidsAppUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil
import com.jalnoren.utils.log.LogHelper
import com.jalnoren.utils.thread.KidsThreadUtil
import com.ralbetec.android.base.BBModuleManager
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object AppActiveTimeManager : AdLog, Application.ActivityLifecycleCallbacks {

    /**
     * Thirty days in milliseconds, 2,592,000,000, used both as the long-term threshold and as the
     * first-activation value saved for installs that are not new.
     */
    private val THIRTY_DAYS_MILLIS = TimeUnit.DAYS.toMillis(ACTIVE_DAYS_THRESHOLD)

    private var activeTimer: ActiveTimer? = null

    /**
     * Set once per initActiveTime run; when true, no ActiveTimer is created, so no heartbeat adds
     * time.
     */
    private var isLongTermActive = false//是否已经活跃超过30天

    /**
     * Either read from storage or seeded in initActiveTime; it stays 0 until that runs on the
     * worker loop.
     */
    private var firstActivateTime: Long = 0

    private var lastStartTime: Long = 0

    fun getFirstActivateTime() = firstActivateTime

    /**
     * Reads the same key the heartbeat writes, and returns -1 when nothing has been stored yet.
     */
    fun getActiveTime() = AdBaseSpUtils.getLong("SP_KEY_APP_IN_ACTIVE", -1)

    fun getLastStartTime() = lastStartTime

    fun setLastStartTime(time: Long) {
        lastStartTime = time
    }

    /**
     * Nothing is tracked until this runs: no callbacks are registered and activeTimer stays null,
     * so the foreground and background hooks do nothing.
     */
    fun start() {
        //低内存设备且配置了隐藏广告时就不监听了
        if (UIUtil.isLowDevice() && ConfigInitHelper.getInstance().isLowMemHideAd()) {
            return
        }
        //子线程初始化活跃时间
        KidsThreadUtil.exeSubLoop {
            initActiveTime()
        }
    }

    /**
     * 初始化活跃时间
     */
    private fun initActiveTime() {
        // Any exception from the cast or the registration is swallowed, and initialisation
        // continues without lifecycle callbacks.
        try {
            BBModuleManager.getContext().let {
                (it as Application).registerActivityLifecycleCallbacks(this)
            }
        } catch (e: Exception) {
        }
        lastStartTime = System.currentTimeMillis()

        firstActivateTime = AdBaseSpUtils.getLong("SP_KEY_APP_FIRST_ACTIVATE_TIME", -1)
        // A stored -1 means the time was never saved. A new install gets the current time. Any
        // other install gets THIRTY_DAYS_MILLIS, which is a timestamp near the epoch, so now minus
        // it is far beyond 30 days and that user counts as long-term active.
        if (firstActivateTime == -1L) {
            if (WorldSPUtil.isNewInstallUser()) {
                firstActivateTime = System.currentTimeMillis()
                KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "【使用时长】新用户App首次设置Ad激活时间")
            } else {
                firstActivateTime = THIRTY_DAYS_MILLIS
                KidsLogUtil.w(KidsLogTag.KIS_AD_LOG, "【使用时长】非常老的用户没有设置Ad激活时间，直接给一个30天最大值")
            }
            AdBaseSpUtils.putLong("SP_KEY_APP_FIRST_ACTIVATE_TIME", firstActivateTime)
        }

        // 获取当前累积活跃时间
        var activeTime = AdBaseSpUtils.getAppInActiveTime()

        // 检查是否初始化过 如果为0或者-1都是没有初始化过
        if (activeTime == -1L || activeTime == 0L) {
            //没有累积用时就根据自己的基准时间统计
            activeTime = System.currentTimeMillis() - firstActivateTime
            // With no stored total, the total becomes wall-clock time since first activation. A
            // new user seeded just now gets a few milliseconds at most, and because 0 also counts
            // as unset, an exact 0 is recomputed the same way on the next start.
            log("无，计算应用活跃时长 = %s秒", activeTime.toDuration(DurationUnit.MILLISECONDS))
            AdBaseSpUtils.setAppInActiveTime(activeTime)
        }

        // 已经活跃超过30天
        isLongTermActive = activeTime >= THIRTY_DAYS_MILLIS

        // 如果app活跃时间小于30天，创建并启动ActiveTimer
        if (!isLongTermActive) {
            // Example: a stored total of 86,400,000 ms (one day) is under 2,592,000,000, so a
            // timer starts, but it adds time only after a resume sets its foreground flag.
            log("app活跃时间小于${ACTIVE_DAYS_THRESHOLD}天，启动累积活跃时间计时器")
            // 初始化ActiveTimer
            activeTimer = ActiveTimer().apply {
                startTimer()
            }
        }
    }

    /**
     * Stopping the interval here and restarting it in onAppForeground means each restart begins a
     * fresh 30-second period, so a partial period before going to the background is not counted.
     */
    @JvmStatic
    fun onAppBackground() {
        KidsThreadUtil.exeSubLoop {
            stopTiming()
        }
    }


    @JvmStatic
    fun onAppForeground() {
        KidsThreadUtil.exeSubLoop {
            resumeTiming()
        }
    }

    /**
     * 处理切换到后台的情况，暂停计时器
     */
    private fun stopTiming() {
        if (activeTimer != null) {
            li("不再前台，停止计时器计时")
            activeTimer?.stopTimer()
        }
    }

    /**
     * 处理切换到前台的情况，恢复计时器
     */
    private fun resumeTiming() {
        // The isRunning check avoids recreating a live subscription, which would throw away the
        // elapsed part of the current period.
        if (activeTimer != null && !activeTimer!!.isRunning()) {
            li("回到前台，启动计时器计时")
            activeTimer?.startTimer()
        }
    }

    // 活跃时间计时器
    private class ActiveTimer {
        /**
         * Non-null exactly while an interval subscription is live; isRunning depends on this.
         */
        private var disposable: Disposable? = null
        /**
         * Atomic because it is written from the worker loop and read on the RxJava single
         * scheduler.
         */
        private val foreground = AtomicBoolean(false)

        // 启动计时器
        // 启动计时器和累计活跃时间计算
        fun startTimer() {
            synchronized(this) {
                // Disposing first keeps at most one subscription alive, so repeated starts cannot
                // double-count.
                disposable?.dispose()
                disposable =
                    io.reactivex.Observable.interval(
                        HEART_BEAT_INTERVAL,
                        java.util.concurrent.TimeUnit.SECONDS
                    )
                        .subscribeOn(Schedulers.single())
                        .observeOn(Schedulers.single())
                        .subscribe {
                            // 如果前台状态为true，累计活跃时间
                            if (foreground.get()) {
                                // Each tick reads, adds and writes back the stored value: 60,000
                                // becomes 90,000, and a stored -1 becomes 29,999.
                                var activeTime = AdBaseSpUtils.getLong("SP_KEY_APP_IN_ACTIVE", -1)
                                activeTime += HEART_BEAT_INTERVAL * 1000
                                // 获取当前累积活跃时间，加上间隔时间，存储新的累积活跃时间
                                log("计算活跃时间，当前计算活跃时间为 = %s秒 (每%s秒计算一次)", activeTime / 1000, HEART_BEAT_INTERVAL)
                                // When ad hiding for low memory is configured, ticks still run but
                                // the new total is not saved.
                                if (!ConfigInitHelper.getInstance().isLowMemHideAd()) {
                                    AdBaseSpUtils.putLong("SP_KEY_APP_IN_ACTIVE", activeTime)
                                }
                            }
                        }
            }
        }

        // 停止计时器
        fun stopTimer() {
            synchronized(this) {
                disposable?.dispose()
                disposable = null
            }
        }

        // 检查计时器是否正在运行
        fun isRunning(): Boolean {
            return disposable != null
        }

        // 设置前后台状态
        fun setBackground() {
            foreground.set(false)
        }

        fun setForeground() {
            foreground.set(true)
        }
    }

    /**
     * 心跳 30秒计算一次
     */
    private const val HEART_BEAT_INTERVAL = 30L

    private const val ACTIVE_DAYS_THRESHOLD = 30L



    /**
     * 判断是否满足活跃时长条件
     */
    fun isWithinNewUserPreloadTime(): Boolean {
        // True while the stored total is below the configured preload time. For example, a config
        // of 600,000 with a total of 300,000 gives true, and with nothing stored the total is -1,
        // so any config of 0 or more gives true.
        val configTime = ConfigInitHelper.getInstance().getNewUserPreloadTime()
        val activeTime = getActiveTime()
        val isWithinTime = configTime - activeTime > 0
        if (!isWithinTime) {
            if (KidsAppUtil.isAppTestMode()) {
                log("新用户启动时间配置 = %s 已使用时长 = %s", configTime, getActiveTime())
            }
        }
        return isWithinTime
    }


    // Activity 生命周期方法
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * Pause and resume only flip the foreground flag and never start or stop the timer; before
     * initActiveTime creates it, they do nothing.
     */
    override fun onActivityPaused(activity: Activity) {
        KidsThreadUtil.exeSubLoop {
            pauseCounting()
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityResumed(activity: Activity) {
        KidsThreadUtil.exeSubLoop {
            resumeCounting()
        }
    }

    /**
     * 暂停累积计时
     */
    private fun pauseCounting() {
        activeTimer?.apply {
            setBackground()
        }
    }

    /**
     * 恢复累积计时
     */
    private fun resumeCounting() {
        activeTimer?.apply {
            setForeground()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Along with mainTag, supplies the tags for LogHelper; each logging override below forwards to
     * LogHelper with this object.
     */
    override fun subTag(): String {
        return "时长管理"
    }

    //==================================log===================================
    override fun mainTag() = AdLogTagProvider.getLogTag(this)
    override fun appendBracket(): Boolean = LogHelper.isEnabled(this)

    override fun getFormat(format: String) = LogHelper.withSubTag(this, format)

    override fun log(msg: String, vararg args: Any?) {
        LogHelper.debug(this, msg, *args)
    }

    override fun li(msg: String, vararg args: Any?) {
        LogHelper.info(this, msg, *args)
    }

    override fun lw(msg: String, vararg args: Any?) {
        LogHelper.warn(this, msg, *args)
    }

    override fun le(msg: String, vararg args: Any?) {
        LogHelper.error(this, msg, *args)
    }

    override fun printStackTrace(throwable: Throwable) {
        LogHelper.logException(this, throwable)
    }

}
