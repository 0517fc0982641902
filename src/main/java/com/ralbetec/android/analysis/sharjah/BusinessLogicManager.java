/*
 * Coordinates an analytics module as a singleton that listens to activity lifecycle events,
 * network changes and home/screen broadcasts. Startup registers the lifecycle callbacks and
 * uploads pending database records, and the first activity creation registers the receivers and
 * prunes old report data. Behavior entries are buffered per page in userBehaviorEntryMap, given a
 * stay time in seconds when flushed, and handed to the behavior and development-history logic
 * objects. Going to the background triggers forced uploads on a worker thread, and exitReport
 * flushes every tracked page, forces the uploads and releases state. The logic and presenter
 * objects are created lazily by accessor methods, so fields cleared on exit are rebuilt on next
 * use.
 */
package com.ralbetec.android.analysis.sharjah;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.logic.PageViewMonitorLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserBehaviorAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.logic.UserDevelopmentHistroyAnalyticsLogic;
import com.ralbetec.android.analysis.sharjah.port.IExitRequestCallBack;
import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;
import com.ralbetec.android.analysis.sharjah.receiver.HomeAndScreenWatcherReceiver;
import com.ralbetec.android.analysis.sharjah.receiver.LocalBroadcastReceiver;
import com.jalnoren.utils.ApplicationUtil;
import com.ralbetec.android.analysis.sharjah.util.ExitHelper;
import com.ralbetec.android.analysis.sharjah.util.ProcessUtil;
import com.ralbetec.android.analysis.sharjah.util.ThreadUtil;
import com.ralbetec.android.base.ContextHolder;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.networkchange.BBNetWorkChange;

