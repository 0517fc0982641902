package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/**
 * The host's analytics, through which the SDK records house-ad events (AdConfig).
 */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventCode, String value, String uniqueId);

    void startTrack(String eventCode, Map<String, String> data);

    void reportEventDataToSharjah(String eventName, Map<String, String> params);
}
