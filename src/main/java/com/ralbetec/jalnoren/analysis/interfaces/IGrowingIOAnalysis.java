/*
 * Calls a GrowingIO back end must accept: events with no, one or many string attributes, variable
 * maps, a user id to set or clear, and visitor attributes.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.analytics.IAnalysis;

import java.util.Map;

/**
 * GrowingIO back end: what GrowingIOAnalysisManager forwards to the delegate registered as "growingioAnalysis".
 */
public interface IGrowingIOAnalysis extends IAnalysis {
    void onTrack(String eventId);
    void onTrack(String eventId, String key, String value);
    void onTrackWithMap(String eventId, Map<String, String> map);
    void onEvar(Map<String, String> map);
    void setPeopleVariable(Map<String, String> map);
    void onSetUserId(String userId);
    void onClearUserId();
    void setVisitor(Map<String, String> map);
}
