/*
 * Receives broadcasts and runs a repeating single-device login check for the current user. Each
 * check first requires the preference switch to be on and a user to be logged in. It then
 * throttles itself with a last-check timestamp kept in preferences, posts to the LoginOnlyDevice
 * endpoint and clears the user if the server answers "Login". Repeat runs go through a
 * single-thread scheduler and a task handle held in static fields, so every receiver instance
 * shares one schedule. stopTask and scheduleNextTask take the same class lock while they change
 * these fields.
 */
package com.ralbetec.android.account.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.BBAccountCenterImpl;
import com.ralbetec.android.account.personalcenter.mvp.model.LoginModel;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.Transformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.HashCombiner;

/**
 * 本地检测是否单设备
 */
public class CheckOnlyDeviceReceiver extends

        BroadcastReceiver {


    /**
     * Set true once a check has actually been sent in this process; until then, alarm-triggered
     * broadcasts stop the schedule instead of checking.
     */
    public static boolean hasStarted;
    /**
     * Overwritten by every broadcast; scheduled runs reuse the value from the broadcast that
     * created this instance's schedule.
     */
    public boolean fromAlarm = true;

    /**
     * Created on demand by scheduleNextTask and nulled by stopTask, because a shut-down executor
     * cannot be reused.
     */
    public static volatile ScheduledExecutorService scheduler;

    /**
     * At most one periodic job is kept; scheduling a new one cancels the old one first.
     */
    public static ScheduledFuture scheduledTask;


    @Override
    public final void onReceive(Context context, Intent intent) {
        L.d("CheckOnlyReceiver", "onReceive:" + this);
        // An intent without the extra reads as false and takes the non-alarm path.
        fromAlarm = intent.getBooleanExtra("fromAlarm", false);
        //启动onlyDevice检测
        performCheck();
    }

    //是否运行中
    public boolean isRunning = false;

    /**
     * 停止任务
     */
    public static synchronized void stopTask() {
        L.d("CheckOnlyReceiver", "stopTask");
        if (scheduledTask != null &&
                !scheduledTask.isCancelled()) {
            // Passing true may interrupt a check that is running on the scheduler thread,
            // including when stopTask is called from within that check.
            scheduledTask.cancel(true);
            scheduledTask =
                    null;
        }
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
            scheduler = null;
        }

    }

    public final void performCheck() {

        // The preference switch is only read when the account center has an implementation.
        boolean checkOnlyDevice = BBAccountCenter.getInstance().impl != null && SpUtil.getInstance("")
                .getBoolean("spf_personal_check_only_device", false);


        if (!checkOnlyDevice ||
                (BBAccountCenter.getInstance().impl == null || BBAccountCenter.getInstance().impl.userBean == null)) {
            L.d("CheckOnlyReceiver", "没登录，不启动定时任务");
            stopTask();
            return;
        }

        // isRunning belongs to this instance and is cleared only in onError or onComplete, so a
        // request that never terminates blocks later checks on this instance.
        if (isRunning) {
            L.d("CheckOnlyReceiver", "正在执行中，跳过本次任务...");
            return;
        }


        L.d("CheckOnlyReceiver", "正在执行中，sHasStarted..." + hasStarted + ", fromAlarm=" + fromAlarm);
        long lastCheckTime = SpUtil.getInstance("").getLong("spf_personal_last_check_time", -1);
        boolean needStartTask = false;
        // -1 means no check has been recorded. With an interval of 60000 ms, an elapsed time of
        // 30000 skips, 59500 is due because it is within 1000 ms of the interval, and 61000 is
        // due.
        if (lastCheckTime > -1) {
            long interval = System.currentTimeMillis() - lastCheckTime;
            L.d("CheckOnlyReceiver", "interval = " + interval + ", diff=" + (BBAccountCenter.getInstance().getPersonalCheckInterval() - interval));
            // A negative elapsed time means the clock went backwards, and it counts as due.
            if (interval < 0) {
                //可能是因为调整系统时间造成，所以默认检测通过
                L.d("CheckOnlyReceiver", "interval <0 ,可能是因为调整系统时间造成，所以默认检测通过");
                needStartTask = true;
            } else if (interval <= BBAccountCenter.getInstance().getPersonalCheckInterval() && Math.abs(BBAccountCenter.getInstance().getPersonalCheckInterval() - interval) >= 1000) {
                //不够时间，跳过
                needStartTask = false;

            } else {
                //时间到达，执行本次任务
                needStartTask = true;

            }

        } else {

            needStartTask = true;

        }

        //外部设置关掉了单设备检测开关
        if (BBAccountCenter.getInstance().impl == null || !SpUtil.getInstance("")
                .getBoolean("spf_personal_check_only_device", false) ||
                (BBAccountCenter.getInstance().impl == null || BBAccountCenter.getInstance().impl.userBean == null)) {
            needStartTask = false;
        }


        if (needStartTask) {
            //条件满足检测通过，可启动新任务

            //由闹钟触发但本进程尚未启动过检测时，停止任务
            if (fromAlarm && !hasStarted) {
                // An alarm broadcast that arrives before any check has run in this process stops
                // the whole schedule.
                L.d("CheckOnlyReceiver", "条件不满足 stopCheckTask");
                stopTask();

                return;
            }
            L.d("CheckOnlyReceiver", "时间检测通过，启动本次任务...");
            // Set before the request is sent so that overlapping calls on this instance skip it.
            isRunning = true;
            // The timestamp is saved when the request is sent, not when the response arrives, so a
            // failed request still throttles the next check.
            hasStarted = true;
            //记住检测时间
            SpUtil.getInstance("").putLong(System.currentTimeMillis(), "spf_personal_last_check_time");


            LoginModel loginModel = new LoginModel();
            String url = HashCombiner.appendToString(new StringBuilder(), "OAuthApi/LoginOnlyDevice");
            // The response is handled asynchronously, and the next run is scheduled without
            // waiting for it.
            loginModel.loginService.postWithoutBody(url).compose(Transformer.switchSchedulers())
                    .subscribe(new Observer<BaseResponse<Object>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse<Object> result) {
                            // Any other code leaves the user logged in and the schedule running.
                            if ("Login".equals(result.getCode())) {
                                BBAccountCenter.getInstance().saveLoginUser(null);    // 本地登录检测被踢，清除本地用户信息
                                BBAccountCenterImpl accountCenterImpl = BBAccountCenter
                                        .getInstance().impl;
                                stopTask();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            isRunning = false;
                        }

                        @Override
                        public void onComplete() {
                            isRunning = false;
                        }
                    });

            scheduleNextTask();
        } else {
            // A skipped alarm run keeps the existing schedule, while any other skip restarts it,
            // moving the next run a full interval out.
            if (fromAlarm) {
                L.d("CheckOnlyReceiver", "时间检测未通过，跳过本次任务...");
            } else {
                L.d("CheckOnlyReceiver", "时间检测未通过，跳过本次任务，刷新闹钟时间");
                scheduleNextTask();
            }

        }
    }


    /**
     * Runs under the same class lock as stopTask. The first run and each later one wait one
     * interval after the previous run ends, and they call performCheck on this instance.
     * scheduleWithFixedDelay throws IllegalArgumentException if the interval is zero or negative.
     */
    public final void scheduleNextTask() {
        synchronized (CheckOnlyDeviceReceiver.class) {
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        if (scheduledTask != null &&
                !scheduledTask.isCancelled()) {
            scheduledTask.cancel(true);
            scheduledTask =
                    null;
        }
        L.d("CheckOnlyReceiver", "预定" + BBAccountCenter.getInstance().getPersonalCheckInterval() + "毫秒后启动下次任务");
        //按检测间隔周期性执行检测任务
        scheduledTask = scheduler.scheduleWithFixedDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        L.d("CheckOnlyReceiver", "定时到,开始下次任务");
                        performCheck();
                    }
                }, BBAccountCenter.getInstance().getPersonalCheckInterval(), BBAccountCenter.getInstance().getPersonalCheckInterval(), TimeUnit.MILLISECONDS);
        }
    }
}