import com.ralbetec.android.analysis.sharjah.receiver.HomeKeyCallback;
import com.ralbetec.android.networkchange.mode.NetWorkMonitor;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusinessLogicManager
    implements Application.ActivityLifecycleCallbacks, INetWorkStateChangeListener, HomeKeyCallback {
  /**
   * Number of started activities not yet stopped; dropping to zero in onActivityStopped marks the
   * app as backgrounded.
   */
  private int countNum;
  /**
   * Set when the last activity stops and cleared on every resume, so the 30-minute check in
   * checkRuleForActivityResume only runs on a return from background.
   */
  private boolean needBackGroundReturn;
  private LocalBroadcastReceiver localBroadcastReceiver;
  private UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic;

  private com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl userBehaviorPresenter;
  private com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl pushCLickPresenter;

  private UserDevelopmentHistroyAnalyticsLogic userDevelopmentHistroyAnalyticsLogic;
  private PageViewMonitorLogic pageViewMonitorLogic;
  /**
   * Created on the first add and set to null by exitPushVerifyDataToList.
   */
  public HashMap<String, UserPathDataEntry> userPathDataEntryMap;
  /**
   * Buffered entries per page instance name; created lazily as a ConcurrentHashMap, emptied per
   * key by pushVerifyDataToList and set to null on exit.
   */
  public Map<String, List<UserBehaviorEntry>> userBehaviorEntryMap;

  /**
   * Time of the last home-key handling; calls within 3 s of it skip the forced upload.
   */
  private long lastTime;
  /**
   * Time of the most recent onActivityPaused; 0 means no pause since startup or since
   * recycleBeanToGC.
   */
  private long pagePauseTimeMillis;
  /**
   * Set when the database has records but device init info is empty; the next home-key callback
   * performs the deferred upload.
   */
  private boolean startUpLoadRetry;
  private boolean isInit = false;

  private String[] localBroadcastAction = new String[] {"com.android.cookie.changed"};

  private static volatile BusinessLogicManager instance;
  private HomeAndScreenWatcherReceiver homeAndScreenWatcherReceiver = null;
  private String[] homeAndScreenWatcherAction =
      new String[] {
        Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
        Intent.ACTION_SCREEN_OFF,
        Intent.ACTION_SCREEN_ON,
        Intent.ACTION_USER_PRESENT
      };

  /**
   * Activities in creation order, wrapped as a synchronized list; currentActivity returns the last
   * one.
   */
  private List<Activity> mActivitys;

  private BusinessLogicManager() {}

  /**
   * The holder class is initialized on the first call, which creates the single instance once
   * under the JVM's class-initialization lock.
   */
  public static BusinessLogicManager getInstance() {
    return BusinessLogicManagerHolder.instance;
  }

  /** 释放不使用对象 */
  private void recycleBeanToGC() {
    pagePauseTimeMillis = 0;
    lastTime = 0;
    // Clearing isInit lets the next onActivityCreated run initDeviceAndMission again and
    // re-register the receivers unregistered below.
    isInit = false;
    startUpLoadRetry = false;
    pageViewMonitorLogic = null;
    pushCLickPresenter = null;
    unRegisterBroadcastReceiver();
  }

  /**
   * 写入用户行为
   *
   * @param behaviorEntry
   * @param eventType
   */
  protected void writeUserBehaviorToList(UserBehaviorEntry behaviorEntry, String eventType) {
    // Delegates with forcing set to false.
    writeUserBehaviorToList(behaviorEntry, eventType, false);
  }

  protected void writeUserBehaviorToList(
      UserBehaviorEntry behaviorEntry, String eventType, boolean forcing) {
    // Entries that are null or have no session ID are dropped without writing anything.
    if (behaviorEntry != null && !TextUtils.isEmpty(behaviorEntry.getSessionID())) {
      // 1.拷贝用户行为
      UserBehaviorEntry clone = (UserBehaviorEntry) behaviorEntry.clone();
      // 2.写入用户行为分析
      BusinessLogicManager.getInstance()
          .userBehaviorAnalyticsLogic()
          .writeUserBehaviorToList(behaviorEntry, eventType, forcing);
      // 3.开发历史数据同步到列表
      if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
        // The development-history logic receives the copy made in step 1, not the entry passed to
        // the behavior logic.
        BusinessLogicManager.getInstance()
            .getUserDevelopmentHistroyAnalyticsLogic()
            .syncFilterDevelopmentHistoryToList(clone, eventType);
      }
    }
  }

  /** 初始化数据 */
  public void initDeviceAndMission() {
    // Only the first call after startup, or after exitReport resets isInit, does any work.
    if (!isInit) {
      isInit = true;
      BBNetWorkChange.getInstance(ContextHolder.getContext())
          .initModule();
      registerBroadcastReceiver();
      // 删除七天以外的上报数据
      SharjahDBManager.getInstance().deleteUserReportEntryOutsideSevenDay();
    }
  }

  /** 启动业务 */
  public void startup() {
    Application application = ApplicationUtil.getApplication();
    // Without an Application no lifecycle callbacks are registered, and only the cold-start
    // database check below runs.
    if (application != null) {
      application.registerActivityLifecycleCallbacks(this);
    }

    LogUtil.i("bb_sharjah", "\u51b7\u542f\u52a8");
    checkDBAndUpload();
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    // Runs for every created activity; isInit makes all but the first call return at once.
    initDeviceAndMission();
    pushActivity(activity);
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    countNum++;
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    // Must run before the flag is cleared by the check itself, so a return from background is
    // judged against the last pause time.
    checkRuleForActivityResume();
    // The page name is the fully qualified class name of the resumed activity.
    BBSharjahAnalysis.getInstance().setPageName(activity.getClass().getName());

		// 页面热度
		if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
			pageViewMonitorLogic().onResume(activity);
		}
  }

  private void checkRuleForActivityResume() {
    // Needs both a recorded pause and a background return; for example a pause at time t and a
    // resume at t + 1,860,000 ms (31 min) passes the 1,800,000 ms limit and uploads, while a
    // resume at t + 1,200,000 ms only logs.
    if (pagePauseTimeMillis > 0 && isNeedBackGroundReturn()) {
      if (System.currentTimeMillis() - pagePauseTimeMillis >= 30 * 60 * 1000) {
        LogUtil.d("bb_sharjah", "\u70ed\u542f\u52a8\uff0c\u8ddd\u79bb\u4e0a\u6b21\u542f\u52a830min");
        checkDBAndUpload();
      } else {
        LogUtil.d("bb_sharjah", "\u70ed\u542f\u52a8\uff0c\u8ddd\u79bb\u4e0a\u6b21\u542f\u52a8\u4e0d\u8db330min");
      }
    }
    // Cleared on every resume, so switching between activities in the foreground never reaches the
    // time check.
    setNeedBackGroundReturn(false);
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    // Updated on every pause, including moves between the app's own activities, so the 30-minute
    // window runs from the latest pause.
    pagePauseTimeMillis = System.currentTimeMillis();

		// 页面热度
		if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
			pageViewMonitorLogic().onPause(activity);
		}
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
    // Decrement happens before the compare; with A started (1), B started (2), A stopped (1), B
    // stopped (0), only the last stop is treated as going to the background.
    if (--countNum == 0) {
      //app切换到后台
      setNeedBackGroundReturn(true);
			// 补录homekey
			clickHomeKeyCallBack(true, "homekey");
    }
  }

  @Override
  public void onActivitySaveInstanceState(
      @NonNull Activity activity, @NonNull Bundle outState) {}

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
    // The activity is dropped from tracking, then the entries buffered under its class name are
    // flushed.
    if (mActivitys != null && !mActivitys.isEmpty() && mActivitys.contains(activity)) {
      popActivity(activity);
    }
    pushVerifyDataToList(activity.getClass().getName());
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public void fetchPidAndServerTime() {
    // Writes the preference only when the stored id differs from the current pid; -1 is the
    // default when no id is stored.
    if (ProcessUtil.isMainProcess(ContextHolder.getContext())) {
      // 存主进程id
      int pid = Process.myPid();
      int mainProcessId =
          SpUtil.getInstance("sharjah_config").getInt("spf_key_main_process_id", -1);
      if (mainProcessId != pid) {
        SpUtil.getInstance("sharjah_config").putInt("spf_key_main_process_id", pid);
      }
    }
  }

  /**
   * 将指定页面缓存的行为数据计算停留时长后写入，并移除该页面的缓存
   *
   * @param verifyInstanceName
   */
  public void pushVerifyDataToList(String verifyInstanceName) {
    if (null != userBehaviorEntryMap
        && userBehaviorEntryMap.containsKey(verifyInstanceName)) {
      List<UserBehaviorEntry> userBehaviorEntries = userBehaviorEntryMap.get(verifyInstanceName);
      if (userBehaviorEntries != null && !userBehaviorEntries.isEmpty()) {
        List<UserBehaviorEntry> tempList =
            new CopyOnWriteArrayList<>(); // 遍历备份，不受原列表修改影响
        tempList.addAll(userBehaviorEntries);
        long currentTimeMillis = System.currentTimeMillis();
        if (!tempList.isEmpty()) {
          for (UserBehaviorEntry behaviorEntry : tempList) {
            // Stay time in whole seconds from entry creation to now; abs keeps it non-negative if
            // the clock moved back. An entry created 12,500 ms ago gives 12.
            int pageSecond = (int) (Math.abs(currentTimeMillis - behaviorEntry.getCreateDate()) / 1000);
            if (null != behaviorEntry.getRead()) {
              behaviorEntry.getRead().setPageSecond(pageSecond);
            }

            // Entries without an event code are written as page jumps, the others as data checks.
            writeUserBehaviorToList(
                behaviorEntry,
                TextUtils.isEmpty(behaviorEntry.getEventCode())
                    ? "event_type_page_jump"
                    : "event_type_data_check");
          }
        }
      }

      // Runs whenever the key exists, so a key holding a null or empty list is also removed.
      try {
        if (null != userBehaviorEntryMap
            && !userBehaviorEntryMap.isEmpty()
            && userBehaviorEntryMap.containsKey(verifyInstanceName)) {
          userBehaviorEntryMap.remove(verifyInstanceName);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void unRegisterBroadcastReceiver() {
    BBNetWorkChange.getInstance(ContextHolder.getContext()).unregisterPageNetWorkChangeListener(
        this);
    unRegisterLocalBroadcastReceiver();
    unRegisterHomeAndScreenWatcherReceiver();
  }

  public void registerBroadcastReceiver() {
    BBNetWorkChange.getInstance(ContextHolder.getContext())
        .registerPageNetWorkChangeListener(this);
    registerLocalBroadcastReceiver();
    registerHomeAndScreenWatcherReceiver();
  }

  private void registerHomeAndScreenWatcherReceiver() {
    // The receiver reports home and screen events back through this object's clickHomeKeyCallBack.
    homeAndScreenWatcherReceiver = new HomeAndScreenWatcherReceiver();
    homeAndScreenWatcherReceiver.setHomeKeyCallback(this);
    IntentFilter intentFilter = new IntentFilter();
    for (String action : homeAndScreenWatcherAction) {
      intentFilter.addAction(action);
    }
    ContextHolder.getContext().registerReceiver(homeAndScreenWatcherReceiver, intentFilter);
  }

  private void unRegisterHomeAndScreenWatcherReceiver() {
    if (null != homeAndScreenWatcherReceiver) {
      // The callback is detached and the field nulled, so a second unregister call does nothing.
      homeAndScreenWatcherReceiver.setHomeKeyCallback(null);
      ContextHolder.getContext().unregisterReceiver(homeAndScreenWatcherReceiver);
      homeAndScreenWatcherReceiver = null;
    }
  }

  private void registerLocalBroadcastReceiver() {
    localBroadcastReceiver = new LocalBroadcastReceiver();
    IntentFilter intentFilter = new IntentFilter();
    for (String action : localBroadcastAction) {
      intentFilter.addAction(action);
    }
    ContextHolder.getContext().registerReceiver(localBroadcastReceiver, intentFilter);
  }

  private void unRegisterLocalBroadcastReceiver() {
    if (null != localBroadcastReceiver) {
      ContextHolder.getContext().unregisterReceiver(localBroadcastReceiver);
      localBroadcastReceiver = null;
    }
  }

  @Override
  @NetWorkMonitor(monitorFilter = {1, 2})
  public void netWorkStateChangeCallback(int netType, int newNetType) {
    // Acts only when the network type actually changed and the database still holds records.
    if (netType != newNetType) {
      if (SharjahDBManager.getInstance().queryDBAllTableRecord() <= 0) {
        LogUtil.d("bb_sharjah", "\u7f51\u7edc\u3002db\u5df2\u7ecf\u6ca1\u6709\u6570\u636e\u9700\u8981\u4e0a\u4f20\u4e86");
        return;
      }
      LogUtil.d("bb_sharjah", "\u7f51\u7edc\u53d8\u5316\u4e0a\u62a5\u7b56\u7565");
      userBehaviorAnalyticsLogic().uploadRecodeInfo();
    }
  }

  /** 切到后台时强制上报 */
  @Override
  public void clickHomeKeyCallBack(boolean isHomeKey, String reason) {
    // The work runs through ThreadUtil off the caller's thread; the result is ignored in
    // onSuccess.
    ThreadUtil.execute(
        new ThreadUtil.Task<Object>() {
          @Override
          public Object doInBackground() throws Throwable {
            if (isHomeKey) {
              // With lastTime at 0 the difference is large and the upload runs; a second call 2 s
              // later is skipped, but lastTime is still updated below, so each call within 3 s of
              // the previous one extends the quiet window.
              long homelastTime = Math.abs(System.currentTimeMillis() - lastTime);
              if (homelastTime > 3 * 1000) {
                LogUtil.d("bb_sharjah", "\u5230\u540e\u53f0\u4e0a\u62a5");
                // 报UMeng
                UmengAssistHelper.eventPot("z010");
                // 强制上报数据
                userBehaviorAnalyticsLogic().coerceUploadReport();
                // 上报推送点击
								pushCLickPresenter().pushClick(pushCLickPresenter().pushPlanId);
              }
              lastTime = System.currentTimeMillis();
              // Performs the upload deferred by checkDBAndUpload when device init info was missing
              // at startup.
              if (startUpLoadRetry) {
                startUpLoadRetry = false;
                userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
              }

              SharjahAnalysisModuleConfigBuildBean analysisModuleConfigBuildBean =
                  BBSharjahAnalysis.getAnalysisModuleConfigBuildBean();
              // Without a module config, the development-history and page-view steps are skipped.
              if (null == analysisModuleConfigBuildBean) return null;
							// 开发历史
              if (analysisModuleConfigBuildBean.isOpenDevelopmentHistoryAnalytics()) {
                // The history upload runs only for the reasons "homekey" and "recentapps";
                // onActivityStopped passes "homekey".
                if ("homekey".equals(reason) || "recentapps".equals(reason)) {
									BusinessLogicManager.getInstance()
											.getUserDevelopmentHistroyAnalyticsLogic()
											.coerceUploadReport();
								}
              }
							// 页面热度
							if (analysisModuleConfigBuildBean.isPageViewsMonitor()) {
                BusinessLogicManager.getInstance().pageViewMonitorLogic().jumpOutOfPager();
              }
            }

            return null;
          }

          @Override
          public void onSuccess(Object result) {}
        });
  }

  /** 启动检查上报 */
  private void checkDBAndUpload() {
    // The main process id is stored before any upload starts.
    fetchPidAndServerTime();

    if (SharjahDBManager.getInstance().queryDBAllTableRecord() > 0) {

      String deviceInitInfo = BBSharjahAnalysis.getInstance().getDeviceInitInfo();
      // When device init info is empty, the upload is deferred through startUpLoadRetry to the
      // next home-key callback.
      if (!TextUtils.isEmpty(deviceInitInfo)) {
        startUpLoadRetry = false;
        userBehaviorAnalyticsLogic().uploadRecodeInfo(true);
      } else {
        startUpLoadRetry = true;
      }
    } else {
      LogUtil.d("bb_sharjah", "\u542f\u52a8\u68c0\u67e5\u4e0a\u62a5\uff0c\u65e0\u6570\u636e\u4e0a\u62a5");
    }
  }

  public void submitPushClick(String pushClickId) {
    // A null or empty id is logged and ignored.
    if(TextUtils.isEmpty(pushClickId)){
      LogUtil.i("bb_sharjah", "pushClickId\u4e0d\u80fd\u4e3a\u7a7a");
      return;
    }

    pushCLickPresenter().pushClick(pushClickId);

  }



  private static class BusinessLogicManagerHolder {
    public static final BusinessLogicManager instance = new BusinessLogicManager();
  }

  public boolean isNeedBackGroundReturn() {
    return needBackGroundReturn;
  }

  public void setNeedBackGroundReturn(boolean needReopen) {
    this.needBackGroundReturn = needReopen;
  }

  public UserBehaviorAnalyticsLogic userBehaviorAnalyticsLogic() {
    // Created on first use and recreated after exitReport's listener nulls the field.
    if (userBehaviorAnalyticsLogic == null) {
      userBehaviorAnalyticsLogic = new UserBehaviorAnalyticsLogic();
    }
    return userBehaviorAnalyticsLogic;
  }

  public com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl userBehaviorPresenter() {
    if (userBehaviorPresenter == null) {
      userBehaviorPresenter = new com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl();
      // The presenter shares the manager's analytics logic instance, creating it if needed.
      userBehaviorPresenter.analyticsLogic =
          userBehaviorAnalyticsLogic();
    }
    return userBehaviorPresenter;
  }
  public com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl pushCLickPresenter() {
    if (pushCLickPresenter == null) {
      pushCLickPresenter = new com.ralbetec.android.analysis.sharjah.business.presenter.impl.PushCLickPresenterImpl();
    }
    return pushCLickPresenter;
  }

  public UserDevelopmentHistroyAnalyticsLogic getUserDevelopmentHistroyAnalyticsLogic() {
    if (userDevelopmentHistroyAnalyticsLogic == null) {
      userDevelopmentHistroyAnalyticsLogic = new UserDevelopmentHistroyAnalyticsLogic();
    }
    return userDevelopmentHistroyAnalyticsLogic;
  }

  public PageViewMonitorLogic pageViewMonitorLogic() {
    if (pageViewMonitorLogic == null) {
      pageViewMonitorLogic = new PageViewMonitorLogic();
    }
    return pageViewMonitorLogic;
  }

  /**
   * 添加用户路径数据
   *
   * @param instanceName
   * @param userPathDataEntry
   */
  public synchronized void addUserPathDataEntryMapItem(
      String instanceName, UserPathDataEntry userPathDataEntry) {
    if (null == userPathDataEntryMap) {
      userPathDataEntryMap = new HashMap<>();
    }
    // The map is created even when instanceName is empty, but nothing is stored for an empty name.
    if (!TextUtils.isEmpty(instanceName)) {
      userPathDataEntryMap.put(instanceName, userPathDataEntry);
    }
  }
  /** 添加用户行为数据 */
  public synchronized void addUserBehaviorEntryMapItem(
      String instanceName, String className, UserBehaviorEntry userBehaviorEntry) {

    if (null == userBehaviorEntryMap) {
      userBehaviorEntryMap = new ConcurrentHashMap<>();
    }
    if (TextUtils.isEmpty(instanceName)) return;
    // When the page already has entries and both the new entry and the last buffered one lack an
    // event code, the last one is finalized: its stay is the gap between creation times, e.g.
    // 1,000 ms and 6,500 ms give 5 seconds, it is written as a page jump and then removed after
    // the new entry is appended.
    if (userBehaviorEntryMap.containsKey(instanceName)
        && userBehaviorEntryMap.get(instanceName).size() > 0) {
      List<UserBehaviorEntry> behaviorEntries = userBehaviorEntryMap.get(instanceName);
      if (behaviorEntries != null) {
        UserBehaviorEntry pre = null;
        if (TextUtils.isEmpty(userBehaviorEntry.getEventCode())) {
          pre = behaviorEntries.get(behaviorEntries.size() - 1);
          if (pre != null && TextUtils.isEmpty(pre.getEventCode())) {
            int pageSecond =
                (int)
                    (Math.abs(
                            userBehaviorEntry.getCreateDate() - pre.getCreateDate())
                        / 1000);
            pre.getRead().setPageSecond(pageSecond);
            writeUserBehaviorToList(
                pre, "event_type_page_jump");
          }
        }
        // The new entry is appended before the previous one is removed; remove drops the first
        // element equal to it.
        behaviorEntries.add(userBehaviorEntry);
        if (pre != null && TextUtils.isEmpty(pre.getEventCode()))
          behaviorEntries.remove(pre);
      }

    } else {
      // First entry for this key; starting a new key also flushes and removes whatever is buffered
      // under className.
      List<UserBehaviorEntry> behaviorEntries = new ArrayList<UserBehaviorEntry>();
      behaviorEntries.add(userBehaviorEntry);
      userBehaviorEntryMap.put(instanceName, behaviorEntries);
      if (!TextUtils.isEmpty(className))
        pushVerifyDataToList(className);
    }
  }

  /**
   * 移除指定界面的默认收集数据
   *
   * @param className
   */
  public void clearSpecialPageInfo(String className) {
    if (null != userBehaviorEntryMap && userBehaviorEntryMap.containsKey(className)) {
      List<UserBehaviorEntry> userBehaviorEntries =
          userBehaviorEntryMap.get(className); // 只有默认收集事件时移除
      if (userBehaviorEntries != null) {
        // Removal runs only if no entry has an event code, and then removes just the first entry;
        // [a, b] with no codes loses a, while [a, c] where c has a code is left unchanged.
        boolean isAllBatData = true;
        for (UserBehaviorEntry userBehaviorEntry : userBehaviorEntries) {
          if (!TextUtils.isEmpty(userBehaviorEntry.getEventCode())) {
            isAllBatData = false;
            break;
          }
        }
        Iterator<UserBehaviorEntry> iterator = userBehaviorEntries.iterator();
        while (iterator.hasNext()) {
          if (!isAllBatData) break;
          UserBehaviorEntry next = iterator.next();
          if (next != null && TextUtils.isEmpty(next.getEventCode())) {
            iterator.remove();
            break;
          }
        }
      }
    }
  }

  /**
   * 记录已创建的Activity
   *
   * @param activity
   */
  private void pushActivity(Activity activity) {
    if (mActivitys == null) {
      // A synchronized LinkedList, so adds and removes from different threads are serialized.
      mActivitys = Collections.synchronizedList(new LinkedList());
    }
    mActivitys.add(activity);
  }

  private void popActivity(Activity activity) {
    if (mActivitys != null && mActivitys.contains(activity)) {
      mActivitys.remove(activity);
    }
  }

  public void exitPushVerifyDataToList(List<String> leftClassNames) {
    // Each page is flushed first; then both maps are dropped and are rebuilt lazily by the add
    // methods.
    for (String className : leftClassNames) pushVerifyDataToList(className);
    if (null != userBehaviorEntryMap) {
      userBehaviorEntryMap.clear();
      userBehaviorEntryMap = null;
    }
    if (null != userPathDataEntryMap) {
      userPathDataEntryMap.clear();
      userPathDataEntryMap = null;
    }
  }

  /**
   * 一次冷启动里的，退出上报
   *
   * @param exitCallBack
   */
  public void exitReport(IExitRequestCallBack exitCallBack) {
    if (mActivitys != null && !mActivitys.isEmpty()) {
      // Class names are collected first, so the flush works from its own list rather than the
      // activity list cleared next.
      List<String> classNames = new ArrayList<>();
      for (Activity activity : mActivitys) classNames.add(activity.getClass().getName());
      exitPushVerifyDataToList(classNames);
      classNames.clear();
      mActivitys.clear();
      mActivitys = null;
    }

    // The listener is installed before the forced upload starts; when the request finishes it
    // clears the logic and presenter, notifies the caller with the logic's simple class name, and
    // calls ExitHelper.onExit.
    userBehaviorAnalyticsLogic()
        .setRequestOverForExitListener(
            new IRequestOverForExit() {
              @Override
              public void iRequestCallBackForExit() {
                userBehaviorAnalyticsLogic = null;
                userBehaviorPresenter = null;
                if (null != exitCallBack)
                  exitCallBack.requestCallBackInterface(
                      UserBehaviorAnalyticsLogic.class.getSimpleName());
                ExitHelper.getInstance().onExit();
              }
            });
    // 强制上报数据
    userBehaviorAnalyticsLogic().coerceUploadReport();
    // Development-history and page-view uploads are forced only when enabled in the module config.
    if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isOpenDevelopmentHistoryAnalytics()) {
      getUserDevelopmentHistroyAnalyticsLogic().coerceUploadReport();
    }
    if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isPageViewsMonitor()) {
			pageViewMonitorLogic().coerceUploadReport();
    }

    // 资源释放
    recycleBeanToGC();
  }

  public Activity currentActivity() {
    // Returns the most recently created activity still tracked, or null when none is tracked.
    Activity activity = null;
    if (mActivitys != null && !mActivitys.isEmpty())
      activity = mActivitys.get(mActivitys.size() - 1);
    return activity;
  }

}
