package com.jalnoren.aiolos.event;

import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.device.DeviceUtils;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.interfaces.IExitListener;
import com.jalnoren.aiolos.monitor.ReportMonitor;
import com.jalnoren.aiolos.pojo.ErrorLifeInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks started activities by name to tell when the whole app enters or leaves the foreground.
 * The first foreground entry is a cold launch; later ones are returns from background.
 */
public class LifecycleTracker {
    private static final LifecycleTracker INSTANCE = new LifecycleTracker();

    private boolean firstLaunch = true;
    private long lastResumeTime;
    private long lastPauseTime;
    /**
     * Keyed by full class name, falling back to the simple name. A name is held once per started
     * instance, so starting the same activity again raises the count.
     */
    private static final List<String> activeNames = new ArrayList<>();
    private static final List<ErrorLifeInfo> errorLifeInfos = new ArrayList<>();

    private LifecycleTracker() {
    }

    public static synchronized LifecycleTracker getInstance() {
        return INSTANCE;
    }

    /**
     * With no recorded entries a placeholder string is still reported, so a report goes out either
     * way.
     */
    private void reportErrorLifes() {
        if (errorLifeInfos != null && !errorLifeInfos.isEmpty()) {
            Gson gson = new Gson();
            String dataJson = gson.toJson(errorLifeInfos);
            ReportMonitor.reportErrorLife(dataJson);
        } else {
            ReportMonitor.reportErrorLife("无数据");
        }
    }

    public void onStart(String simpleName, String name) {
        LogUtils.d("【生命周期】:onStart:" + simpleName);
        addActivity(simpleName, name, "onStart:【add】");
        LogUtils.d("【生命周期】:onStart = " + activityCount());
        int count = activityCount();
        // Only the step from zero to one started activity counts as the app coming to the
        // foreground.
        if (count == 1) {
            if (firstLaunch) {
                firstLaunch = false;
                LogUtils.d("【生命周期】:冷启动App");
                EventLogic.getInstance().onAppStart();
            } else {
                LogUtils.d("【生命周期】:热启动App");
                LogUtils.d("【生命周期】:从后台返回前台");
                // Sets the new resume time and measures the background span. For example, paused
                // at 10000 ms and resumed at 70000 ms gives 60000.
                long backgroundTime = (lastResumeTime = TimeUtils.now()) - lastPauseTime;
                LogUtils.d("【生命周期】:在后台时长:" + backgroundTime);
                lastPauseTime = 0;
                boolean isOvertime = false;
                // Past the session timeout, the session is reset and a new one started before any
                // resume callback below runs.
                if (backgroundTime > DeviceUtils.getSessionTimeout()) {
                    isOvertime = true;
                    AiolosCore.getInstance().resetSession();
                    DeviceUtils.sessionState = -1;
                    AiolosCore.getInstance().startNewSession();
                }
                InstallLogic.getInstance().onResume();
                EventManager.getInstance().addBackgroundTime(backgroundTime);
                ModuleManager.getInstance().onFrontView();
                EventLogic.getInstance().onAppResume(isOvertime, backgroundTime);
                // 从后台到前台
                SessionLogic.getInstance().onAppResume(isOvertime, backgroundTime);
            }
        }
    }

    public void markResumeTime() {
        lastResumeTime = TimeUtils.now();
    }

    public void onStop(String simpleName, String name) {
        LogUtils.d("【生命周期】:onStop:" + simpleName);
        removeActivity(simpleName, name, "onStop:【remove】");
        LogUtils.d("【生命周期】:onStop = " + activityCount());
        // Another activity is still started, so the app has not left the foreground.
        if (hasActivities()) {
            return;
        }
        LogUtils.d("【生命周期】:从前台挂载后台");
        // Account and tracks are persisted before the foreground span is measured and listeners
        // are told.
        AccountLogic.getInstance().save();
        TrackManager.getInstance().flushTracks();
        lastPauseTime = TimeUtils.now();
        // Foreground span since the last resume. Lifecycle entries are reported only when it
        // reaches 5000 ms.
        long totalTime = lastPauseTime - lastResumeTime;
        if (totalTime >= 5000) {
            reportErrorLifes();
        }
        LogUtils.d("【生命周期】:在前台时长:" + totalTime);
        InstallLogic.getInstance().onBackground();
        ModuleManager.getInstance().onBackground();
        //从前台到后台
        SessionLogic.getInstance().onAppPause(totalTime);
        EventLogic.getInstance().onAppPause(totalTime);
    }

    private boolean hasActivities() {
        return activeNames != null && activeNames.size() > 0;
    }

    private int activityCount() {
        return activeNames != null ? activeNames.size() : 0;
    }

    public void onBackgroundHook(String activityName) {

    }

    public void onForegroundHook(String activityName) {

    }

    public void onExitHook(String activityName) {

    }

    public void onErrorHook(String activityName) {

    }

    private void removeActivity(String simpleName, String name, String flag) {
        name = TextUtils.isEmpty(name) ? simpleName : name;
        if (!TextUtils.isEmpty(name) && activeNames.contains(name)) {
            LogUtils.d("【生命周期】:" + flag + name);
            activeNames.remove(name);
            //移除
            removeErrorLife(simpleName);
        }
    }

    private void addActivity(String simpleName, String name, String flag) {
        name = TextUtils.isEmpty(name) ? simpleName : name;
        if (!TextUtils.isEmpty(name)) {
            LogUtils.d("【生命周期】:" + flag + name);
            activeNames.add(name);
            addErrorLife(simpleName);
        }
    }

    /**
     * 前台页面的移除
     */
    private void removeErrorLife(String simpleName) {
        // Removes only the first entry whose name equals simpleName. Returning right
        // after the remove keeps the for-each iterator from advancing over the changed list.
        for (ErrorLifeInfo errorLifeInfo : errorLifeInfos) {
            if (TextUtils.equals(simpleName, errorLifeInfo.getActName())) {
                errorLifeInfos.remove(errorLifeInfo);
                return;
            }
        }
    }

    /**
     * 添加到数据集合
     */
    private void addErrorLife(String simpleName) {
        // One entry per added activity, marked at its start state. removeActivity drops it on
        // stop, so the entries left are activities started but not stopped.
        ErrorLifeInfo errorLifeInfo = new ErrorLifeInfo();
        errorLifeInfo.setActName(simpleName);
        errorLifeInfo.setStartState();
        errorLifeInfos.add(errorLifeInfo);
    }


    /**
     * 用于退出时，刷出数据
     */
    public void onExit() {
        // Unlike onStop, this does not check for remaining activities. It flushes, measures the
        // span and hands session and event logic a listener that reports each module's exit to the
        // core.
        LogUtils.d("【生命周期】:onExit");
        AccountLogic.getInstance().flush();
        TrackManager.getInstance().flushTracksQuietly();
        lastPauseTime = TimeUtils.now();
        long totalTime = lastPauseTime - lastResumeTime;
        if (totalTime >= 5000) {
            reportErrorLifes();
        }
        SessionLogic.getInstance().onAppExit(totalTime, new IExitListener() {
            @Override
            public void onFinished(String activityName) {
                AiolosCore.getInstance().onModuleExited(activityName);
            }
        });
        EventLogic.getInstance().onAppExit(totalTime, new IExitListener() {
            @Override
            public void onFinished(String activityName) {
                AiolosCore.getInstance().onModuleExited(activityName);
            }
        });
    }

}
