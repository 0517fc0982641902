/*
 * Tracks how long the app has been in the foreground, in milliseconds, under SP_KEY_APP_IN_ACTIVE
 * through AdTimerSpUtils. initialize registers the object for activity callbacks, records the
 * start and first-activation times, seeds the total if it is missing, and creates a Timer only
 * while the total is under 30 days. Activity resume and pause toggle the Timer's isForeground
 * flag, and each 30-second tick adds 30 seconds while the flag is set. stopTimer and startTimer
 * dispose and recreate the tick subscription.
 */
package com.jalnoren.plugin.adbase.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.base.BBHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * describe：广告本地时长计时器管理工具类
 */
internal object AdTimerUtil : Application.ActivityLifecycleCallbacks, ILogAD {

    private var activeTimer: Timer? = null
    var appStartTime: Long = 0L
    var appFirstActivateTime: Long = 0L

    /**
     * 初始化
     */
    fun initialize() {
        // A failed registration is swallowed; the foreground flag then never turns true, so ticks
        // add nothing.
        try {
            (BBHelper.getAppContext() as Application)
                .registerActivityLifecycleCallbacks(this)
        } catch (e: Exception) {
        }
        appStartTime = System.currentTimeMillis()
        appFirstActivateTime = AdTimerSpUtils.getCachedLong("SP_KEY_APP_FIRST_ACTIVATE_TIME")
        //如果应用程序首次激活时间无效，说明这是新安装的用户
        if (appFirstActivateTime == -1L) {
            //将应用程序首次激活时间设置为当前时间
            appFirstActivateTime = System.currentTimeMillis()
            KidsLogTag.AD.d("【使用时长】新用户App首次设置Ad激活时间")
            AdTimerSpUtils.putCachedLong("SP_KEY_APP_FIRST_ACTIVATE_TIME", appFirstActivateTime)
        }
        var totalInActive = AdTimerSpUtils.getCachedLong("SP_KEY_APP_IN_ACTIVE")
        //如果活跃时长为无效或为0，则重新计算
        if (totalInActive == -1L || totalInActive == 0L) {
            //totalInActive为当前时间-初次设置时间
            totalInActive = System.currentTimeMillis() - appFirstActivateTime
            logD("无，计算应用活跃时长 = %s秒", totalInActive.toDuration(DurationUnit.MILLISECONDS))
            // The seed counts all time since first activation, whether the app was in the
            // foreground or not. A seed of 0 stays 0, because ticks only add to values other than
            // -1 and 0, and it is recomputed on the next initialize.
            AdTimerSpUtils.putCachedLong("SP_KEY_APP_IN_ACTIVE", totalInActive)
        }
        //如果应用活跃时长小于 30 天，则创建一个活跃定时器（activeTimer）
        if (totalInActive < 1000L * 60 * 60 * 24 * 30) {
            logD("app活跃时间小于30天，启动累积活跃时间计时器")
            // The 30-day limit is 2,592,000,000 ms. At or above it no Timer is made, so startTimer
            // and the lifecycle callbacks do nothing.
            activeTimer = Timer().apply {
                // isForeground is lateinit and is read on every tick, so it must be set before
                // start.
                isForeground = AtomicBoolean(false)
            }
            activeTimer?.start()
        }
    }

    /**
     * 落盘Timer
     */
    class Timer {

        lateinit var isForeground: AtomicBoolean
        var disposable: Disposable? = null
        fun start() {
            synchronized(this) {
                // Disposing the earlier subscription under the lock keeps at most one interval
                // running per Timer.
                disposable?.dispose()
                disposable = Observable
                    //定时器，时间间隔为30秒，每次触发时累积记录应用程序的活跃时间
                    .interval(30, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.single())
                    .observeOn(Schedulers.single())
                    .subscribe {
                        if (isForeground.get()) {
                            var totalActiveTime = AdTimerSpUtils.getCachedLong("SP_KEY_APP_IN_ACTIVE")
                            // Background ticks are skipped. A stored -1 or 0 is written back
                            // unchanged, while 86,400,000 becomes 86,430,000 after one foreground
                            // tick.
                            if (totalActiveTime != -1L && totalActiveTime != 0L) {
                                totalActiveTime += 1000 * 30
                            }
                            logD("累积计算广告应用活跃时间 = %s秒", totalActiveTime.toDuration(DurationUnit.MILLISECONDS))
                            AdTimerSpUtils.putCachedLong(
                                "SP_KEY_APP_IN_ACTIVE",
                                totalActiveTime
                            )
                        }
                    }
            }
        }
    }

    /**
     * 停止计时
     */
    @JvmStatic
    fun stopTimer() {
        activeTimer?.apply {
            // Locks on the same Timer as start, and clearing disposable is what lets startTimer
            // restart it.
            synchronized(this@apply) {
                disposable?.dispose()
                this@apply.disposable = null
            }
        }
    }

    /**
     * 开启计时
     */
    @JvmStatic
    fun startTimer() {
        if (activeTimer != null) {
            // A live subscription means the timer is already running, so this call is ignored.
            if (activeTimer!!.disposable != null) return
            activeTimer?.start()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        activeTimer?.isForeground?.set(false)
    }

    override fun onActivityResumed(activity: Activity) {
        activeTimer?.isForeground?.set(true)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override val logTag: KidsLogTag get() = KidsLogTag.AD
    override val logSubTag: String get() = "时长管理"
}
