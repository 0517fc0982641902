/*
 * Sums counted events in memory: each distinct event id with its two arguments holds one bean
 * whose extra is the running total of the values recorded for it. flush asks EventManager to merge
 * this map into its pending events, getCalculateEvents shares the live map, and clearCache empties
 * it.
 */
package com.jalnoren.aiolos.event;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.pojo.EventCalculateBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counted events (calculateEvent): one event per id and arguments, its extra the sum of the
 * values recorded, until EventManager merges them into the events to send (type "1").
 */
public class CalculateManager {
    private static final CalculateManager instance = new CalculateManager();
    private final Map<String, EventCalculateBean> calculateEvents = new ConcurrentHashMap<>();

    public static CalculateManager getInstance() {
        return instance;
    }

    public void record(String eventId, int value) {
        recordWithArgs(eventId, null, null, value);
    }

    public synchronized void recordWithArgs(String eventId, String arg1, String arg2, int value) {
        // The key joins id and arguments with "|", so a null argument reads as "null"; e.g.
        // record("a", 2) uses the key "a|null|null".
        String key = eventId + "|" + arg1 + "|" + arg2;
        EventCalculateBean bean = calculateEvents.get(key);
        if (bean == null) {
            bean = new EventCalculateBean();
            bean.setEventid(eventId);
            bean.setEventArg1(arg1);
            bean.setEventArg2(arg2);
            bean.setEventType("1");
            // The value, session id and app version are taken at the first record for this key
            // only; later records change just the extra.
            bean.setEventValue(TimeUtils.getCurrentTime() + "");
            bean.setEventSessionid(AiolosCore.getInstance().getSessionId());
            bean.setAppversion(AiolosConfig.appVersion);
            bean.setEventExtra("0");
            calculateEvents.put(key, bean);
        }
        // Adds to the stored total as decimal text; e.g. records of 2 then 3 leave "5". The method
        // is synchronized so two concurrent adds cannot both read the old total.
        bean.setEventExtra(String.valueOf(Long.parseLong(bean.getEventExtra()) + value));
    }

    /** Hands what is counted to EventManager's pending events. */
    public void flush() {
        EventManager.getInstance().mergeCalculateEvents();
    }

    public Map<String, EventCalculateBean> getCalculateEvents() {
        return calculateEvents;
    }

    public void clearCache() {
        calculateEvents.clear();
    }
}
