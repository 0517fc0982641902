/*
 * Drives app startup through static steps (splash, optional UMP consent, main, done) and measures
 * time spent in the background. Each stage calls continueProcess: the splash opens main directly
 * or waits for consent, the UMP step opens main, and the main step marks init done, posts the
 * splash-end event and finishes the splash activity. onStop records when the whole app leaves the
 * foreground. After init, onStart posts APP_LAUNCH_EXIST in the main process if the app stayed
 * away for more than an hour, or a tenth of that in test mode. Outside the main process, hasInit()
 * is always true.
 */
package com.jalnoren.gamecore.manager;

import android.app.Activity;

import androidx.annotation.IntDef;

import com.jalnoren.plugins.pao.UmpPao;
import com.jalnoren.plugins.pao.WorldPao;
import com.jalnoren.utils.ActivityManager;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.base.BBHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class ProcessController {
    private static boolean hasInit;

    private static long appOnBackgroundStartTime;

    @IntDef({ProcessStep.Splash, ProcessStep.Ump, ProcessStep.Main, ProcessStep.Done})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessStep {
        //闪屏页
        int Splash = 0;
        //UMP合规弹窗
        int Ump = 1;
        int Main = 2;
        int Done = 10;
    }

    private static int mCurStep = ProcessStep.Splash;

    public static void continueProcess(@ProcessStep int step, final Activity activity) {
        switch (step) {
            case ProcessStep.Splash:
                // A repeated splash call is ignored only while the step is Main, so main is not
                // opened twice.
                if (mCurStep == ProcessStep.Main) {
                    return;
                }
                // If this returns false, main opens at once; if true, the flow waits at Ump until
                // continueProcess is called with the Ump step.
                if (!UmpPao.checkAndShowUmp(activity)) {
                    //直接跳转下一步
                    mCurStep = ProcessStep.Main;
                    toMain(activity);
                } else {
                    mCurStep = ProcessStep.Ump;
                }
                break;
            case ProcessStep.Ump:
                //跳转到Main
                mCurStep = ProcessStep.Main;
                toMain(activity);
                break;
            case ProcessStep.Main:
                // The splash-end event is posted only on the first arrival at Done.
                if (mCurStep != ProcessStep.Done) {
                    KidsRxBus.post(KidsEvent.APP_LAUNCH_SPLASH_END);
                }
                mCurStep = ProcessStep.Done;
                //主页面初始化完成
                hasInit = true;
                //关闭闪屏页
                Activity splashAct = ActivityManager.getDefault().getSplashAct();
                if (splashAct != null) {
                    KidsLogUtil.d(KidsLogTag.Ump, "延迟到进入首页关闭开屏Activity");
                    // The splash activity is finished only now, once main has initialised.
                    splashAct.finish();
                }
                break;
            default:
                break;
        }
    }

    public static void onStart() {
        if (!hasInit()) {
            return;
        }
        try {
            // Zero means no background start was recorded, so nothing is measured.
            if (appOnBackgroundStartTime != 0) {
                if (ActivityManager.getDefault().getCurAct() != null) {
                    String name = ActivityManager.getDefault().getCurAct().getClass().getName();
                    // Matches on the full class name; returning from the rest screen skips the
                    // check and resets the timer.
                    if (name.contains(".RestActivity")) {
                        LogUtil.error("ProcessController", "应用从后台回来:在休息界面，或者当前Activity为空");
                        appOnBackgroundStartTime = 0;
                        return;
                    }
                }
                LogUtil.error("ProcessController", "应用从后台回来:" + (System.currentTimeMillis() - appOnBackgroundStartTime));
                //说明应用在后台已经超过1个小时，这里展示一个Dialog
                long circle = TimeUnit.HOURS.toMillis(1);
                if (KidsAppUtil.isAppTestMode()) {
                    circle = circle / 10;
                }
                if ((System.currentTimeMillis() - appOnBackgroundStartTime) > circle) {
                    //仅主进程显示弹窗
                    if (BBHelper.isMainProcess()) {
                        //发送消息 展示一个Dialog
                        KidsRxBus.post(KidsEvent.APP_LAUNCH_EXIST);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset after every check, including after an exception, so one background period is
        // counted once.
        appOnBackgroundStartTime = 0;
    }

    public static void onStop() {
        if (!hasInit()) {
            return;
        }
        // onStop fires for each activity, so the time is recorded only when the app as a whole is
        // no longer in the foreground.
        if (!KidsAppUtil.isAppOnForeground()) {
            LogUtil.error("ProcessController", "应用切到后台");
            appOnBackgroundStartTime = System.currentTimeMillis();
        }
    }

    public static boolean hasDone() {
        return hasInit();
    }

    private static boolean hasInit() {
        // Processes other than the main one count as initialised from the start.
        return hasInit || !BBHelper.isMainProcess();
    }

    /**
     * Returns false and opens nothing when the activity is null.
     */
    public static boolean toMain(Activity activity) {
        if (activity == null) {
            return false;
        }
        WorldPao.toMain(activity);
        return true;
    }


}
