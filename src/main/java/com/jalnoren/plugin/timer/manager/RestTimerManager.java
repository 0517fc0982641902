/*
 * Enforces a use-time limit: a singleton counts seconds of qualifying use and, once the count
 * reaches a limit, records a rest start time and opens a rest page. Limits come from
 * RestTimeHelper in minutes and are converted to seconds; in test mode, system properties can
 * override them. start() reloads limits, restores the saved count from preferences, then either
 * enters rest or begins a one-second RxJava interval. stop() persists the count and the leave
 * time. Each tick increments the count under the manager's lock and re-checks the rest rule.
 */
package com.jalnoren.plugin.timer.manager;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.managers.RestTimeHelper;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.utils.ActivityPageUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyParent;
import com.ralbetec.jalnoren.base.BBHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * 休息时间管理类
 */
public class RestTimerManager {

    /**
     * Limits are stored in seconds, for example 30 minutes from RestTimeHelper becomes 1800.
     */
    private int maxUseTime;
    private int maxRestTime;
    /**
     * Seconds of counted use, persisted under SpKeyParent.CurUseTime by saveCurUseTime.
     */
    private int curUseTime;
    public int timerState = 0;
    /**
     * Null when no ticker has been created or after stop/resetUseTime; stop persists state only
     * when this is non-null.
     */
    private TickTimer tickTimer;

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, so
     * creation happens once without explicit locking.
     */
    static class InstanceHolder {
        private static final RestTimerManager INSTANCE = new RestTimerManager();
    }

    public static RestTimerManager getInstance() {
        return RestTimerManager.InstanceHolder.INSTANCE;
    }

    /**
     * Limits are reloaded first on every call, so an override lasts only until the next call, and
     * only while test mode is on; a property value of "10" gives 600 seconds.
     */
    public void applyTestModeOverrides() {
        loadTimeLimits();

        if (KidsAppUtil.isAppTestMode()) {
            try {
                //调用一次forName方法
                Class<?> ownerClass = Class.class.forName(Class.class.getName());

                //获得forName方法 ，这里传入的string的意思是 需要用的哪个类
                Method forName = ownerClass.getDeclaredMethod("forName", String.class);

                //传入参数  这里的意思是forname（"xxxx")
                Class<?> cls = (Class<?>) forName.invoke(null, "android.os.SystemProperties");

                if (cls != null) {
                    //获得get方法
                    Method getMethod = cls.getDeclaredMethod("get", String.class, String.class);
                    getMethod.setAccessible(true);

                    // The default "0" is returned when the property is unset, which the checks
                    // below treat as no override.
                    String useTime = (String) getMethod.invoke(null, "debug.jalnoren.app.timer.use", "0");
                    String restTime = (String) getMethod.invoke(null,
                            "debug.jalnoren.app.timer.rest",
                            "0");

                    KidsLogUtil.d(KidsLogTag.User_Timer, "【Debug】获取自定义使用时长 = %s，获取自定义休息时长 = %s (若时长为0，则不生效)", useTime, restTime);
                    if (!"0".equals(useTime)) {
                        maxUseTime = IntegerUtil.str2Int(useTime, 30) * 60;
                    }
                    if (!"0".equals(restTime)) {
                        maxRestTime = IntegerUtil.str2Int(restTime, 5) * 60;
                    }
                }
            } catch (Exception e) {
                // Any reflection failure leaves the limits as loadTimeLimits set them.
                KidsLogUtil.printStackTrace(e);
            }
        }
    }

    public void fillUseTimeToMax() {
        curUseTime = maxUseTime;
    }

    /**
     * Order matters: limits must be loaded before restoreUseTime, which compares against
     * maxRestTime, and before tryEnterRest, which compares against maxUseTime.
     */
    public synchronized void start() {
        if (isUseTimerDisabled()) {
            KidsLogUtil.e(KidsLogTag.User_Timer, "启动计时失败：检查到家长中心的计时功能关闭");
            stop();
            return;
        }

        // 检查testMode是否生效
        applyTestModeOverrides();

        // 重置进度
        restoreUseTime();

        // 是否需要休息，进入休息页
        if (tryEnterRest()) {
            KidsLogUtil.e(KidsLogTag.User_Timer, "启动计时失败：当前时间为休息时间，需要进入休息页，不继续计时");
            return;
        }

        KidsLogUtil.i(KidsLogTag.User_Timer, "开始计时，最大使用时长 = %s, 当前使用时长 = %s", maxUseTime, curUseTime);
        // The ticker is reused; startTicking disposes any earlier subscription, so a repeated
        // start does not double-count.
        if (tickTimer == null) {
            tickTimer = new TickTimer();
        }
        tickTimer.startTicking();
    }


