/*
 * Serves as the public front for recording and caching events. Each method hands its arguments to
 * RecordEventProxy, choosing between recordEventAsync and recordEvent by a flag read at call time.
 * Simple events follow AnalysisHelper.isRecordEventAsync, and bean events follow
 * isRecordMapEventAsync. Shorter overloads fill in defaults and call longer ones: a missing
 * customMode becomes false, and overloads with no platform pass 0. The class holds no state of its
 * own.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;

/**
 * RecordEvent 外观类
 */
public class RecordEventManager {
    /**
     * Eager singleton with no fields; every call goes straight through to RecordEventProxy.
     */
    public static final RecordEventManager instance = new RecordEventManager();

    public static RecordEventManager getInstance() {
        return instance;
    }

    /**
     * 缓存
     *
     * @param event
     * @param action
     * @param value
     */
    public void saveEvent(String event, String action, String value) {
        // Nothing is reported here; the values only go to RecordEventProxy.saveEvent under the
        // event name.
        if (AnalysisHelper.isRecordEventAsync()) {
            RecordEventProxy.getInstance().saveEvent(event, action, value);
        } else {
            RecordEventProxy.getInstance().saveEvent(event, action, value);
        }
    }

    /**
     * 缓存，添加 value
     *
     * @param event
     * @param value
     */
    public void saveEventMsg(String event, String value) {
        // Passes only event and value, so whatever the proxy holds as the action is left to it.
        if (AnalysisHelper.isRecordEventAsync()) {
            RecordEventProxy.getInstance().saveEventMsg(event, value);
        } else {
            RecordEventProxy.getInstance().saveEventMsg(event, value);
        }
    }

    /**
     * 缓存，添加 action
     *
     * @param event
     * @param action
     */
    public void saveEventTag(String event, String action) {
        // Passes only event and action, the counterpart of saveEventMsg.
        if (AnalysisHelper.isRecordEventAsync()) {
            RecordEventProxy.getInstance().saveEventTag(event, action);
        } else {
            RecordEventProxy.getInstance().saveEventTag(event, action);
        }
    }

    // 多平台 ================================

    /**
     * 自动上报事件【全部】
     *
     * @param event
     * @param action
     * @param value
     * @param isCustomMode
     */
    public void recordEvent(String event, String action, String value, boolean isCustomMode) {
        // Platform 0 is fixed in this family of overloads; RecordEventImpl's platform code treats
        // 0 as every backend. The flag is read again on every call, so switching it changes the
        // path from the next event on.
        if (AnalysisHelper.isRecordEventAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(0, event, action, value, isCustomMode);
        } else {
            RecordEventProxy.getInstance().recordEvent(0, event, action, value, isCustomMode);
        }
    }

    /**
     * 自动上报事件【全部】
     *
     * @param event
     */
    public void recordEvent(String event) {
        // Delegates with customMode false, so this call does not ask for any cached tag or msg.
        recordEvent(event, false);
    }

    /**
     * 自动上报事件【全部】
     *
     * @param event
     * @param action
     */
    public void recordEvent(String event, String action) {
        // Same default: customMode false, then the event-and-action overload below.
        recordEvent(event, action, false);
    }

    /**
     * 自动上报事件【全部】
     *
     * @param event
     * @param action
     * @param value
     */
    public void recordEvent(String event, String action, String value) {
        // Fills customMode false and reaches the four-argument overload above, still for platform
        // 0.
        recordEvent(event, action, value, false);
    }

    /**
     * 自动上报事件【全部】
     *
     * @param event
     * @param customMode
     */
    public void recordEvent(String event, boolean customMode) {
        if (AnalysisHelper.isRecordEventAsync()) {
            // Event-only form: the proxy receives only platform 0, the event and the mode, with no
            // action or value.
            RecordEventProxy.getInstance().recordEventAsync(0, event, customMode);
        } else {
            RecordEventProxy.getInstance().recordEvent(0, event, customMode);
        }
    }

    /**
     * 自动上报事件【全部】
     *
     * @param event
     * @param action
     * @param customMode
     */
    public void recordEvent(String event, String action, boolean customMode) {
        if (AnalysisHelper.isRecordEventAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(0, event, action, customMode);
        } else {
            RecordEventProxy.getInstance().recordEvent(0, event, action, customMode);
        }
    }

    // 特定平台 ================================

    /**
     * 自动上报事件【指定平台】
     *
     * @param platform
     * @param event
     * @param customMode
     */
    public void recordEvent(int platform, String event, boolean customMode) {
        if (AnalysisHelper.isRecordEventAsync()) {
            // Platform-specific overloads pass the code through unchanged; in RecordEventImpl 1 to
            // 5 each select one backend and other values send nothing.
            RecordEventProxy.getInstance().recordEventAsync(platform, event, customMode);
        } else {
            RecordEventProxy.getInstance().recordEvent(platform, event, customMode);
        }
    }

    /**
     * 自动上报事件【指定平台】
     *
     * @param platform
     * @param event
     * @param action
     * @param customMode
     */
    public void recordEvent(int platform, String event, String action, boolean customMode) {
        if (AnalysisHelper.isRecordEventAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(platform, event, action, customMode);
        } else {
            RecordEventProxy.getInstance().recordEvent(platform, event, action, customMode);
        }
    }

    /**
     * 自动上报事件【指定平台】
     *
     * @param platform
     * @param event
     * @param action
     * @param value
     * @param customMode
     */
    public void recordEvent(int platform, String event, String action, String value, boolean customMode) {
        if (AnalysisHelper.isRecordEventAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(platform, event, action, value, customMode);
        } else {
            RecordEventProxy.getInstance().recordEvent(platform, event, action, value, customMode);
        }
    }

    /**
     * 自动上报事件【指定平台】
     *
     * @param platform
     * @param event
     */
    public void recordEvent(int platform, String event) {
        // Same as the boolean overload with customMode false.
        recordEvent(platform, event, false);
    }

    /**
     * 自动上报事件【指定平台】
     *
     * @param platform
     * @param event
     * @param action
     */
    public void recordEvent(int platform, String event, String action) {
        // Adds customMode false and keeps the given platform.
        recordEvent(platform, event, action, false);
    }

    /**
     * 自动上报事件【指定平台】
     *
     * @param platform
     * @param event
     * @param action
     * @param value
     */
    public void recordEvent(int platform, String event, String action, String value) {
        // Adds customMode false; the action and value pass through unchanged.
        recordEvent(platform, event, action, value, false);
    }

    /**
     * 复杂事件上报
     *
     * @param analyticsDataBean
     */
    public void recordEvent(AnalyticsDataBean analyticsDataBean) throws Throwable {
        // Bean events use their own flag, isRecordMapEventAsync, so simple and bean events can run
        // in different modes. The throws Throwable clause passes any failure from the proxy up to
        // the caller.
        if (AnalysisHelper.isRecordMapEventAsync()) {
            RecordEventProxy.getInstance().recordEventAsync(analyticsDataBean);
        } else {
            RecordEventProxy.getInstance().recordEvent(analyticsDataBean);
        }
    }
}
