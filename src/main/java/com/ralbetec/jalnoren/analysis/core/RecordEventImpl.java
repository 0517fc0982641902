/*
 * Sends simple events to the analytics backends from AnalysisHelper and keeps a per-event cache of
 * pending tag and msg values. The save methods fill pendingEvents. A custom-mode recordEvent takes
 * its event's entry out of the cache and lets non-empty arguments override it. It then sends in
 * one of three shapes: event only, event and tag, or event, tag and msg. The platform code picks
 * one backend, or every backend for 0, and any backend whose getter returns null is skipped.
 * AnalyticsDataBean events go to two backends, with no cache or platform code involved.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;

import java.util.concurrent.ConcurrentHashMap;

/**
 * RecordEvent 单例
 */
class RecordEventImpl {
    public static final RecordEventImpl instance = new RecordEventImpl();

    public static RecordEventImpl getInstance() {
        return instance;
    }

    /**
     * Static and shared by all callers, keyed by event name. ConcurrentHashMap lets threads read
     * and write it without external locking. An entry stays until a custom-mode recordEvent for
     * that event removes it; non-custom calls never read or remove it.
     */
    public static final ConcurrentHashMap<String, EventData> pendingEvents = new ConcurrentHashMap<>();

    public RecordEventImpl() {
    }

