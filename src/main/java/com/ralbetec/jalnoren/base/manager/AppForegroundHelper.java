/*
 * Tracks whether the app and the current process are in the foreground, combining its own activity
 * bookkeeping with the system's running-process list. addActivity stores the active process name
 * in shared preferences and goes through the IPC-annotated addActivityToMainProcess, which keeps a
 * single-entry activity list in the main process. removeActivity takes the name out of that list
 * and asks ForegroundStateManager to recheck background state. Once an activity has been recorded,
 * stateDirty switches the answers from cached process-importance queries to the tracked activity
 * flag and screen interactivity. Answers taken from the process list are cached in nullable
 * Boolean fields, and nothing here resets them.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;
import com.ralbetec.jalnoren.base.utils.ProcessHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助判断App是否处于前台
 */
public class AppForegroundHelper {
    public static final String CUR_PROCESS_KEY = "curActiveProcessName";
    public final static AppForegroundHelper INSTANCE = new AppForegroundHelper();
    /**
     * Holds at most one activity name, because addActivityToMainProcess clears the list before
     * each add.
     */
    public final ArrayList activities = new ArrayList();
    public String currentProcessName;
    public PowerManager powerManager;
    public Boolean processForegroundCache;
    public Boolean appForegroundCache;
    /**
     * Set once an activity has been recorded and never cleared here; from then on the foreground
     * checks rely on hasActiveActivities instead of the cached process list.
     */
    public boolean stateDirty = false;
    public boolean hasActiveActivities;
    /**
     * Latches to true: once the screen has been seen as interactive, later calls return true
     * without asking PowerManager again.
     */
    public boolean interactiveCache;

    private static String getCurActiveProcessName() {
        return CommonSpUtil.get().getString(CUR_PROCESS_KEY, "");
    }

    public static AppForegroundHelper getInstance() {
        return INSTANCE;
    }

    public static boolean isActiveProcess() {
        // True only when this process's name matches the process name that was last stored in
        // shared preferences.
        return TextUtils.equals(BBHelper.getProcessName(), getCurActiveProcessName());
    }

    public static void setCurActiveProcessName(String name) {
        CommonSpUtil.get().putString(CUR_PROCESS_KEY, name);
    }

    /**
     * 在当前进程调用
     */
    public void addActivity(String currentProcessName, String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        // The name is recorded here as well as in addActivityToMainProcess, which returns early
        // unless it runs in the main process.
        setCurActiveProcessName(currentProcessName);
        addActivityToMainProcess(currentProcessName, activityName);
        stateDirty = true;
    }

    @IPCAnnotation(instance = "getInstance")
    public void addActivityToMainProcess(String currentProcessName, String activityName) {
        try {
            // Outside the main process the method returns from inside the try, so it also skips
            // setting stateDirty; a caught exception, by contrast, still sets it.
            if (TextUtils.isEmpty(activityName) || !BBHelper.isMainProcess()) {
                return;
            }
            setCurActiveProcessName(currentProcessName);
            // A switch is detected only when a previous process was recorded and it differs; e.g.
            // moving from process A to process B removes A from ProcessHelper and adds B.
            boolean changedProcess = !TextUtils.isEmpty(this.currentProcessName)
                    && !TextUtils.equals(this.currentProcessName, currentProcessName);

            hasActiveActivities = true;
            if (changedProcess) {
                ProcessHelper.removeProcess(this.currentProcessName);
                ProcessHelper.addNewProcess(currentProcessName);
            }
            this.currentProcessName = currentProcessName;
            activities.clear();
            activities.add(activityName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stateDirty = true;
    }

    @IPCAnnotation(instance = "getInstance")
    public void removeActivity(String currentProcessName, String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        try {
            // Removing a name that is not the tracked one leaves the list unchanged, but
            // hasActiveActivities is still recomputed and the background check still runs.
            activities.remove(activityName);
            hasActiveActivities = !activities.isEmpty();
            ForegroundStateManager.getInstance().checkAppBackground();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isScreenInteractive() {
        if (interactiveCache) {
            return true;
        }

        // The PowerManager is looked up lazily and kept for later calls; if it is missing, the
        // screen counts as not interactive.
        if (powerManager == null) {
            powerManager = (PowerManager) BBHelper.getAppContext().getSystemService(Context.POWER_SERVICE);
        }

        interactiveCache = powerManager != null && powerManager.isInteractive();
        return interactiveCache;
    }

    /**
     * 判断App是否处于前台
     */
    @IPCAnnotation(instance = "getInstance")
    public boolean isAppOnForeground() {
        // Once tracking has started, having no active activity means background, whether or not
        // the agreement has been accepted.
        if (stateDirty && !hasActiveActivities) {
            return false;
        }
        // Until the privacy agreement is accepted, the app always reports foreground and the
        // process list is never queried.
        if (BBHelper.isAgreement()) {
            if (stateDirty) {
                return isScreenInteractive() && hasActiveActivities;
            }
            // The process-list answer is computed once and then cached; e.g. if the screen is off
            // on the first call, false is returned until stateDirty takes over.
            if (appForegroundCache == null) {
                boolean isOnForeground = false;
                if (isScreenInteractive()) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList =
                            ProcessHelper.getAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            isOnForeground = true;
                            LogUtil.e("AppOnForeground：" + appProcess.processName);
                            break;
                        }
                    }
                }

                appForegroundCache = isOnForeground;
            }
            return appForegroundCache;
        } else {
            return true;
        }
    }

    /**
     * 判断进程依然处于前台
     */
    public boolean isProcessOnForeground() {


        // The main process answers from its own importance in the process list until tracking
        // starts; other processes, and the main process after tracking starts, must be the last
        // active process and see the app as foreground.
        if (BBHelper.isMainProcess() && !stateDirty) {
            if (processForegroundCache == null) {
                String processName = BBHelper.getProcessName();
                boolean processOnForeground = false;
                List<ActivityManager.RunningAppProcessInfo> appProcesses = ProcessHelper.getAppProcesses();
                for (ActivityManager.RunningAppProcessInfo pid : appProcesses) {
                    // If this process is not found in the list, the cached answer is false.
                    if (TextUtils.equals(processName, pid.processName)) {
                        processOnForeground =
                                pid.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                        break;
                    }
                }
                processForegroundCache = processOnForeground;
            }
            return processForegroundCache;
        } else {
            //子进程判断应用是否在前台从app取值即可
            return isActiveProcess() && isAppOnForeground();
        }
    }
}
