/*
 * Tracks whether this process has visible activities by counting activity start and stop callbacks
 * that `init` registers. On the changes to one and to zero it posts work to a background handler.
 * That work records the foreground flag, tells an optional `KidsProcessStatus` listener on the
 * main thread, and starts or cancels a delayed process exit whose behaviour an optional
 * `GetDevelopConfig` steers. The class also caches the package name and version info lazily, holds
 * environment flags that callers set, and offers relaunch and first-start preference helpers.
 * `init` must run before the activity count, the flag or the start time mean anything.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.download.DownloadManager2;
import com.jalnoren.download.helper.PackageDownForegroundService;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.util.ServiceUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.List;

public class KidsAppUtil {

    private static String packageName;
    private static String versionName;
    private static int versionCode;
    /**
     * Number of started activities not yet stopped in this process; it drives both the foreground
     * transitions and `currentProcessForeground`.
     */
    private static int processActivityCount = 0;
    /**
     * Written only inside tasks posted to the sub handler, so it can lag the activity count for a
     * moment.
     */
    private static boolean isAppOnForeground;
    /**
     * Zero until init runs, so before that getAppStartDuration returns the whole epoch time in
     * milliseconds.
     */
    private static long startAppTime;


    /**
     * True only when at least one activity of this process is started and this process is the main
     * process.
     */
    public static boolean isMainOnForeground() {
        return processActivityCount > 0 && BBHelper.isMainProcess();
    }

    /**
     * The first call asks the module context and keeps the result for the rest of the process.
     */
    public static String getAppPackageName() {
        if (packageName == null) {
            packageName = BBModuleManager.getContext().getPackageName();
        }
        return packageName;
    }

    /**
     * Zero means "not loaded", so if the lookup failed every call retries initAppVersion.
     */
    public static int getAppVersionCode() {
        if (versionCode == 0) {
            initAppVersion();
        }
        return versionCode;
    }

    /**
     * Null means "not loaded", so a failed lookup is retried on each call.
     */
    public static String getAppVersionName() {
        if (versionName == null) {
            initAppVersion();
        }
        return versionName;
    }

    /**
     * Call once with the application; each registration adds its own callbacks, so a second call
     * would count every start twice.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Only the step from 0 to 1 is a transition: if A starts (1) and B starts (2)
                // before A stops (1), nothing is posted.
                processActivityCount++;
                //当前进程，切换到前台
                if (processActivityCount == 1) {
                    // Posting to the same handler as the background branch keeps flag writes and
                    // timer changes in order.
                    KidsThreadUtil.getSubHandler().post(() -> {
                        KidsLogUtil.d(KidsLogTag.App_State, "【前后台】切换-前台");
                        isAppOnForeground = true;
                        // Cancels a pending exit, so returning within the delay keeps the process
                        // alive.
                        KidsThreadUtil.getSubHandler().removeCallbacks(delayExitApp);
                        if (kidsProcessStatus != null) {
                            KidsThreadUtil.executeMain(kidsProcessStatus::onProcessForeground);
                        }
                    });
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {


            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {


            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                processActivityCount--;
                //当前进程，切换到后台。
                if (processActivityCount <= 0) {
                    // Clamping stops the count going negative, for example when stops arrive for
                    // activities started before init registered the callbacks.
                    processActivityCount = 0;
                    KidsThreadUtil.getSubHandler().post(() -> {
                        // A zero count only says this process has nothing visible, so the system
                        // is asked whether anything is really in the foreground.
                        isAppOnForeground = isAppOnForegroundReal();
                        KidsLogUtil.e(KidsLogTag.App_State, "【前后台】isAppOnForeground = %s", isAppOnForeground);
                        if (!isAppOnForeground) {
                            KidsLogUtil.d(KidsLogTag.App_State, "【前后台】切换-后台");
                            // Delay in minutes, 60 when no config is set; the default gives 60 *
                            // 60 * 1000 = 3,600,000 ms.
                            long delayTime = getDevelopConfig != null ? getDevelopConfig.getLiveBackgroundTime() : 60;
                            // Removing first keeps at most one exit pending.
                            KidsThreadUtil.getSubHandler().removeCallbacks(delayExitApp);
                            KidsThreadUtil.getSubHandler().postDelayed(delayExitApp, delayTime * 60 * 1000);
                            KidsLogUtil.d(KidsLogTag.App_State, "【前后台】delayExitApp %s分钟 倒计时准备退出。。。。。。", delayTime);
                        }
                        // The listener hears every drop to zero, even when the system check still
                        // reports foreground.
                        if (kidsProcessStatus != null) {
                            KidsThreadUtil.executeMain(kidsProcessStatus::onProcessBackground);
                        }
                    });
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
        startAppTime = System.currentTimeMillis();

    }

    /**
     * Preference key for the first-start flag in the "WorldPrefsFile" store.
     */
    private static final String SP_APP_FIRST_START = "global.user_first_start_app";//用户是否第一次启动App


    public static boolean isDomainDebug() {
        return isDomainDebug;
    }

    /**
     * These environment flags all default to false, and nothing in this class reads them except
     * their getters.
     */
    private static boolean isDomainDebug = false;
    private static boolean isDomainPreview = false;

    public static void setDomainPreview(boolean isDomainPreview) {
        KidsAppUtil.isDomainPreview = isDomainPreview;
    }

    public static void setDomainDebug(boolean domainDebug) {
        isDomainDebug = domainDebug;
    }

    public static boolean isDomainPreview() {
        return isDomainPreview;
    }

    private static boolean isDomainStaging = false;

    public static boolean isDomainStaging() {
        return isDomainStaging;
    }

    public static boolean isAppTestMode() {
        return isAppTestMode;
    }

    private static boolean isAppTestMode = false;

    /**
     * Milliseconds since init recorded startAppTime.
     */
    public static long getAppStartDuration() {
        return System.currentTimeMillis() - startAppTime;
    }

    public static long getAppStartTime() {
        return startAppTime;
    }

    /**
     * 初始化App版本信息
     */
    private static void initAppVersion() {
        // Reads the PackageInfo of this package; on any exception the fields keep 0 and null, so
        // the getters try again later.
        try {
            PackageInfo packageInfo = BBModuleManager.getContext()
                    .getPackageManager().getPackageInfo(BBModuleManager.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
    }

    /**
     * 判断一个App，是否在前台
     */
    public static boolean isAppOnForegroundReal() {
        // Returns true only when the screen is interactive and some entry in the running-process
        // list has IMPORTANCE_FOREGROUND; it does not check the process name.
        try {
            Context context = BBHelper.getAppContext();
            android.app.ActivityManager activityManager = (android.app.ActivityManager) (context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
            if (activityManager == null) {
                return false;
            }
            List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return false;
            }
            // A screen that is off counts as background even when an activity is still shown.
            if (!powerManager.isInteractive()) {
                return false;
            }
            for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Throwable ex) {
            // Any Throwable ends in the false return below.
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * Same checks as isAppOnForegroundReal, but only the entry whose name equals this process's
     * name can match, and there is no catch, so exceptions reach the caller.
     */
    private static boolean isProcessOnForegroundReal() {
        Context context = BBHelper.getAppContext();
        android.app.ActivityManager activityManager = (android.app.ActivityManager) (context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
        if (activityManager == null) {
            return false;
        }
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        }
        if (!powerManager.isInteractive()) {
            return false;
        }
        final String currProName = BBHelper.getProcessName();
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(currProName) && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * 重启App
     */
    public static void relaunchApp() {
        // Unqualified ActivityManager is the class from this package; the Android one is always
        // written fully qualified in this file.
        Activity activity = ActivityManager.getDefault().getCurAct();
        // With no current activity nothing is scheduled, and the process still exits below.
        if (activity != null) {
            Intent intent = activity.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            // The "REBOOT" extra lets the launched activity tell a relaunch from a normal start.
            intent.putExtra("REBOOT", "reboot");
            int flags;
            // FLAG_IMMUTABLE is added only from API level 30 (R) upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flags = PendingIntent.FLAG_ONE_SHOT;
            }
            PendingIntent mPendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0,
                    intent, flags);
            AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // The RTC alarm fires one second later, after System.exit has ended this process, so
            // the launch intent starts a new one.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent);
        }
        // Runs in every case, whether or not a restart was scheduled.
        System.exit(0);
    }

    /**
     * 设置用户首次启动App
     *
     * @param isFirstStartApp true-是，false-不是
     */
    public static void setUserFirstStartApp(boolean isFirstStartApp) {
        KidsLogUtil.d(KidsLogTag.Home, "【启动】用户首次启动App？isFirstStartApp=%s", isFirstStartApp);
        // Stored in the "WorldPrefsFile" store under SP_APP_FIRST_START.
        AvatarStore.getInstance("WorldPrefsFile").putBoolean(SP_APP_FIRST_START, isFirstStartApp);
    }

    /**
     * When null, defaults apply: a 60-minute delay, no automatic exit for the main process, and no
     * finishAllActivity for the game process.
     */
    private static GetDevelopConfig getDevelopConfig = null;
    /**
     * Its callbacks run on the main thread through executeMain.
     */
    private static KidsProcessStatus kidsProcessStatus;

    public static void setAppTestMode(boolean appTestMode) {
        isAppTestMode = appTestMode;
    }

    public static void setDomainStaging(boolean domainStaging) {
        isDomainStaging = domainStaging;
    }

    public static void setGetDevelopConfig(GetDevelopConfig getDevelopConfig) {
        KidsAppUtil.getDevelopConfig = getDevelopConfig;
    }

    public static void setKidsProcessStatus(KidsProcessStatus kidsProcessStatus) {
        KidsAppUtil.kidsProcessStatus = kidsProcessStatus;
    }

    //当前进程，定时退出。
    private static final Runnable delayExitApp = () -> {
        // Runs on the sub handler once the delay from the background branch has passed.
        KidsLogUtil.d(KidsLogTag.App_State, "【前后台】延时时间到了，开始执行退出进程");

        // Rechecks the flag, since the foreground branch may have set it after this task became
        // due.
        if (isAppOnForeground()) {
            KidsLogUtil.d(KidsLogTag.App_State, "【前后台】App处在前台不退出进程!!!！");
            return;
        }
        // The game process exits whatever isMainProcessAutoExit says; only finishing activities
        // first depends on the config.
        if (BBHelper.isGameProcess()) {
            KidsLogUtil.d(KidsLogTag.App_State, "【前后台】游戏进程直接退出!!");
            if (getDevelopConfig != null && getDevelopConfig.gameFinishAllActivity()) {
                KidsLogUtil.d(KidsLogTag.App_State, "【前后台】游戏进程finishAllActivity!!");
                ActivityManager.getDefault().finishAllActivity();
            }
            System.exit(0);
        } else {
            boolean isAutoFinishMainProcess = getDevelopConfig != null && getDevelopConfig.isMainProcessAutoExit();
            if (isAutoFinishMainProcess) {
                // The main process exits only if no package download task is active and the
                // foreground download service is not running; otherwise it stays up, and no new
                // timer starts until the next drop to zero.
                if (DownloadManager2.getPackageInstance().getActiveTaskCount() <= 0 &&
                        !ServiceUtils.isServiceRunning(PackageDownForegroundService.class)) {
                    KidsLogUtil.d(KidsLogTag.App_State, "【前后台】主进程在后台退出!!");
                    ActivityManager.getDefault().finishAllActivity();
                    System.exit(0);
                } else {
                    KidsLogUtil.d(KidsLogTag.App_State, "【前后台】当前有下载服务的不退出主进程!!!");
                }
            } else {
                KidsLogUtil.d(KidsLogTag.App_State, "【前后台】主进程配置为后台不需要退出进程!!!");
            }
        }
    };

    /**
     * 应用是否第一次启动
     */
    public static boolean isUserFirstStartApp() {
        // False when the flag was never written.
        return AvatarStore.getInstance("WorldPrefsFile").getBoolean(SP_APP_FIRST_START, false);
    }


    /**
     * 当前进程是否处在前台
     *
     * @return isAppOnForeground
     */
    public static boolean isAppOnForeground() {
        // Returns the cached flag set on the sub handler, not a fresh system query.
        return isAppOnForeground;
    }

    /**
     * 判断一个进程是否在Launcher的前台
     *
     * @return 当前进程是否在前台
     */
    public static boolean isProcessOnForeground() {
        // Queries the system on every call, and any exception from it propagates.
        return isProcessOnForegroundReal();
    }

    /**
     * Answers at once from the activity count, unlike isAppOnForeground, which waits for the
     * posted task.
     */
    public static boolean currentProcessForeground() {
        return processActivityCount > 0;
    }


    /**
     * Callbacks arrive on the main thread: foreground when the count goes from 0 to 1, background
     * on every drop to 0.
     */
    public interface KidsProcessStatus {

        void onProcessForeground();//后台程序切换到前台

        void onProcessBackground();//前台程序切换到后台
    }

    public interface GetDevelopConfig {

        boolean isMainProcessAutoExit();

        boolean gameFinishAllActivity();

        /**
         * Minutes; the background branch multiplies it by 60,000 to get milliseconds.
         */
        int getLiveBackgroundTime();
    }
}
