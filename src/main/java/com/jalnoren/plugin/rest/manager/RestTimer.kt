/*
 * Counts app use time in seconds and opens a rest page once the configured limit is reached.
 * startTimer loads the limits from RestDataHelper settings and restores use time saved by the last
 * stopTimer if the gap since then is within the rest duration. It then either enters the rest page
 * or starts a one-second RxJava interval. stopTimer persists the use time and the exit time, and
 * getRestRemainingTime reads the saved rest start time. Persisted values are numbers when
 * RestDataHelper.kidsProject is true and strings otherwise, so every read and write branches on
 * that flag.
 */
package com.jalnoren.plugin.rest.manager

import com.jalnoren.world.business.base.module.rest.IRest
import com.jalnoren.world.business.base.module.rest.RestDataHelper
import com.jalnoren.world.business.base.module.rest.RestPao
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyRest
import com.jalnoren.world.component.util.base.ktx.parseIntOrDefault
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.base.BBHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * 使用时长计时，达到最大使用时长后进入休息页。
 */
object RestTimer : ILog {
    override val logTag: KidsLogTag
        get() = KidsLogTag.UserTimer

    // 最大使用时长（单位秒）
    var maxUseTime: Int = 0

    // 当前计时的使用时长（单位秒）
    var currentUseTime: Int = 0

    // 休息时长（单位秒）
    var restTime: Int = 0

    /**
     * These are filled by initTimeConfig, so reading them before it has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var maxUseTimeStr: String
    lateinit var restDurationStr: String

    /**
     * A null value means no interval is running; stopTimer and resetUseTime only persist or zero
     * state when this is set.
     */
    var rxTimer: RxTimer? = null

