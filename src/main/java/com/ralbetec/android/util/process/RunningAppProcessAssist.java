/*
 * Tracks which activities are alive in each process of the app, keyed by process name, so that the
 * main process can tell whether any part of the app is in the foreground. In the main process, the
 * add, remove and query calls run the OnMain methods directly; other processes call methods marked
 * @IPCAnnotation, whose bodies run those same OnMain methods. While no activity has been recorded,
 * the foreground answer falls back to the system list of running app processes and is cached. That
 * fallback reads the Application stored by init, so init has to run first. A separate cached flag
 * answers for one named process until resetCurrentProcessForeground clears it.
 */
package com.ralbetec.android.util.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.process.access.RunningAppProcessAccess;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class RunningAppProcessAssist {
    private static final String TAG = RunningAppProcessAssist.class.getSimpleName();
    /**
     * Stored by init and used only by the system-list fallback in isAppForegroundOnMain.
     */
    private static Application mApplication = null;
    /**
     * Cached answer of getCurrentProcessForeground; null means not yet computed, and only
     * resetCurrentProcessForeground sets it back to null.
     */
    private static Boolean isInitForegroundOfCurrentProcess = null;
    /**
     * Cached answer of the system-list fallback; it is cleared whenever a check finds the activity
     * map non-empty.
     */
    private static Boolean isInitForegroundOfApp = null;
    /**
     * Maps a process name to the identity strings of activities that were added and not yet
     * removed; copy-on-write lists let foreground checks iterate while another thread adds or
     * removes.
     */
    private static final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> appActivitiesMap = new ConcurrentHashMap<>();


    public static void init(Application application) {
        mApplication = application;
    }

    public static boolean isAppForeground() {
        //判断当前是否主进程，如是，则不走进程间通信逻辑
        if (ProcessUtils.isMainProcess()) {
            return isAppForegroundOnMain();
        } else {
            return isAppForegroundByIPC();
        }
    }

    @IPCAnnotation
    public static boolean isAppForegroundByIPC() {
        return isAppForegroundOnMain();
    }

    /**
     * With an empty map, the result is the cached flag or a scan for a process whose name starts
     * with the package name and whose importance is IMPORTANCE_FOREGROUND: for package "com.x", a
     * foreground "com.x:push" gives true. Otherwise the result is true when any process list holds
     * at least one activity.
     */
    public static boolean isAppForegroundOnMain() {
        if (appActivitiesMap.isEmpty()) {
            if (isInitForegroundOfApp != null) {
                return isInitForegroundOfApp;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = getAppProcessesImpl(mApplication);
            // A null list returns false without caching, so the next call queries again.
            if (appProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.startsWith(mApplication.getPackageName())
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInitForegroundOfApp = true;
                    return true;
                }
            }
            isInitForegroundOfApp = false;
            return false;
        }
        // No code here removes a map key, so once any activity has been added this branch answers
        // every later call, and the map can hold only empty lists, which gives false.
        isInitForegroundOfApp = null;
        Collection<CopyOnWriteArrayList<String>> activitiesList = appActivitiesMap.values();
        for (CopyOnWriteArrayList<String> activities : activitiesList) {
            if (activities != null && !activities.isEmpty()) {
                return true;
            }
        }
        return false;

    }

    /**
     * The activity's identity string is paired with the name of the process it lives in, so each
     * process keeps a separate list in the main process's map.
     */
    public static void addActivity(Activity activity) {
        String activityName = assembleActivityName(activity);
        String processName = ProcessUtils.getCurrentProcessName();
        if (ProcessUtils.isMainProcess()) {
            addActivityOnMain(processName, activityName);
        } else {
            addActivityByIPC(processName, activityName);
        }
    }

    public static void removeActivity(Activity activity) {
        String activityName = assembleActivityName(activity);
        String processName = ProcessUtils.getCurrentProcessName();
        if (ProcessUtils.isMainProcess()) {
            removeActivityOnMain(processName, activityName);
        } else {
            removeActivityByIPC(processName, activityName);
        }
    }

    @IPCAnnotation
    public static void addActivityByIPC(String processName, String activityName) {
        addActivityOnMain(processName, activityName);
    }

    @IPCAnnotation
    public static void removeActivityByIPC(String processName, String activityName) {
        removeActivityOnMain(processName, activityName);
    }


    /**
     * Duplicate adds are ignored, so each identity string appears at most once per process; a
     * process seen for the first time gets a new list.
     */
    public static void addActivityOnMain(String processName, String activityName) {
        CopyOnWriteArrayList<String> processActivities = appActivitiesMap.get(processName);
        if (processActivities != null) {
            if (processActivities.contains(activityName)) {
                return;
            }
        } else {
            processActivities = new CopyOnWriteArrayList<>();
        }
        processActivities.add(activityName);
        // The put is needed only for a new list; for an existing one it re-stores the same object.
        appActivitiesMap.put(processName, processActivities);
    }

    /**
     * An unknown process or an absent activity is a no-op, and an emptied list stays in the map.
     */
    private static void removeActivityOnMain(String processName, String activityName) {
        CopyOnWriteArrayList<String> processActivities = appActivitiesMap.get(processName);
        if (processActivities != null) {
            processActivities.remove(activityName);
        }
    }

    private static String assembleActivityName(Activity activity) {
        // Two live instances of the same Activity class get distinct entries as long as toString
        // is not overridden, because Object.toString includes the identity hash.
        return activity.toString();
    }

    /**
     * After the first computed result, later calls return it unchanged whatever context or
     * processName they pass; true requires an exact name match with IMPORTANCE_FOREGROUND.
     */
    public static boolean getCurrentProcessForeground(Context context, String processName) {
        if (isInitForegroundOfCurrentProcess != null) {
            return isInitForegroundOfCurrentProcess;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = getAppProcessesImpl(context);
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(processName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInitForegroundOfCurrentProcess = true;
                    return true;
                }
            }
        }
        Log.e(TAG, "当前没有进程Activity栈-未初始化调用过getRunningAppProcesses，调用结果为false");
        isInitForegroundOfCurrentProcess = false;
        return false;
    }

    /**
     * Forces the next getCurrentProcessForeground call to query the system list again.
     */
    public static void resetCurrentProcessForeground() {
        isInitForegroundOfCurrentProcess = null;
    }

    private static List<ActivityManager.RunningAppProcessInfo> getAppProcessesImpl(Context context) {
        return RunningAppProcessAccess.getAppProcessesImpl(context);
    }


}