    public boolean isInRestPeriod() {
        int rest = getRemainingRestTime();
        // getRemainingRestTime returns -1 outside the rest window and a positive value inside it.
        return rest >= 0;
    }

    //停止计时并保存使用时长
    public synchronized void stop() {
        KidsLogUtil.i(KidsLogTag.User_Timer, "停止计时，最大使用时长 = %s, 当前使用时长 = %s", maxUseTime, curUseTime);
        if (tickTimer != null) {
            tickTimer.cancelTicking();
            tickTimer = null;
            // Writing the leave time lets the next start decide, in clearIfRestExpired, whether
            // enough time passed to clear the count.
            saveCurUseTime(curUseTime);
            saveOutTime();
        }
    }

    //判断是不是需要进入休息
    private boolean isUseTimeReached() {
        // With max 1800 and a count of 1800 the limit is reached; a max of 0 is reached
        // immediately.
        return curUseTime - maxUseTime >= 0;
    }

    /**
     * The ongoing-rest check comes first, so reopening during rest keeps the stored rest start and
     * only a newly reached limit writes a new one.
     */
    private boolean tryEnterRest() {
        if (isInRestPeriod()) {
            KidsLogUtil.d(KidsLogTag.User_Timer, "当前处于休息期间，打开休息页");
            enterRestPage();
            return true;
        }

        if (isUseTimeReached()) {
            KidsLogUtil.d(KidsLogTag.User_Timer, "当前是睡觉时间或使用时长满足条件，进入休息页");
            RestPao.firstToRest();
            saveRestStart();
            enterRestPage();
            return true;
        }

        return false;
    }

    //重置使用时间
    public synchronized void resetUseTime() {
        KidsLogUtil.d(KidsLogTag.User_Timer, "重置使用时长并停止计时，最大使用时长 = %s, 当前使用时长 = %s", maxUseTime, curUseTime);
        if (tickTimer != null) {
            tickTimer.cancelTicking();
            tickTimer = null;
            curUseTime = 0;
        }

        saveCurUseTime(0);
    }

    private void saveCurUseTime(int useTime) {
        this.curUseTime = useTime;
        KidsSpUtil.set(SpKeyParent.CurUseTime, useTime);
    }

    private void loadTimeLimits() {
        maxUseTime = RestTimeHelper.getDailyUseTime() * 60;
        maxRestTime = RestTimeHelper.getDailyRestTime() * 60;
    }

    private void restoreUseTime() {
        int lastUseTimeStr = (int) KidsSpUtil.get(SpKeyParent.CurUseTime);
        KidsLogUtil.d(KidsLogTag.User_Timer, "【更新计时】lastUseTimeStr = %s, restTimeStr = %s", lastUseTimeStr, maxRestTime);
        // A stored 0 means no saved progress, so the in-memory count is left as it is.
        if (lastUseTimeStr != 0) {
            if (clearIfRestExpired()) {
                return;
            }
            curUseTime = lastUseTimeStr;
            KidsLogUtil.d(KidsLogTag.User_Timer, "【更新计时】继续游戏时长 %s", curUseTime);
        }
    }

    private boolean clearIfRestExpired() {
        // Epoch seconds, the same unit that saveOutTime and saveRestStart write.
        long curOutTime = System.currentTimeMillis() / 1000;
        long outTime = (long) KidsSpUtil.get(SpKeyParent.OutRestTime);

        if (isOutRestExpired(outTime, curOutTime, maxRestTime)) {
            KidsLogUtil.d(KidsLogTag.User_Timer, "【更新计时】清空游戏使用时长, cur = %s, out = %s, rest = %s", curOutTime, outTime, maxRestTime);
            saveCurUseTime(0);
            return true;
        }

        return false;
    }

