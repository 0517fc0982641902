/*
 * Times events by keeping an in-memory map of running records, each stamped with the current time
 * when started, and turns a record into a queued EventBean when it is ended. Start methods key a
 * record either by the event id alone or by the event id joined with its two args.
 * addBackgroundTime adds time to every record that is not paused. The end methods find a record by
 * exact key or by key prefix, set its duration to end minus start minus background time, pass the
 * bean to EventManager's pending list and remove the record. Writing to the cache file happens
 * only when EventManager flushes its list.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.device.LogUtils;
import com.jalnoren.aiolos.device.TimeUtils;
import com.jalnoren.aiolos.pojo.EventBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Function:  通过开始，结束的时间差，记录一个事件的持续时间，时间事件
 */
public class DurationEventManager {

    /**
     * Created eagerly; getInstance only returns it.
     */
    private static final DurationEventManager instance = new DurationEventManager();

    /**
     * Keys are the event id from startDurationEvent, or eventId + arg1 + arg2 from
     * startDurationEventWithArgs. Plain concatenation turns a null arg into the text "null".
     * getDurationEvents creates the map lazily and init replaces it. The end methods skip work
     * while it is null instead of creating it.
     */
    private Map<String, DurationRecord> durationEvents;

    public static synchronized DurationEventManager getInstance() {
        return instance;
    }

    private DurationEventManager() {
    }

    /**
     * One running timed event. startTime and backgroundTime are in the unit of
     * TimeUtils.getCurrentTime, and duration is filled in only when the event ends.
     */
    class DurationRecord {

        private String eventId;
        private long startTime;
        private long duration;
        private String arg1, arg2;
        private long backgroundTime;
        /**
         * When true, addBackgroundTime leaves this record alone, so time spent in the background
         * stays inside its duration.
         */
        private boolean isPaused;