    /**
     * 自动上报事件
     * 同步
     *
     * @param platform     0: 全部, 1: Aiolos, 2: Umeng, 3: Firebase, 4: 华为, 5: GrowingIO
     * @param isCustomMode
     * @param event
     * @param value
     */
    public void recordEvent(int platform, boolean isCustomMode, String event, String... value) {
        // A null or empty event name is dropped: nothing is sent and the cache is untouched.
        if (TextUtils.isEmpty(event)) {
            return;
        }

        EventData eventData = null;
        if (isCustomMode) {
            // Custom mode consumes the cached entry; it is removed even if this call then sends
            // nothing, so each saved entry is read by at most one custom-mode call.
            eventData = pendingEvents.get(event);
            pendingEvents.remove(event);
        }
        // Without custom mode, or with no cached entry, a fresh EventData is used, so only the
        // arguments count.
        if (eventData == null) {
            eventData = new EventData();
        }
        if (value != null) {
            if (value.length >= 1) {
                // A null or empty first value does not overwrite a cached tag, and if neither
                // source gives one the tag becomes an empty string rather than null. Example:
                // after saveEventTag("pay", "card"), values {null, "ok"} leave tag "card" and msg
                // "ok".
                if (!TextUtils.isEmpty(value[0])) {
                    eventData.tag = value[0];
                }
                if (TextUtils.isEmpty(eventData.tag)) {
                    eventData.tag = "";
                }
            }

            // msg is touched only when a second value is passed; with fewer values it keeps
            // whatever the entry already held, and a null msg there selects the event-and-tag
            // shape below.
            if (value.length > 1) {
                if (!TextUtils.isEmpty(value[1])) {
                    eventData.msg = value[1];
                }
                if (TextUtils.isEmpty(eventData.msg)) {
                    eventData.msg = "";
                }
            }
        }

        // When EventData.isEmpty returns true, only the event name is passed and any tag or msg is
        // ignored.
        if (eventData.isEmpty()) {
            // Platform 0 sends to every backend in turn, 1 to 5 each pick one, and any other code
            // sends nothing. Each getter is null-checked, so a backend that is not set up is
            // skipped without stopping the others.
            if (platform == 0) {
                if (AnalysisHelper.getAiolosAnalysis() != null) {
                    AnalysisHelper.getAiolosAnalysis().recordEvent(event);
                }
                if (AnalysisHelper.getUmengAnalysis() != null) {
                    AnalysisHelper.getUmengAnalysis().recordEvent(event);
                }
                if (AnalysisHelper.getFirebaseAnalysis() != null) {
                    AnalysisHelper.getFirebaseAnalysis().recordEvent(event);
                }
                if (AnalysisHelper.getHwAnalysis() != null) {
                    AnalysisHelper.getHwAnalysis().recordEvent(event);
                }
                if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                    AnalysisHelper.getGrowingIOAnalysis().recordEvent(event);
                }
            } else if (platform == 1) {
                if (AnalysisHelper.getAiolosAnalysis() != null) {
                    AnalysisHelper.getAiolosAnalysis().recordEvent(event);
                }
            } else if (platform == 2) {
                if (AnalysisHelper.getUmengAnalysis() != null) {
                    AnalysisHelper.getUmengAnalysis().recordEvent(event);
                }
            } else if (platform == 3) {
                if (AnalysisHelper.getFirebaseAnalysis() != null) {
                    AnalysisHelper.getFirebaseAnalysis().recordEvent(event);
                }
            } else if (platform == 4) {
                if (AnalysisHelper.getHwAnalysis() != null) {
                    AnalysisHelper.getHwAnalysis().recordEvent(event);
                }
            } else if (platform == 5) {
                if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                    AnalysisHelper.getGrowingIOAnalysis().recordEvent(event);
                }
            }
        } else {
            // The three-argument calls pass (event, tag, msg). Example: value {"click", "home"}
            // sends recordEvent(event, "click", "home").
            String msg = eventData.msg;
            // The null guard matters when no values were passed and the cached entry holds only a
            // msg; then the tag goes out as an empty string.
            String tag = eventData.tag == null ? "" : eventData.tag;
            // A null msg selects the two-argument form, so backends get event and tag only.
            if (msg == null) {
                if (platform == 0) {
                    if (AnalysisHelper.getAiolosAnalysis() != null) {
                        AnalysisHelper.getAiolosAnalysis().recordEvent(event, tag);
                    }
                    if (AnalysisHelper.getUmengAnalysis() != null) {
                        AnalysisHelper.getUmengAnalysis().recordEvent(event, tag);
                    }
                    if (AnalysisHelper.getFirebaseAnalysis() != null) {
                        AnalysisHelper.getFirebaseAnalysis().recordEvent(event, tag);
                    }
                    if (AnalysisHelper.getHwAnalysis() != null) {
                        AnalysisHelper.getHwAnalysis().recordEvent(event, tag);
                    }
                    if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                        AnalysisHelper.getGrowingIOAnalysis().recordEvent(event, tag);
                    }
                } else if (platform == 1) {
                    if (AnalysisHelper.getAiolosAnalysis() != null) {
                        AnalysisHelper.getAiolosAnalysis().recordEvent(event, tag);
                    }
                } else if (platform == 2) {
                    if (AnalysisHelper.getUmengAnalysis() != null) {
                        AnalysisHelper.getUmengAnalysis().recordEvent(event, tag);
                    }
                } else if (platform == 3) {
                    if (AnalysisHelper.getFirebaseAnalysis() != null) {
                        AnalysisHelper.getFirebaseAnalysis().recordEvent(event, tag);
                    }
                } else if (platform == 4) {
                    if (AnalysisHelper.getHwAnalysis() != null) {
                        AnalysisHelper.getHwAnalysis().recordEvent(event, tag);
                    }
                } else if (platform == 5) {
                    if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                        AnalysisHelper.getGrowingIOAnalysis().recordEvent(event, tag);
                    }
                }
            } else {
                if (tag != null) {
                    if (platform == 0) {
                        if (AnalysisHelper.getAiolosAnalysis() != null) {
                            AnalysisHelper.getAiolosAnalysis().recordEvent(event, tag, msg);
                        }
                        if (AnalysisHelper.getUmengAnalysis() != null) {
                            AnalysisHelper.getUmengAnalysis().recordEvent(event, tag, msg);
                        }
                        if (AnalysisHelper.getFirebaseAnalysis() != null) {
                            AnalysisHelper.getFirebaseAnalysis().recordEvent(event, tag, msg);
                        }
                        if (AnalysisHelper.getHwAnalysis() != null) {
                            AnalysisHelper.getHwAnalysis().recordEvent(event, tag, msg);
                        }
                        if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                            AnalysisHelper.getGrowingIOAnalysis().recordEvent(event, tag, msg);
                        }
                    } else if (platform == 1) {
                        if (AnalysisHelper.getAiolosAnalysis() != null) {
                            AnalysisHelper.getAiolosAnalysis().recordEvent(event, tag, msg);
                        }
                    } else if (platform == 2) {
                        if (AnalysisHelper.getUmengAnalysis() != null) {
                            AnalysisHelper.getUmengAnalysis().recordEvent(event, tag, msg);
                        }
                    } else if (platform == 3) {
                        if (AnalysisHelper.getFirebaseAnalysis() != null) {
                            AnalysisHelper.getFirebaseAnalysis().recordEvent(event, tag, msg);
                        }
                    } else if (platform == 4) {
                        if (AnalysisHelper.getHwAnalysis() != null) {
                            AnalysisHelper.getHwAnalysis().recordEvent(event, tag, msg);
                        }
                    } else if (platform == 5) {
                        if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                            AnalysisHelper.getGrowingIOAnalysis().recordEvent(event, tag, msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * 缓存
     *
     * @param event
     * @param action
     * @param value
     */
    public void saveEvent(String event, String action, String value) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        EventData eventData = pendingEvents.get(event);
        // Tag and msg are set only when the event has no entry yet; an existing entry keeps its
        // values and is put back as it was. Example: saveEvent("pay", "a", "1") then
        // saveEvent("pay", "b", "2") leaves tag "a" and msg "1".
        if (eventData == null) {
            eventData = new EventData();
            eventData.tag = action;
            eventData.msg = value;
        }
        pendingEvents.put(event, eventData);
    }

    /**
     * 缓存，添加 value
     *
     * @param event
     * @param value
     */
    public void saveEventMsg(String event, String value) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        EventData eventData = pendingEvents.get(event);
        if (eventData == null) {
            eventData = new EventData();
        }
        // Unlike saveEvent, this always overwrites msg, even with null, and leaves any cached tag
        // in place.
        eventData.msg = value;
        pendingEvents.put(event, eventData);
    }

    /**
     * 缓存，添加 action
     *
     * @param event
     * @param action
     */
    public void saveEventTag(String event, String action) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        EventData eventData = pendingEvents.get(event);
        if (eventData == null) {
            eventData = new EventData();
        }
        // Always overwrites tag, even with null, and leaves a cached msg alone; a later
        // custom-mode recordEvent reads both.
        eventData.tag = action;
        pendingEvents.put(event, eventData);
    }

    /**
     * 复杂事件上报
     *
     * @param analyticsDataBean
     */
    public void recordEvent(AnalyticsDataBean analyticsDataBean) {
        // Bean events bypass the platform code and pendingEvents; each of the two backends gets
        // the bean only if its getter returns non-null.
        if (AnalysisHelper.getSharjahAnalysis() != null) {
            AnalysisHelper.getSharjahAnalysis().recordEvent(analyticsDataBean);
        }
        if (AnalysisHelper.getGrowingIOAnalysis() != null) {
            AnalysisHelper.getGrowingIOAnalysis().recordEvent(analyticsDataBean);
        }
    }
}
