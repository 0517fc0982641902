/*
 * Records the path a user takes through screens and their sub-views as an in-memory list of
 * PageTrackingBean entries, and appends them as JSON to a cache file. onViewActivating routes each
 * event: an empty view name opens a screen entry and closes the previous screen's stay duration,
 * while a named view adds a view entry or, when the same screen and view repeat back to back,
 * bumps that entry's click count. Session counters and the background time gathered by the
 * AppStateListener feed these entries. On exit, or on a foreground return that needs processing,
 * the listener marks the last screen and view as ended, flushes the list and resets the counters.
 * init must run first, because events are dropped while the list is null.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.device.FileCacheUtils;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.interfaces.AppStateListener;
import com.jalnoren.aiolos.pojo.PageTrackingBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageTrackingManager {

    /**
     * Eagerly created singleton, so all callers share the list, the counters and the background
     * duration below.
     */
    private final static PageTrackingManager instance = new PageTrackingManager();
    /**
     * Pending entries that are not yet flushed. Screen and view entries share this list and are
     * told apart only by view name, as getLastScreenBean and getLastViewBean show.
     */
    private ArrayList<PageTrackingBean> pageTrackingBeanList;
    /**
     * Resolved by openCacheFile during init; flushToFile does nothing while it is null.
     */
    private File cacheFile;
    private String cacheFileName = "page_tracking.cache";
    private Context context;

    //上一个子场景key
    private String lastViewKey = "";
    /**
     * 会话内场景序号
     */
    private int screenIndexInSession;
    /**
     * 当前场景内子场景序号,每个场景开始时会清0
     */
    private int viewIndexInScreen;

    /**
     * 会话内子场景序号
     */
    private int viewIndexInSession;

    /**
     * Background time summed from onForeground durations. It is subtracted from the next computed
     * screen stay, then zeroed after that use or by resetState.
     */
    private long backgroundStayDuration;


    private PageTrackingManager() {

    }

    public static synchronized PageTrackingManager getInstance() {
        return instance;
    }


    /**
     * appKey and channelId are not used here. Calling init again replaces the list, which discards
     * any entries not yet flushed.
     */
    public void init(Context context, String appKey, String channelId) throws IOException {
        this.context = context;
        pageTrackingBeanList = new ArrayList<>();
        openCacheFile();
    }

    private void openCacheFile() throws IOException {
        cacheFile = FileCacheUtils.getCacheFile(context, cacheFileName);
    }

    /**
     * An empty screen name is logged and dropped, so a view is never recorded without its screen.
     */
    public void onViewActivating(String screenName, String viewName) {
        if (TextUtils.isEmpty(screenName)) {
            LogUtils.log("【页面路径】:viewActivating:[screenName为空]");
            return;
        }
        LogUtils.log("【页面路径】:viewActivating:[screenName:" + screenName + ",spriteName:" + viewName + "]");
        recordPage(screenName, viewName);
    }

    /**
     * 记录按钮和场景信息
     */
    private void recordPage(String screenName, String viewName) {
        if (pageTrackingBeanList == null) {
            return;
        }
        if (TextUtils.isEmpty(screenName)) {
            return;
        }
        // A null or empty view name means entering a screen; any other value is a view activated
        // inside that screen.
        if (TextUtils.isEmpty(viewName)) {
            onScreenEntered(screenName);
        } else {
            recordView(screenName, viewName);
        }
    }

    /**
     * 保存场景的进入
     */
    private void onScreenEntered(String screenName) {
        //重置当前场景内子场景序号
        resetViewIndexInScreen();
        // One timestamp serves both as this screen's enter time and as the end point of the
        // previous screen's duration.
        long currentTime = TimeUtils.getCurrentTime();
        PageTrackingBean pageTrackingBean = new PageTrackingBean();
        pageTrackingBean.setSessionId(AiolosCore.getInstance().getSessionId());
        pageTrackingBean.setScreenEnterTime(currentTime);
        pageTrackingBean.setScreenName(screenName);
        resetViewIndexInScreen();
        //会话内场景序号
        int screenIndexInSession = increaseScreenIndexInSession();
        pageTrackingBean.setScreenIndexInSession(screenIndexInSession);


        if (pageTrackingBeanList.size() > 0) {
            PageTrackingBean lastScreenBean = getLastScreenBean();
            LogUtils.log("【页面路径】:处理场景: preBean=" + new Gson().toJson(lastScreenBean));
            if (lastScreenBean != null) {
                LogUtils.log("【页面路径】:处理场景:activeTime =" + currentTime);
                LogUtils.log("【页面路径】:处理场景:preBean.getScreenEnterTime() =" + lastScreenBean.getScreenEnterTime());
                LogUtils.log("【页面路径】:处理场景:backgroundStayDuration =" + backgroundStayDuration);
                //设置场景结束时间
                long duration = (currentTime - lastScreenBean.getScreenEnterTime()) - backgroundStayDuration;
                LogUtils.log("【页面路径】:设置上一个场景的停留时长:duration = " + duration);
                if (duration < 0) {
                    LogUtils.log("【页面路径】:processScreen:duration < 0");
                }
                lastScreenBean.setScreenStayDuration(duration);
                pageTrackingBean.setScreenPrevious(lastScreenBean.getScreenName());
                // The background time is charged to this one screen only, so the next screen
                // starts from zero.
                resetBackgroundStayDuration();
            }
        }
        pageTrackingBeanList.add(pageTrackingBean);
    }

    /**
     * 与上一个子场景key相同时增加其点击次数,否则新增一条子场景数据
     */
    private void recordView(String screenName, String viewName) {
        // Plain concatenation, so the same view activated again with no other view in between
        // counts as a click rather than a new entry.
        String viewKey = screenName + viewName;
        if (lastViewKey.equals(viewKey)) {
            this.increaseLastViewClickCount();
        } else {
            this.addViewBean(screenName, viewName);
        }
        // Updated in both branches, so only the view immediately before this one is compared.
        lastViewKey = viewKey;
    }

    private void addViewBean(String screenName, String viewName) {
        long currentTime = TimeUtils.getCurrentTime();
        PageTrackingBean pageTrackingBean = new PageTrackingBean();
        pageTrackingBean.setSessionId(AiolosCore.getInstance().getSessionId());
        pageTrackingBean.setViewName(viewName);
        pageTrackingBean.setScreenName(screenName);
        pageTrackingBean.setViewFirstActiveTime(currentTime);
        pageTrackingBean.setViewClickCount(1);

        // Both counters increment before the entry is added. The in-screen index restarts at 1
        // after each screen enter; the session index keeps growing until resetState.
        int viewIndexInSession = increaseViewIndexInSession();
        pageTrackingBean.setViewIndexInSession(viewIndexInSession);

        int viewIndexInScreen = increaseViewIndexInScreen();
        pageTrackingBean.setViewIndexInScreen(viewIndexInScreen);
        if (pageTrackingBeanList.size() > 0) {
            // Looked up before the new bean is added, so it finds the preceding view rather than
            // this one.
            PageTrackingBean lastViewBean = getLastViewBean();
            if (lastViewBean != null) {
                pageTrackingBean.setViewPrevious(lastViewBean.getViewName());
            }
        }
        pageTrackingBeanList.add(pageTrackingBean);
    }

    /**
     * Scans from the end for the newest entry whose view name is not exactly the empty string.
     * Returns null when nothing matches, when the list is null or empty, or after printing an
     * exception.
     */
    public PageTrackingBean getLastViewBean() {
        try {
            PageTrackingBean lastViewBean = null;
            if (pageTrackingBeanList != null && pageTrackingBeanList.size() > 0) {
                //找到最后一个子场景
                for (int i = pageTrackingBeanList.size() - 1; i >= 0; i--) {
                    PageTrackingBean pageTrackingBean = pageTrackingBeanList.get(i);
                    String viewName = pageTrackingBean.getViewName();
                    if (!"".equals(viewName)) {
                        lastViewBean = pageTrackingBean;
                        break;
                    }
                }
            }
            return lastViewBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Mirror of getLastViewBean: the newest entry whose view name equals the empty string counts
     * as the last screen.
     */
    public PageTrackingBean getLastScreenBean() {
        try {
            PageTrackingBean lastScreenBean = null;
            if (pageTrackingBeanList != null && pageTrackingBeanList.size() > 0) {
                //找到最后一个场景
                for (int i = pageTrackingBeanList.size() - 1; i >= 0; i--) {
                    PageTrackingBean pageTrackingBean = pageTrackingBeanList.get(i);
                    String viewName = pageTrackingBean.getViewName();
                    if ("".equals(viewName)) {
                        lastScreenBean = pageTrackingBean;
                        break;
                    }
                }
            }
            return lastScreenBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void increaseLastViewClickCount() {
        if (pageTrackingBeanList.size() > 0) {
            PageTrackingBean lastViewBean = getLastViewBean();
            if (lastViewBean != null) {
                lastViewBean.setViewClickCount(lastViewBean.getViewClickCount() + 1);
            }
        }
    }

    /**
     * 更新数据到文件中
     */

    public void flushToFile() throws IOException, JSONException {
        if (cacheFile != null) {
            // Serializing and clearing happen under one lock on the list, so two flushToFile calls
            // cannot write the same entries twice.
            synchronized (pageTrackingBeanList) {
                JSONArray tempArray = new JSONArray();
                for (PageTrackingBean bean : pageTrackingBeanList) {
                    JSONObject tempObj = new JSONObject();
                    // These short keys are the stored field names; loadCachedBeans returns the
                    // objects as written, so renaming a key changes what cache readers see.
                    tempObj.put("vna", bean.getViewName());
                    tempObj.put("vcc", bean.getViewClickCount());
                    tempObj.put("vct", bean.getViewFirstActiveTime());
                    tempObj.put("vin", bean.getViewIndexInSession());
                    tempObj.put("vis", bean.getViewIndexInScreen());
                    tempObj.put("sid", bean.getSessionId());
                    tempObj.put("vlv", bean.getViewPrevious());
                    tempObj.put("ved", bean.getViewIsEnd());
                    tempObj.put("sna", bean.getScreenName());
                    tempObj.put("sin", bean.getScreenIndexInSession());
                    tempObj.put("set", bean.getScreenEnterTime());
                    tempObj.put("ssd", bean.getScreenStayDuration());
                    tempObj.put("sls", bean.getScreenPrevious());
                    tempObj.put("sed", bean.getScreenIsEnd());
                    tempArray.put(tempObj);
                }
                // loadCachedBeans parses each file line as a whole JSON array, so each flush's
                // array is expected to sit on its own line.
                if (tempArray.length() > 0) {
                    String result = tempArray.toString();
                    LogUtils.log("【页面路径】:写入数据:" + result);
                    // When the switch is off, the entries are still cleared below, so they are
                    // discarded rather than kept for later.
                    if (SwitchManager.getInstance().isPageTrackingEnabled()) {
                        FileCacheUtils.write(cacheFile, result, true);
                    }
                }
                LogUtils.log("【页面路径】:clear pageTrackingBeanList111");
                pageTrackingBeanList.clear();
                LogUtils.log("【页面路径】:clear pageTrackingBeanList222");
            }
        }
    }

    /**
     * Joins every cached batch into one flat array in file order. A null or empty line list gives
     * an empty array, and a malformed line throws JSONException.
     */
    public JSONArray loadCachedBeans() throws IOException, JSONException {
        JSONArray allCachedBeans = new JSONArray();
        ArrayList<String> stringList = FileCacheUtils.readLines(cacheFile);
        if (stringList == null || stringList.size() <= 0) {
            return allCachedBeans;
        }
        for (int i = 0; i < stringList.size(); i++) {
            String line = stringList.get(i);
            JSONArray currentBeans = new JSONArray(line);
            for (int j = 0; j < currentBeans.length(); j++) {
                JSONObject bean = currentBeans.getJSONObject(j);
                allCachedBeans.put(bean);
            }
        }
        return allCachedBeans;
    }

    /**
     * 删除缓存
     */
    public void deleteCache() throws IOException {
        // resetState runs only when a cache file exists.
        if (cacheFile != null) {
            FileCacheUtils.deleteFile(cacheFile);
            resetState();
        }
    }

    /**
     * Leaves the pending list alone and zeroes only the counters, the background time and the last
     * view key, so the next screen and view restart at index 1.
     */
    public void resetState() {
        resetBackgroundStayDuration();
        resetLastViewKey();
        resetScreenIndexInSession();
        resetViewIndexInScreen();
        resetViewIndexInSession();
    }

    /**
     * Each call builds a new listener bound to this singleton's state.
     */
    public AppStateListener createAppStateListener() {
        return new AppStateListener() {
            @Override
            public void onForeground(boolean needProcess, long duration) {
                // Added even when needProcess is false, so that time is later subtracted from the
                // current screen's duration.
                backgroundStayDuration += duration;
                LogUtils.log("【页面路径】:onPreFromGround:backgroundStayDuration = " + backgroundStayDuration);
                if (!needProcess) {
                    return;
                }
                try {
                    long current = TimeUtils.getCurrentTime();
                    if (pageTrackingBeanList != null && pageTrackingBeanList.size() > 0) {
                        PageTrackingBean lastScreenBean = getLastScreenBean();
                        if (lastScreenBean != null) {
                            lastScreenBean.setScreenIsEnd("1");
                            //设置结束时间，并减去后台停留的时间
                            long duration2 = (current - lastScreenBean.getScreenEnterTime()) - backgroundStayDuration;
                            lastScreenBean.setScreenStayDuration(duration2);
                        }
                        PageTrackingBean lastViewBean = getLastViewBean();
                        if (lastViewBean != null) {
                            lastViewBean.setViewIsEnd("1");
                        }
                        // The end flags are set before flushing so they are written out.
                        // flushToFile empties the list, and resetState then clears the counters
                        // and background time.
                        getInstance().flushToFile();
                        resetState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onExit(long duration) {
                try {
                    long enterTime = TimeUtils.getCurrentTime();
                    // With no pending entries, nothing is flushed and the state is not reset.
                    if (pageTrackingBeanList != null && pageTrackingBeanList.size() > 0) {
                        PageTrackingBean lastScreenBean = getLastScreenBean();
                        if (lastScreenBean != null) {
                            lastScreenBean.setScreenIsEnd("1");
                            LogUtils.log("【页面路径】:退出:enterTime = " + enterTime);
                            LogUtils.log("【页面路径】:退出:lastScreenBean.getScreenEnterTime() = " + lastScreenBean.getScreenEnterTime());
                            LogUtils.log("【页面路径】:退出:backgroundStayDuration = " + backgroundStayDuration);
                            long lastBeanStayDuration = (enterTime - lastScreenBean.getScreenEnterTime()) - backgroundStayDuration;
                            LogUtils.log("【页面路径】:退出:lastBeanStayDuration = " + lastBeanStayDuration);
                            if (lastBeanStayDuration < 0) {
                                LogUtils.log("【页面路径】:退出:lastBeanStayDuration < 0");
                            }
                            lastScreenBean.setScreenStayDuration(lastBeanStayDuration);
                        }

                        PageTrackingBean lastViewBean = getLastViewBean();
                        if (lastViewBean != null) {
                            lastViewBean.setViewIsEnd("1");
                        }

                        getInstance().flushToFile();
                        resetState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void resetBackgroundStayDuration() {
        backgroundStayDuration = 0;
    }

    private void resetLastViewKey() {
        this.lastViewKey = "";
    }

    private void resetScreenIndexInSession() {
        this.screenIndexInSession = 0;
    }

    private void resetViewIndexInSession() {
        this.viewIndexInSession = 0;
    }

    private void resetViewIndexInScreen() {
        viewIndexInScreen = 0;
    }

    private int increaseScreenIndexInSession() {
        screenIndexInSession++;
        return screenIndexInSession;
    }

    private int increaseViewIndexInSession() {
        viewIndexInSession++;
        return viewIndexInSession;
    }

    private int increaseViewIndexInScreen() {
        viewIndexInScreen++;
        return viewIndexInScreen;
    }
}
