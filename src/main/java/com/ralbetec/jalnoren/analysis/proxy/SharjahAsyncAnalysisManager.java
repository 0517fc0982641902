/*
 * Accepts analytics events and moves the recording of each one off the caller's thread. Every
 * public method follows the same two steps: if AnalysisHelper currently returns no Sharjah
 * analysis delegate, the event is silently dropped; otherwise a Runnable is posted to the
 * MapEventThreadManager singleton, and that Runnable later calls the same-named overload with the
 * same arguments on the delegate. The class keeps no state beyond its single shared instance,
 * which callers obtain through getInstance.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.MapEventThreadManager;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

import java.util.Map;

/**
 * Desc: ISharjahAnalysis 的异步版本，
 * 在 MapEventThreadManager 的线程上转发给 AnalysisHelper.getSharjahAnalysis()
 */

public class SharjahAsyncAnalysisManager implements ISharjahAnalysis {
    /**
     * Created eagerly at class initialization, so getInstance needs no locking and every caller
     * shares this one object.
     */
    private static final SharjahAsyncAnalysisManager INSTANCE = new SharjahAsyncAnalysisManager();

    public static SharjahAsyncAnalysisManager getInstance() {
        return INSTANCE;
    }

    /**
     * The annotation's instance value names the static getInstance method above, so renaming that
     * method breaks the reference. The method returns void, so the caller gets no result or error
     * back from the delegate.
     */
    @IPCAnnotation(async = true, instance = "getInstance")
    @Override
    public void recordEvent(String eventId, Map<String, String> data) {
        // Checked before posting so that nothing is queued when no delegate exists. An event made
        // while the delegate is absent is lost, not held for later.
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The delegate is fetched again here when the task runs, not captured at post
                // time, so the task uses whatever AnalysisHelper returns at that moment. The
                // anonymous class can read eventId and data only because neither parameter is ever
                // reassigned.
                AnalysisHelper.getSharjahAnalysis().recordEvent(eventId, data);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    @Override
    public void recordEvent(String eventId, String[] resourceCode, Map<String, String> data) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getSharjahAnalysis().recordEvent(eventId, resourceCode, data);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    @Override
    public void recordEventImmediate(String eventId, Map<String, String> data) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getSharjahAnalysis().recordEventImmediate(eventId, data);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    @Override
    public void recordEventImmediate(String eventId, String[] resourceCode, Map<String, String> data) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getSharjahAnalysis().recordEventImmediate(eventId, resourceCode, data);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    @Override
    public void recordEventWidthTime(String eventId, long t1, long t2, Map<String, String> data) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getSharjahAnalysis().recordEventWidthTime(eventId, t1, t2, data);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    @Override
    public void recordEventWidthTime(String eventId, String[] resourceCode, long t1, long t2, Map<String, String> data) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getSharjahAnalysis().recordEventWidthTime(eventId, resourceCode, t1, t2, data);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    @Override
    public void recordEventImmediateWidthTime(String eventId, long t1, long t2, Map<String, String> data) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getSharjahAnalysis().recordEventImmediateWidthTime(eventId, t1, t2, data);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    @Override
    public void recordEventImmediateWidthTime(String eventId, String[] resourceCode, long t1, long t2, Map<String, String> data) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getSharjahAnalysis().recordEventImmediateWidthTime(eventId, resourceCode, t1, t2, data);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    @Override
    public void recordEvent(AnalyticsDataBean vo) {
        if (AnalysisHelper.getSharjahAnalysis() == null) {
            return;
        }
        MapEventThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AnalysisHelper.getSharjahAnalysis().recordEvent(vo);
            }
        });
    }
}
