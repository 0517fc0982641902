/*
 * Exposes one shared analytics front end that forwards event calls to whatever implementation
 * AnalysisHelper currently returns. The bean overload chooses among the four source-bearing
 * overloads from two properties: a positive play time selects a timed variant, and the immediate
 * flag selects an immediate variant. Each overload looks up the implementation at call time. When
 * none is registered, the event is dropped and nothing is queued, so events sent before
 * registration are lost.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

import java.util.Map;

/**
 * Forwards analytics events to the registered Sharjah analysis implementation.
 * Methods annotated with {@link IPCAnnotation} are intercepted so they can be routed across processes.
 */
public class SharjahAnalysisManager implements ISharjahAnalysis {

    /**
     * Created eagerly in the static initializer, so it exists before any call. getInstance, the
     * accessor named in every IPCAnnotation here, returns this same object.
     */
    public static final SharjahAnalysisManager INSTANCE;

    static {
        INSTANCE = new SharjahAnalysisManager();
    }

    public static SharjahAnalysisManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void recordEvent(AnalyticsDataBean bean) {
        // A null bean is ignored instead of throwing, so callers need not check it first.
        if (bean == null) {
            return;
        }
        if (bean.getPlayTime() > 0) {
            if (bean.isImmediate()) {
                recordEventImmediateWidthTime(bean.getEventName(), bean.getSource(), bean.getCreateTime(), bean.getPlayTime(), bean.getCustomExtras());
            } else {
                recordEventWidthTime(bean.getEventName(), bean.getSource(), bean.getCreateTime(), bean.getPlayTime(), bean.getCustomExtras());
            }
        } else {
            if (bean.isImmediate()) {
                recordEventImmediate(bean.getEventName(), bean.getSource(), bean.getCustomExtras());
            } else {
                recordEvent(bean.getEventName(), bean.getSource(), bean.getCustomExtras());
            }
        }
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String eventName, Map<String, String> extras) {
        // With no implementation registered, the event is silently discarded. Every overload below
        // follows this same guard-then-forward pattern.
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        AnalysisHelper.getSharjahAnalysis().recordEvent(eventName, extras);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(String eventName, String[] source, Map<String, String> extras) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        AnalysisHelper.getSharjahAnalysis().recordEvent(eventName, source, extras);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEventWidthTime(String eventName, long createTime, long playTime, Map<String, String> extras) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        AnalysisHelper.getSharjahAnalysis().recordEventWidthTime(eventName, createTime, playTime, extras);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEventWidthTime(String eventName, String[] source, long createTime, long playTime, Map<String, String> extras) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        AnalysisHelper.getSharjahAnalysis().recordEventWidthTime(eventName, source, createTime, playTime, extras);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEventImmediate(String eventName, Map<String, String> extras) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        AnalysisHelper.getSharjahAnalysis().recordEventImmediate(eventName, extras);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEventImmediateWidthTime(String eventName, long createTime, long playTime, Map<String, String> extras) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        AnalysisHelper.getSharjahAnalysis().recordEventImmediateWidthTime(eventName, createTime, playTime, extras);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEventImmediate(String eventName, String[] source, Map<String, String> extras) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        AnalysisHelper.getSharjahAnalysis().recordEventImmediate(eventName, source, extras);
    }

    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEventImmediateWidthTime(String eventName, String[] source, long createTime, long playTime, Map<String, String> extras) {
        // The bean overload reaches this path only when playTime is greater than 0 and the bean is
        // marked immediate.
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        AnalysisHelper.getSharjahAnalysis().recordEventImmediateWidthTime(eventName, source, createTime, playTime, extras);
    }
}
