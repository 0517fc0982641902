/*
 * Empty ISharjahAnalysis implementation. All nine recording methods, timed or immediate, with or
 * without tags, ignore the key, tag array, timings or report map they receive. One eagerly built
 * object is shared through the static field and getInstance().
 */
package com.ralbetec.jalnoren.base.impl;

import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

import java.util.Map;

public class DefaultSharjahAnalysis implements ISharjahAnalysis {
    /**
     * The class has no fields, so any number of instances behave the same.
     */
    public static final DefaultSharjahAnalysis instance = new DefaultSharjahAnalysis();

    public static DefaultSharjahAnalysis getInstance() {
        return instance;
    }

    @Override
    public void recordEvent(AnalyticsDataBean analyticsDataBean) {

    }

    /**
     * Timing values such as minTime and avgTime are not checked for range or order, since nothing
     * here reads them.
     */
    @Override
    public void recordEventWidthTime(String key, long minTime, long avgTime, Map<String, String> reportValues) {

    }

    @Override
    public void recordEventImmediateWidthTime(String key, String[] tags, long minTime, long avgTime, Map<String, String> reportValues) {

    }

    @Override
    public void recordEventWidthTime(String key, String[] tags, long minTime, long avgTime, Map<String, String> reportValues) {

    }

    @Override
    public void recordEventImmediate(String key, String[] tags, Map<String, String> reportValues) {

    }

    @Override
    public void recordEventImmediateWidthTime(String key, long minTime, long avgTime, Map<String, String> reportValues) {

    }

    @Override
    public void recordEvent(String key, Map<String, String> reportValues) {

    }

    @Override
    public void recordEventImmediate(String key, Map<String, String> reportValues) {

    }

    @Override
    public void recordEvent(String key, String[] tags, Map<String, String> reportValues) {

    }
}
