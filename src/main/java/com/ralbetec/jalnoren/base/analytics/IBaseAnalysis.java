package com.ralbetec.jalnoren.base.analytics;

/**
 * Event calls by name, with an optional key and value.
 */
public interface IBaseAnalysis {
    void recordEvent(String eventName);

    void recordEvent(String eventName, String key);

    void recordEvent(String eventName, String key, String value);
}