    /**
     * 启动计时时直接调用，如果转跳到休息页，在进入休息页的地方会停止计时。
     */
    fun startTimer() {
        // stopTimer still runs here, so a running interval is disposed and its use time saved.
        if (!RestDataHelper.isUseTimeEnabled()) {
            logE("启动计时失败：检查到家长中心的计时功能关闭")
            stopTimer()
            return
        }
        // 设置计时的时长。
        initTimeConfig()
        // 判断是否需要继续游戏计时。
        val isNumericSp = RestDataHelper.kidsProject
        var lastUseTimeStr = if (isNumericSp) {
            (BusinessSpKeyRest.CurUseTime.get() as Int).toString()
        } else {
            BusinessSpKeyRest.CurUseTime.get() as String
        }
        var restTimeStr = if (isNumericSp) {
            (BusinessSpKeyRest.OutRestTime.get() as Long).toString()
        } else {
            BusinessSpKeyRest.OutRestTime.get() as String
        }

        logD("【更新计时】lastUseTimeStr = %s, restTimeStr = %s", lastUseTimeStr, restTimeStr)

        //重启游戏后，是否要接着上次计时，判断如下：
        //首次启动为“0”，不做处理
        //判断上次退出 app 的时间（restTime）来判断，当前时间小于（保存在 sp 里）退出时间，不计时
        //（当前时间 - 保存在 sp 的 restTime）> restDurationSetting，不计时
        val currentTime = System.currentTimeMillis() / 1000
        // saveCurUseTime writes "0" after restoring or clearing, so a saved use time is applied at
        // most once.
        if ("0" != lastUseTimeStr) {
            var isSaveConditionSatisfied: Boolean
            try {
                // 若保存的是精确到秒的时间。
                val lastResTime: Long = restTimeStr.toLong()
                // 程序非法修改时间。
                if (currentTime < lastResTime) {
                    isSaveConditionSatisfied = false
                } else {
                    // Example: exit at second 1000, restart at 1200, restTime 300: the gap of 200
                    // is within 300, so the saved time is restored.
                    isSaveConditionSatisfied = (currentTime - lastResTime) <= restTime
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                isSaveConditionSatisfied = false
            }
            if (isSaveConditionSatisfied) {
                // 保存的时间累加。
                val lastUseTime = parseIntOrDefault(0, lastUseTimeStr)
                // This adds rather than assigns, so any use time still held in memory is kept on
                // top of the restored amount.
                currentUseTime += lastUseTime
                logD("【更新计时】继续游戏时长 %s", currentUseTime)
                // 清除保存的计时时长，保证只进行一次累加。
                saveCurUseTime("0")
            } else {
                logD("【更新计时】清空游戏时长")
                // 清空保存的计时时长。
                saveCurUseTime("0")
            }
        }

        // 进入休息页。
        if (tryEnterRestPage()) {
            logE("启动计时失败：当前时间为休息时间，需要进入休息页，不继续计时")
            return
        }

        // 按照恢复之后的计时时长 start。
        logD("开始计时，最大使用时长 = %s, 当前使用时长 = %s", maxUseTime, currentUseTime)
        if (rxTimer == null) {
            rxTimer = RxTimer()
        }
        // This locks the same monitor as RxTimer.dispose. Disposing first means a restart never
        // leaves two intervals running, and ticks arrive on Schedulers.single().
        rxTimer?.let { timer ->
            synchronized(timer) {
                timer.dispose()
                timer.disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(Schedulers.single())
                    .subscribe(RestTimerTick(timer))
            }
        }
    }

    /**
     * Returns true whenever rest is due, even when showRest fails, so startTimer returns without
     * counting. Returns false only outside the rest window with use time below the limit.
     */
    fun tryEnterRestPage(): Boolean {
        // 是否处于休息时间里。
        val remainingTime = getRestRemainingTime()
        // getRestRemainingTime returns -1 outside the window and at least 1 inside it.
        if (remainingTime >= 0) {
            // 在休息时间，打开休息页。
            logD("当前处于休息期间，打开休息页")
            // 重头计算使用时长。
            logD("【进入休息页】停止休息计时器，重置使用时间为0")
            // Zeroing before stopTimer makes stopTimer persist a use time of 0.
            currentUseTime = 0
            stopTimer()
            // 进入休息页
            val iRest: IRest? = RestPao.instance.getT()
            // A missing IRest instance or a false result both count as failure.
            if (iRest?.showRest() != true) {
                logE("【进入休息页】失败了，等待下次触发")
                return true
            }
        } else {
            // 是否超过计时。
            if (currentUseTime >= maxUseTime) {
                logD("当前是睡觉时间或使用时长满足条件，进入休息页")
                // This start time opens a rest window of restTime seconds that
                // getRestRemainingTime checks.
                val restStart = System.currentTimeMillis() / 1000
                logD("【保存开始休息时长】restStart = %s", restStart)
                val restStartStr = restStart.toString()
                if (RestDataHelper.kidsProject) {
                    BusinessSpKeyRest.RestStartTime.set(restStartStr.toLong())
                } else {
                    BusinessSpKeyRest.RestStartTime.set(restStartStr)
                }
                logD("【进入休息页】停止休息计时器，重置使用时间为0")
                // 重头计算使用时长。
                currentUseTime = 0
                stopTimer()
                // 进入休息页。
                val iRest: IRest? = RestPao.instance.getT()
                if (iRest?.showRest() != true) {
                    logE("【进入休息页】失败了，等待下次触发")
                    return true
                }
            } else {
                // 计时尚未结束。
                return false
            }
        }
        return true
    }

    // 停止计时
    fun stopTimer() {
        logD("停止计时，最大使用时长 = %s, 当前使用时长 = %s", maxUseTime, currentUseTime)
        // Nothing is saved when no timer exists, so a second call does not overwrite the saved use
        // time or exit time.
        rxTimer?.let {
            it.dispose()
            rxTimer = null
            // 保存当前的游戏时长。
            saveCurUseTime("" + currentUseTime)
            currentUseTime = 0
            // 这是精确到秒的值。
            val outTime = System.currentTimeMillis() / 1000
            val outTimeStr = outTime.toString()
            if (RestDataHelper.kidsProject) {
                BusinessSpKeyRest.OutRestTime.set(outTimeStr.toLong())
                return
            }
            BusinessSpKeyRest.OutRestTime.set(outTimeStr)
        }
    }


    // 获取休息的剩余时长，负数表示不需要休息，正数表示需要休息。
    fun getRestRemainingTime(): Int {
        // 这是精确到秒的值。
        val restStartTimeStr = if (RestDataHelper.kidsProject) {
            (BusinessSpKeyRest.RestStartTime.get() as Long).toString()
        } else {
            BusinessSpKeyRest.RestStartTime.get() as String
        }
        var remainingTime = -1
        // 获取时间差。
        if ("0" != restStartTimeStr) {
            val restStartTime = restStartTimeStr.toLong()
            // 当前时间小于休息的结束时间，表示在休息期间。
            // 这是精确到秒的值。
            val curTime = System.currentTimeMillis() / 1000
            // Example: start 1000, restTime 300, end 1300. At 1100 the remaining time is 200; at
            // 1300 or later it stays -1.
            val endTime = restTime + restStartTime
            if (restStartTime <= curTime && curTime < endTime) {
                remainingTime = (endTime - curTime).toInt()
                logD("【计算休息时长】休息结束时间 - 当前时间 = 剩余的休息时间 $remainingTime")
            }
            logD("【获取休息时长】time = %s", remainingTime)
        }
        return remainingTime
    }

    /**
     * Settings are in minutes and are converted to seconds, with 30 and 5 passed as fallbacks,
     * giving 1800 and 300.
     */
    fun initTimeConfig() {
        this.maxUseTimeStr = RestDataHelper.getUseTimeSetting()
        this.restDurationStr = RestDataHelper.getRestTimeSetting()
        BBHelper.isDebug()
        // 转化为秒。
        maxUseTime = parseIntOrDefault(30, this.maxUseTimeStr) * 60
        restTime = parseIntOrDefault(5, this.restDurationStr) * 60

        // 修改如下参数才会有效果：
        // debug.jalnoren.app.timer.use = 1
        // debug.jalnoren.app.timer.rest = 1
        // debug 包中从配置中获取计时时长参数，方便快速验证逻辑。
        if (BBHelper.isDebug()) {
            try {
                // Reads android.os.SystemProperties.get(key, default) by reflection. A property
                // value of "0" keeps the setting; any other value is taken as minutes.
                val forName: Method = Class.forName(Class::class.java.name).getDeclaredMethod("forName", String::class.java)
                //Class SystemProperties
                val spClass = forName.invoke(null, "android.os.SystemProperties") as Class<*>?
                if (spClass != null) {
                    // Get method get 方法
                    val get: Method = spClass.getDeclaredMethod("get", String::class.java, String::class.java)
                    // 设置私有方法访问权限
                    get.isAccessible = true
                    // 设置参数值
                    val newMaxUseTime = get.invoke(null, "debug.jalnoren.app.timer.use", "0") as String?
                    val newRestTime = get.invoke(null, "debug.jalnoren.app.timer.rest", "0") as String?
                    logD("【Debug】获取自定义使用时长 = %s，获取自定义休息时长 = %s (若时长为0，则不生效)", newMaxUseTime, newRestTime)
                    if ("0" != newMaxUseTime) {
                        // 最大使用时长计时秒数
                        maxUseTime = parseIntOrDefault(30, newMaxUseTime) * 60
                    }
                    // 设置防沉迷提醒参数
                    if ("0" != newRestTime) {
                        // 休息时长计时秒数
                        restTime = parseIntOrDefault(5, newRestTime) * 60
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike stopTimer, this records no exit time. It always stores "0", but it zeroes
     * currentUseTime only when a timer exists.
     */
    fun resetUseTime() {
        logD("重置使用时长并停止计时，最大使用时长 = %s, 当前使用时长 = %s", maxUseTime, currentUseTime)
        rxTimer?.let {
            it.dispose()
            rxTimer = null
            currentUseTime = 0
        }
        saveCurUseTime("0")
    }

    /**
     * Callers pass "0" or an Int's text, so toInt parses in the numeric branch.
     */
    fun saveCurUseTime(curUseTime: String) {
        if (RestDataHelper.kidsProject) {
            BusinessSpKeyRest.CurUseTime.set(curUseTime.toInt())
            return
        }
        BusinessSpKeyRest.CurUseTime.set(curUseTime)
    }

    /**
     * dispose is synchronized on this instance, the same monitor startTimer locks while swapping
     * the subscription.
     */
    class RxTimer {
        /**
         * startTimer sets this to the interval subscription, and dispose sets it back to null.
         */
        var disposable: Disposable? = null

        @Synchronized
        fun dispose() {
            disposable?.dispose()
            disposable = null
        }
    }

}
