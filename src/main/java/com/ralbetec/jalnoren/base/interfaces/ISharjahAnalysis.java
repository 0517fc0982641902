/*
 * Sharjah events are keyed by a string and carry a map of values; overloads add a tags array, a
 * minimum and an average time figure, or immediate sending, in every combination of those.
 */
package com.ralbetec.jalnoren.base.interfaces;

import com.ralbetec.jalnoren.base.analytics.IMapAnalysis;

import java.util.Map;

/**
 * Sharjah analytics: map events, with tags, timing figures, or sent at once.
 */
public interface ISharjahAnalysis extends IMapAnalysis {
    void recordEventWidthTime(String key, long minTime, long avgTime, Map<String, String> reportValues);
    void recordEventImmediateWidthTime(String key, String[] tags, long minTime, long avgTime, Map<String, String> reportValues);
    void recordEventWidthTime(String key, String[] tags, long minTime, long avgTime, Map<String, String> reportValues);
    void recordEventImmediate(String key, String[] tags, Map<String, String> reportValues);
    void recordEventImmediateWidthTime(String key, long minTime, long avgTime, Map<String, String> reportValues);
    /**
     * Sits beside the inherited recordEvent that takes an AnalyticsDataBean.
     */
    void recordEvent(String key, Map<String, String> reportValues);
    void recordEventImmediate(String key, Map<String, String> reportValues);
    void recordEvent(String key, String[] tags, Map<String, String> reportValues);
}