    private void saveOutTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        KidsSpUtil.set(SpKeyParent.OutRestTime, currentTime);
    }

    private void saveRestStart() {
        long currentTime = System.currentTimeMillis() / 1000;
        KidsLogUtil.i(KidsLogTag.User_Timer, "【保存开始休息时长】restStart = %s", currentTime);
        KidsSpUtil.set(SpKeyParent.RestStartTime, currentTime);
    }

    private int getRemainingRestTime() {
        // With restStart 1000 and maxRestTime 300: at 1100 this returns 200, at 1300 it returns
        // -1, and at 900 (clock set back) it also returns -1.
        long restStart = (long) KidsSpUtil.get(SpKeyParent.RestStartTime);
        if (restStart != 0) {
            long curTime = System.currentTimeMillis() / 1000;
            long restEndTime = restStart + maxRestTime;
            if (curTime >= restStart && curTime < restEndTime) {
                long time = restEndTime - curTime;
                KidsLogUtil.d(KidsLogTag.User_Timer, "【计算休息时长】休息结束时间 - 当前时间 = 剩余的休息时间(%s)", time);
                return (int) time;
            }
        }
        return -1;
    }

    private void enterRestPage() {
        KidsLogUtil.i(KidsLogTag.User_Timer, "【进入休息页】停止休息计时器，重置使用时间为0");
        // Zeroing before stop makes stop persist 0 rather than the count that triggered rest,
        // provided a ticker was running.
        curUseTime = 0;
        stop();

        // The ticker is already stopped here; when rest was just triggered, the saved rest start
        // makes the next start reopen the page via isInRestPeriod.
        if (!RestPao.showRest()) {
            KidsLogUtil.i(KidsLogTag.User_Timer, "【进入休息页】失败了，等待下次触发");
        }
    }

    // 获取剩余的休息时长
    public int queryRemainingRestTime() {
        // Limits are reloaded because the remaining time depends on maxRestTime.
        applyTestModeOverrides();

        int time = getRemainingRestTime();
        KidsLogUtil.i(KidsLogTag.User_Timer, "【获取剩余休息时间】time = %s", time);
        if (time >= 0) {
            return time;
        }
        return -1;
    }

    public void reset() {
        curUseTime = 0;
        saveCurUseTime(0);
    }

    /**
     * Example: leaving at 1000 with a rest of 300, returning at 1301 gives 301 > 300, so the count
     * is cleared; returning at 1300 keeps it.
     */
    private boolean isOutRestExpired(long outTime, long currentTime, int restTime) {
        // 当前时间早于离开时间，或离开时长已超过休息时长
        return currentTime < outTime || (currentTime - outTime) > restTime;
    }

    private boolean isUseTimerDisabled() {
        return !RestTimeHelper.getUserTimerEnable();
    }

    private class TickTimer {

        Disposable subscription;

        synchronized void startTicking() {
            // Disposing first prevents two intervals from feeding onTick at once.
            cancelTicking();
            subscription = Observable
                    .interval(1L, TimeUnit.SECONDS)
                    .observeOn(Schedulers.single())
                    .subscribe(this::onTick);
        }

        synchronized void cancelTicking() {
            if (subscription != null)
                subscription.dispose();
        }


        /**
         * The three early exits dispose only the subscription and leave tickTimer set, so a later
         * stop() still persists the count and leave time.
         */
        private void onTick(Long tick) throws Exception {
            if (RestPao.restIsActive()) {
                KidsLogUtil.e(KidsLogTag.User_Timer, "休息页处于活跃状态，但是定时器还在计时，停止定时");
                cancelTicking();
                return;
            }

            if (isUseTimerDisabled()) {
                KidsLogUtil.e(KidsLogTag.User_Timer, "家长中心-使用时间开关关闭，停止定时");
                cancelTicking();
                return;
            }

            if (!KidsAppUtil.isAppOnForeground()) {
                KidsLogUtil.e(KidsLogTag.User_Timer, "应用处于后台，停止定时");
                cancelTicking();
                return;
            }

            // A tick adds a second only while one of these in-use conditions holds; otherwise it
            // passes without counting.
            if (ActivityPageUtil.isUseTimeAct()
                    || BBHelper.isGameProcess()
                    || AppGlobal.getInt("GLOBAL_GAME_STATE") > 0
            ) {
                // Locks the outer manager, the same monitor that start, stop and resetUseTime use,
                // so the increment and the rest check cannot interleave with them; stop() reached
                // from here re-enters the lock it already holds.
                synchronized (RestTimerManager.this) {
                    curUseTime++;
                    // The progress log is written once every 15 counted seconds.
                    if (curUseTime % 15 == 0) {
                        KidsLogUtil.i(KidsLogTag.User_Timer, "计时中，当前使用时间为 curUseTime = %s, 设置使用的时长为 useTime = %s", curUseTime, maxUseTime);
                    }

                    //检测是否需要进入休息
                    tryEnterRest();
                }
            }
        }
    }
}
