/*
 * Collects analytics events in a pending list and appends each one as a line of JSON to the
 * "event.cache" file. The log methods build an instant event of type "0" and flush at once. The
 * end methods ask DurationEventManager to turn a running timer into a type "10" event and then
 * flush. init must run first: it sets the context, creates the pending list and the cache file and
 * resets running timers. Before that, addPendingEvent drops beans and flushEvents does nothing.
 * readCachedEvents returns the stored lines, and deletes the file once it grows past the
 * configured size.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.device.DeviceIds;
import com.jalnoren.aiolos.device.FileCacheUtils;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.pojo.EventBean;
import com.jalnoren.aiolos.pojo.EventCalculateBean;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 事件管理
 */
public class EventManager {

    private static final EventManager instance = new EventManager();

    private Context context;
    /**
     * Iteration works on a snapshot, so flushEvents can remove entries while looping over them.
     */
    private CopyOnWriteArrayList<EventBean> pendingEvents;
    private File cacheFile;
    private String cacheFileName = "event.cache";

    private EventManager() {
    }

    /**
     * Keeps an existing pending list when init runs again, so queued events survive; the cache
     * file is looked up again each time.
     */
    private void initCache() throws IOException {
        if (pendingEvents == null) {
            pendingEvents = new CopyOnWriteArrayList<>();
        }
        cacheFile = FileCacheUtils.getCacheFile(context, cacheFileName);
    }

    public void init(Context context, String apiKey, String channelId) throws IOException {
        this.context = context;
        initCache();
        CalculateManager.getInstance().flush();
        // Resets the duration timers, discarding any that were running.
        DurationEventManager.getInstance().init(context);
    }

