package com.ralbetec.jalnoren.base.analytics;

/**
 * Event calls that carry an AnalyticsDataBean.
 */
public interface IMapAnalysis {
    void recordEvent(AnalyticsDataBean analyticsDataBean);
}
