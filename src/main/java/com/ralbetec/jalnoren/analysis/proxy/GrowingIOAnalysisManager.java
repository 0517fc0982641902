/*
 * A shared singleton that forwards GrowingIO tracking calls (events, user ids, and visitor and
 * people variables) to the object that AnalysisHelper.getGrowingIOAnalysis() returns. Each
 * forwarding method first checks that object for null and returns quietly when it is absent, so
 * calls made before it is set are lost. Those nine methods carry @IPCAnnotation naming getInstance
 * as the instance accessor. The three String-only recordEvent overloads have no annotation and go
 * to RecordEventManager on channel 5 instead.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventManager;
import com.ralbetec.jalnoren.analysis.interfaces.IGrowingIOAnalysis;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;

import java.util.Map;

public class GrowingIOAnalysisManager implements IGrowingIOAnalysis {

    /**
     * Built when the class loads, so getInstance, which the annotations name, always returns this
     * one object.
     */
    public static final GrowingIOAnalysisManager instance = new GrowingIOAnalysisManager();

    public static GrowingIOAnalysisManager getInstance() {
        return instance;
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onTrack(String eventId) {
        
        // The early return means a missing implementation costs the caller nothing; the event is
        // simply not tracked.
        if (AnalysisHelper.getGrowingIOAnalysis() == null) {
            return;
        }
        AnalysisHelper.getGrowingIOAnalysis().onTrack(eventId);

    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onTrack(String eventId, String key, String value) {
        
        if (AnalysisHelper.getGrowingIOAnalysis() == null) {
            return;
        }
        AnalysisHelper.getGrowingIOAnalysis().onTrack(eventId,key,value);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onTrackWithMap(String eventId, Map<String, String> map) {
        
        if (AnalysisHelper.getGrowingIOAnalysis() == null) {
            return;
        }
        AnalysisHelper.getGrowingIOAnalysis().onTrackWithMap(eventId,map);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onEvar(Map<String, String> map) {
        
        if (AnalysisHelper.getGrowingIOAnalysis() == null) {
            return;
        }
        AnalysisHelper.getGrowingIOAnalysis().onEvar(map);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setPeopleVariable(Map<String, String> map) {
        
        if (AnalysisHelper.getGrowingIOAnalysis() == null) {
            return;
        }
        AnalysisHelper.getGrowingIOAnalysis().setPeopleVariable(map);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onSetUserId(String userId) {
        
        if (AnalysisHelper.getGrowingIOAnalysis() == null) {
            return;
        }
        // The user id is forwarded as given, including null or empty strings, because this class
        // does no checking.
        AnalysisHelper.getGrowingIOAnalysis().onSetUserId(userId);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onClearUserId() {
        
        if (AnalysisHelper.getGrowingIOAnalysis() == null) {
            return;
        }
        // Clearing takes no argument, but it is still skipped entirely if the implementation is
        // not set yet.
        AnalysisHelper.getGrowingIOAnalysis().onClearUserId();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setVisitor(Map<String, String> map) {
        
        if (AnalysisHelper.getGrowingIOAnalysis() == null) {
            return;
        }
        AnalysisHelper.getGrowingIOAnalysis().setVisitor(map);
    }


    @IPCAnnotation(instance = "getInstance")
    @Override
    public void recordEvent(AnalyticsDataBean analyticsDataBean) {
        if (AnalysisHelper.getGrowingIOAnalysis() == null) {
            return;
        }
        // Unlike the String-only overloads below, a full data bean goes straight to the
        // implementation and not through RecordEventManager.
        AnalysisHelper.getGrowingIOAnalysis().recordEvent(analyticsDataBean);
    }



    // 5 is the GrowingIO channel in RecordEventManager
    @Override
    public void recordEvent(String eventId) {
        RecordEventManager.getInstance().recordEvent(5,eventId);

    }

    @Override
    public void recordEvent(String eventId, String key) {
        // With channel 5, RecordEventManager gets the same shape of call that the Firebase and Hw
        // managers send on their own channels.
        RecordEventManager.getInstance().recordEvent(5,eventId,key);

    }

    @Override
    public void recordEvent(String eventId, String key, String value) {
        RecordEventManager.getInstance().recordEvent(5,eventId,key,value);

    }


}
