/*
 * Routes event-recording and event-saving requests to the RecordEventImpl singleton, either
 * directly on the caller's thread or by posting a Runnable to a background thread manager. Each
 * recording and saving method carries an IPCAnnotation whose instance attribute names getInstance,
 * and the async variants also set async = true. Each async method wraps exactly the same
 * RecordEventImpl call as its synchronous twin. Overloads without a type pass 0, and those without
 * extStr or opt pass an empty String array. Bean-based events are posted to MapEventThreadManager,
 * while every other async method posts to AnalysisThreadManager.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;

/**
 * Methods annotated with {@link IPCAnnotation} are woven with the IPCIntercept around advice,
 * which decides how the call is carried out before the method body runs.
 */
public class RecordEventProxy {
    /**
     * The one shared instance, created eagerly when the class loads, so getInstance never returns
     * null.
     */
    public static final RecordEventProxy instance = new RecordEventProxy();

    /**
     * Every IPCAnnotation in this class names this method in its instance attribute, so renaming
     * it means changing each annotation as well.
     */
    public static RecordEventProxy getInstance() {
        return instance;
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void recordEventAsync(int type, String eventId, String extStr, String opt, boolean useCacheData) {
        // The parameters are read inside the anonymous Runnable, so Java requires them to be
        // effectively final, and none of them may be reassigned in this method.
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public void run() {
                // RecordEventImpl takes useCacheData second, ahead of eventId, so the argument
                // order differs from this method's own signature.
                RecordEventImpl.getInstance().recordEvent(type, useCacheData, eventId, extStr, opt);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void recordEventAsync(int type, String eventId, String extStr, boolean useCacheData) {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public void run() {
                RecordEventImpl.getInstance().recordEvent(type, useCacheData, eventId, extStr);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void recordEventAsync(int type, String eventId, boolean useCacheData) {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public void run() {
                // With no extStr, an empty array is passed, which is the same call that the
                // synchronous recordEvent(type, eventId, useCacheData) makes.
                RecordEventImpl.getInstance().recordEvent(type, useCacheData, eventId, new String[0]);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void recordEventAsync(String eventId, String extStr, boolean useCacheData) throws Throwable {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public void run() {
                // Overloads without a type use 0 and wrap extStr in a one-element array, so ("e1",
                // "x", true) becomes recordEvent(0, true, "e1", ["x"]).
                RecordEventImpl.getInstance().recordEvent(0, useCacheData, eventId, new String[]{extStr});
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void recordEventAsync(String eventId, String extStr, String opt, boolean useCacheData) throws Throwable {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public void run() {
                RecordEventImpl.getInstance().recordEvent(0, useCacheData, eventId, extStr, opt);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void recordEventAsync(String eventId, boolean useCacheData) throws Throwable {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public void run() {
                RecordEventImpl.getInstance().recordEvent(0, useCacheData, eventId, new String[0]);
            }
        });
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void recordEventAsync(AnalyticsDataBean analyticsDataBean) throws Throwable {
        // Bean events go to MapEventThreadManager rather than AnalysisThreadManager, so they are
        // posted to a different manager than every other async method here.
        MapEventThreadManager.getInstance().post(new Runnable() {
            public void run() {
                RecordEventImpl.getInstance().recordEvent(analyticsDataBean);
            }
        });
    }

    /**
     * Runs on the caller's thread and makes the same RecordEventImpl call as the matching
     * recordEventAsync overload.
     */
    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(int type, String eventId, String extStr, String opt, boolean useCacheData) {
        RecordEventImpl.getInstance().recordEvent(type, useCacheData, eventId, extStr, opt);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(int type, String eventId, String extStr, boolean useCacheData) {
        RecordEventImpl.getInstance().recordEvent(type, useCacheData, eventId, extStr);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(int type, String eventId, boolean useCacheData) {
        RecordEventImpl.getInstance().recordEvent(type, useCacheData, eventId, new String[0]);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventId, String extStr, boolean useCacheData) throws Throwable {
        // Uses the same mapping as the async overload: type 0 and extStr wrapped as the only array
        // element.
        RecordEventImpl.getInstance().recordEvent(0, useCacheData, eventId, new String[]{extStr});
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventId, String extStr, String opt, boolean useCacheData) throws Throwable {
        RecordEventImpl.getInstance().recordEvent(0, useCacheData, eventId, extStr, opt);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(String eventId, boolean useCacheData) throws Throwable {
        RecordEventImpl.getInstance().recordEvent(0, useCacheData, eventId, new String[0]);
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(AnalyticsDataBean analyticsDataBean) throws Throwable {
        RecordEventImpl.getInstance().recordEvent(analyticsDataBean);
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void saveEventMsgAsync(String name, String msg) throws Throwable {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public void run() {
                // The name and msg values are forwarded unchanged, and in the same order, as in
                // the synchronous saveEventMsg.
                RecordEventImpl.getInstance().saveEventMsg(name, msg);
            }
        });
    }

    @IPCAnnotation(instance = "getInstance")
    public void saveEventMsg(String name, String msg) {
        RecordEventImpl.getInstance().saveEventMsg(name, msg);
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void saveEventTagAsync(String name, String tag) throws Throwable {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public void run() {
                RecordEventImpl.getInstance().saveEventTag(name, tag);
            }
        });
    }

    @IPCAnnotation(instance = "getInstance")
    public void saveEventTag(String name, String tag) {
        RecordEventImpl.getInstance().saveEventTag(name, tag);
    }

    @IPCAnnotation(async = true, instance = "getInstance")
    public void saveEventAsync(String name, String oriKey, String extKey) throws Throwable {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            public void run() {
                // The name, oriKey and extKey values keep their order, matching the synchronous
                // saveEvent below.
                RecordEventImpl.getInstance().saveEvent(name, oriKey, extKey);
            }
        });
    }

    @IPCAnnotation(instance = "getInstance")
    public void saveEvent(String name, String oriKey, String extKey) {
        // Synchronous counterpart of saveEventAsync, running RecordEventImpl.saveEvent directly on
        // the caller's thread.
        RecordEventImpl.getInstance().saveEvent(name, oriKey, extKey);
    }
}