        public void setPaused(boolean isPaused) {
            this.isPaused = isPaused;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setBackgroundTime(long backgroundTime) {
            this.backgroundTime = backgroundTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getArg2() {
            return this.arg2;
        }

        public String getArg1() {
            return this.arg1;
        }

        public long getBackgroundTime() {
            return this.backgroundTime;
        }

        public void setArg2(String arg2) {
            this.arg2 = arg2;
        }

        public void setArg1(String arg1) {
            this.arg1 = arg1;
        }

        public boolean isPaused() {
            return this.isPaused;
        }

        public long getDuration() {
            return this.duration;
        }

        public String getEventId() {
            return this.eventId;
        }

        public long getStartTime() {
            return this.startTime;
        }

    }

    /**
     * Start methods go through here, so a timer started before init still gets a map.
     */
    public Map<String, DurationRecord> getDurationEvents() {
        if (durationEvents == null) {
            durationEvents = new HashMap<String, DurationRecord>();
        }
        return durationEvents;
    }

    /**
     * Gives the same result as get(eventId), except that an empty key is never matched. After
     * the break, key holds the matched key. The record is removed only after the loop has
     * ended, so the iterator is not disturbed.
     */
    public void endDurationEvent(String eventId) {
        if (durationEvents != null && durationEvents.size() > 0) {
            String key = "";
            DurationRecord durationEvent = null;
            // Linear scan over all keys; the first match in HashMap order ends the loop.
            for (Iterator<String> iter = durationEvents.keySet()
                    .iterator(); iter.hasNext(); ) {
                key = iter.next();
                if (!TextUtils.isEmpty(key) && TextUtils.equals(key, eventId)) {
                    durationEvent = durationEvents.get(key);
                    break;
                }
            }
            if (durationEvent != null) {
                reportDurationAction(key, durationEvent);
            }
        }
    }

    /**
     * Replaces the map, so any timers still running are discarded without being reported.
     */
    public void init(Context context) {
        durationEvents = new HashMap<String, DurationRecord>();
    }

    /**
     * Adds the given amount to each record that is not paused. Example: a record started at 1000
     * gets 300 added here and is ended at 2000, which gives a duration of 2000 - 1000 - 300 = 700.
     */
    public void addBackgroundTime(long backgroundTime) {
        if (durationEvents != null && durationEvents.size() > 0) {
            for (Map.Entry<String, DurationRecord> eventEntry : durationEvents
                    .entrySet()) {
                DurationRecord durationEvent = eventEntry.getValue();
                if (!durationEvent.isPaused()) {
                    durationEvent.setBackgroundTime(durationEvent.getBackgroundTime() + backgroundTime);
                }
            }
        }
    }

    /**
     * Ends at most one record per call, through reportDurationAction, which removes the matched
     * key.
     */
    public void endDurationEventWithArg1(String eventId, String arg1) {
        if (durationEvents != null && durationEvents.size() > 0) {
            String key = "";
            DurationRecord durationEvent = null;
            for (Iterator<String> iter = durationEvents.keySet()
                    .iterator(); iter.hasNext(); ) {
                key = iter.next();
                // Matches only a key exactly equal to eventId + arg1. A record whose key has
                // anything after arg1 is not found here; endDurationEventByPrefixWithArg1 covers
                // that case.
                if (!TextUtils.isEmpty(key) && TextUtils.equals(key, eventId + arg1)) {
                    durationEvent = durationEvents.get(key);
                    break;
                }
            }
            if (durationEvent != null) {
                reportDurationAction(key, durationEvent);
            }
        }
    }

    /**
     * put replaces any record already under this id, which restarts its timer and resets its
     * background time to zero.
     */
    public void startDurationEvent(String eventId, boolean isPaused) {
        long startTime = TimeUtils.getCurrentTime();
        DurationRecord durationEvent = new DurationRecord();
        durationEvent.setEventId(eventId);
        durationEvent.setStartTime(startTime);
        durationEvent.setPaused(isPaused);
        getDurationEvents().put(eventId, durationEvent);
    }

    /**
     * Used by the prefix-matching end methods. Example: start 1000, background 300, end 2000 gives
     * duration 700. The bean gets type "10", value "1000" (the start time) and extra "700". The
     * record is removed under the matched key passed in, not under its own event id.
     */
    private void reportDuration(String eventId, DurationRecord durationEvent) {
        long endTime = TimeUtils.getCurrentTime();
        durationEvent.setDuration(endTime - durationEvent.getStartTime()
                - durationEvent.getBackgroundTime());
        EventBean eventBean = new EventBean();
        eventBean.setEventid(durationEvent.getEventId());
        eventBean.setEventSessionid(AiolosCore.getInstance().getSessionId());
        eventBean.setEventType("10");
        eventBean.setEventValue(durationEvent.getStartTime() + "");
        eventBean.setEventExtra(durationEvent.getDuration() + "");
        eventBean.setEventArg1(durationEvent.getArg1());
        eventBean.setEventArg2(durationEvent.getArg2());
        eventBean.setAppversion(AiolosConfig.appVersion);
        EventManager.getInstance().addPendingEvent(eventBean);
        getDurationEvents().remove(eventId);
        LogUtils.d("endEvent:[eventid:" + durationEvent.getEventId() + "],[arg1:" + durationEvent.getArg1() + "],[arg2:" + durationEvent.getArg2() + "],[duration: + " + durationEvent.getDuration() + " +]");
    }

    /**
     * Example: ("play", "a", "b") is stored under "playab". The same three values must be passed
     * to endDurationEventWithArgs to find it by exact key.
     */
    public void startDurationEventWithArgs(String eventId, String arg1, String arg2, boolean isPaused) {
        long startTime = TimeUtils.getCurrentTime();
        DurationRecord durationEvent = new DurationRecord();
        durationEvent.setEventId(eventId);
        durationEvent.setStartTime(startTime);
        durationEvent.setArg1(arg1);
        durationEvent.setArg2(arg2);
        durationEvent.setPaused(isPaused);
        getDurationEvents().put(eventId + arg1 + arg2, durationEvent);
    }

    /**
     * Ends only the first key in HashMap iteration order that starts with eventId. With several
     * matches, such as "play" and "playab", which one is ended is not defined, and the others keep
     * running. A null eventId throws NullPointerException once a nonempty key is reached.
     */
    public void endDurationEventByPrefix(String eventId) {
        if (durationEvents != null && durationEvents.size() > 0) {
            String key = "";
            DurationRecord durationEvent = null;
            for (Iterator<String> iter = durationEvents.keySet()
                    .iterator(); iter.hasNext(); ) {
                key = iter.next();
                if (!TextUtils.isEmpty(key) && key.startsWith(eventId)) {
                    durationEvent = durationEvents.get(key);
                    break;
                }
            }
            if (durationEvent != null) {
                reportDuration(key, durationEvent);
            }
        }
    }

    public void endDurationEventByPrefixWithArg1(String eventId, String arg1) {
        if (durationEvents != null && durationEvents.size() > 0) {
            String key = "";
            DurationRecord durationEvent = null;
            for (Iterator<String> iter = durationEvents.keySet().iterator(); iter.hasNext(); ) {
                key = iter.next();
                // A null arg1 is concatenated as "null", so ("play", null) looks for keys starting
                // with "playnull".
                if (!TextUtils.isEmpty(key) && key.startsWith(eventId + arg1)) {
                    durationEvent = durationEvents.get(key);
                    break;
                }
            }
            if (durationEvent != null) {
                reportDuration(key, durationEvent);
            }
        }
    }

    public void endDurationEventWithArgs(String eventId, String arg1, String arg2) {
        if (durationEvents != null && durationEvents.size() > 0) {
            // A direct lookup on the same concatenated key that startDurationEventWithArgs builds,
            // so no scan is needed.
            eventId = eventId + arg1 + arg2;
            DurationRecord durationEvent = durationEvents.get(eventId);
            if (durationEvent != null) {
                reportDurationAction(eventId, durationEvent);
            }
        }
    }

    /**
     * Used by the exact-match end methods. It computes and queues the event in the same way as
     * reportDuration and differs only in its log tag.
     */
    private void reportDurationAction(String eventId, DurationRecord durationEvent) {
        long endTime = TimeUtils.getCurrentTime();
        durationEvent.setDuration(endTime - durationEvent.getStartTime() - durationEvent.getBackgroundTime());
        EventBean eventBean = new EventBean();
        eventBean.setEventid(durationEvent.getEventId());
        eventBean.setEventSessionid(AiolosCore.getInstance().getSessionId());
        eventBean.setEventType("10");
        eventBean.setEventValue(durationEvent.getStartTime() + "");
        eventBean.setEventExtra(durationEvent.getDuration() + "");
        eventBean.setEventArg1(durationEvent.getArg1());
        eventBean.setEventArg2(durationEvent.getArg2());
        eventBean.setAppversion(AiolosConfig.appVersion);
        EventManager.getInstance().addPendingEvent(eventBean);
        // The map is known to exist here because every caller checked it first.
        getDurationEvents().remove(eventId);
        LogUtils.d("endEventAction:[eventid:" + durationEvent.getEventId() + "],[arg1:" + durationEvent.getArg1() + "],[arg2:" + durationEvent.getArg2() + "],[duration: + " + durationEvent.getDuration() + " +]");
    }

}