    /**
     * 记录事件并写入缓存
     */
    public void logEvent(String eventId) {
        EventBean eventBean = new EventBean();
        eventBean.setEventid(eventId);
        eventBean.setEventSessionid(AiolosCore.getInstance().getSessionId());
        // Instant event: the value is the current time as a string and the extra is "0".
        eventBean.setEventType("0");
        eventBean.setEventValue(TimeUtils.getCurrentTime() + "");
        eventBean.setEventExtra("0");
        eventBean.setAppversion(AiolosConfig.appVersion);
        addPendingEvent(eventBean);
        try {
            // Failures are printed and swallowed, so callers never see them.
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void endEventAction(String eventId) {
        LogUtils.d("endEventAction:[eventid:" + eventId + "]");
        // Exact match on the key alone, so a timer started with args is found only if its
        // concatenated key equals eventId.
        DurationEventManager.getInstance().endDurationEvent(eventId);
        try {
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getCachedEvents() throws IOException {
        return readCachedEvents();
    }

    /**
     * 缓存超过上限时清除文件；可用空间不足1M时不读取
     */
    public List<String> readCachedEvents() throws IOException {
        if (cacheFile != null) {
            // Integer division truncates the file size to whole megabytes, so 1.9 MB counts as 1.
            // Available memory is divided by 1048576 as though it were a byte count.
            long eventCacheSize = cacheFile.length() / 1024 / 1024;
            float availableSize = DeviceIds.getAvailableMemory() / 1048576.0f;
            float delta = availableSize - eventCacheSize;
            int clearEventDataSize = AiolosConfig.getConfig().getClearEventDataSize();
            // The configured limit is in megabytes; for example, 5 gives 5242880 bytes. A file at
            // or above it is deleted and null is returned without reading it.
            if (cacheFile.length() >= clearEventDataSize * 1024L * 1024L) {
                deleteCacheFile();
                return null;
            } else if (delta < 1) {
                return null;
            }
        }
        // Also reached when cacheFile is null, which is then passed on to readCacheLines.
        return FileCacheUtils.readCacheLines(cacheFile);
    }

    /**
     * Synchronized so that two flushes cannot loop over the same snapshot and append a bean twice.
     */
    public synchronized void flushEvents() throws IOException, JSONException {
        if (pendingEvents != null && pendingEvents.size() > 0) {
            for (EventBean eventBean : pendingEvents) {
                JSONObject jobj = new JSONObject();
                jobj.put("eid", eventBean.getEventid());
                jobj.put("eud", eventBean.getEventSessionid());
                jobj.put("etp", eventBean.getEventType());
                jobj.put("eva", eventBean.getEventValue());
                jobj.put("eex", eventBean.getEventExtra());
                // org.json's put removes the key when the value is null, so a bean without args
                // has no ea1 or ea2 fields.
                jobj.put("ea1", eventBean.getEventArg1());
                jobj.put("ea2", eventBean.getEventArg2());
                jobj.put("ave", eventBean.getAppversion());
                String event = jobj.toString();
                FileCacheUtils.appendLine(cacheFile, event, true);
                pendingEvents.remove(eventBean);
            }
            // Each event leaves the list only once appended. If an append throws, that event and
            // the ones after it stay pending and are written on the next flush.
        }
    }

    /**
     * 计算事件
     */
    public void recordCalculateEvent(String eventId, int value) {
        CalculateManager.getInstance().record(eventId, value);
    }

    public void endEventActionWithArg1(String eventId, String arg1) {
        LogUtils.d("endEventAction:[eventid:" + eventId + "],[arg1:" + arg1 + "]");
        DurationEventManager.getInstance().endDurationEventWithArg1(eventId, arg1);
        try {
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录计算事件1-3参数
     */
    public void recordCalculateEventWithArgs(String eventId, String arg1, String arg2, int value) {
        CalculateManager.getInstance().recordWithArgs(eventId, arg1, arg2, value);
    }

    /**
     * 记录时间事件，start
     */
    public void startDurationEvent(String eventId, boolean isPaused) {
        DurationEventManager.getInstance().startDurationEvent(eventId, isPaused);
    }

    /**
     * 记录时间事件，start1-3参数
     */
    public void startDurationEventWithArgs(String eventId, String arg1, String arg2, boolean isPaused) {
        DurationEventManager.getInstance().startDurationEventWithArgs(eventId, arg1, arg2, isPaused);
    }

    /**
     * 结束事件记录,只前缀匹配结束
     */
    public void endEvent(String eventId) {
        LogUtils.d("endEvent:[eventid:" + eventId + "]");
        DurationEventManager.getInstance().endDurationEventByPrefix(eventId);
        try {
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束时间事件，1-3参数完全匹配结束
     */
    public void endEventActionWithArgs(String eventId, String arg1, String arg2) {
        LogUtils.d("endEventAction:[eventid:" + eventId + "],[arg1:" + arg1 + "],[arg2:" + arg2 + "],");
        DurationEventManager.getInstance().endDurationEventWithArgs(eventId, arg1, arg2);
        try {
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录事件，1-3参数
     */
    public void logEventWithArgs(String eventId, String arg1, String arg2) {
        EventBean eventBean = new EventBean();
        eventBean.setEventid(eventId);
        eventBean.setEventSessionid(AiolosCore.getInstance().getSessionId());
        eventBean.setEventType("0");
        eventBean.setEventValue(TimeUtils.getCurrentTime() + "");
        eventBean.setEventExtra("0");
        eventBean.setEventArg1(arg1);
        eventBean.setEventArg2(arg2);
        eventBean.setAppversion(AiolosConfig.appVersion);
        addPendingEvent(eventBean);
        try {
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束时间事件，根据前缀匹配arg1
     */
    public void endEventWithArg1(String eventId, String arg1) {
        LogUtils.d("endEvent:[eventid:" + eventId + "],[arg1:" + arg1 + "]");
        DurationEventManager.getInstance().endDurationEventByPrefixWithArg1(eventId, arg1);
        try {
            flushEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除数据文件
     */
    public void deleteCacheFile() throws IOException {
        FileCacheUtils.deleteFile(cacheFile);
    }

    /**
     * 结束事件记录,完全匹配结束
     */
    public void endEventWithArgs(String eventId, String arg1, String arg2) {
        LogUtils.d("endEvent:[eventid:" + eventId + "],[arg1:" + arg1 + "],[arg2:" + arg2 + "],");
        // Delegates to the exact-match path, so the call is logged twice, under both tags.
        endEventActionWithArgs(eventId, arg1, arg2);
    }

    public void addPendingEvent(EventBean eventBean) {
        // Before init the list is null and the bean is silently dropped.
        if (eventBean != null && pendingEvents != null) {
            pendingEvents.add(eventBean);
        }
    }

    /**
     * Moves each calculated bean into the pending list and then empties CalculateManager's cache.
     * Nothing is written until the next flushEvents.
     */
    public void mergeCalculateEvents() {
        Map<String, EventCalculateBean> cache = CalculateManager.getInstance().getCalculateEvents();
        if (cache != null && cache.size() > 0) {
            for (Map.Entry<String, EventCalculateBean> stringEventCalculateBeanEntry : cache.entrySet()) {
                EventCalculateBean calculateBean = stringEventCalculateBeanEntry.getValue();
                pendingEvents.add(calculateBean);
            }
            CalculateManager.getInstance().clearCache();
        }
    }

    /**
     * Deletes only the event cache file; pending events are not touched.
     */
    public void clearCache() throws IOException {
        deleteCacheFile();
    }

    public void addBackgroundTime(long backgroundTime) {
        DurationEventManager.getInstance().addBackgroundTime(backgroundTime);
    }

    public static synchronized EventManager getInstance() {
        return instance;
    }

}
