package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/**
 * The host's third-party analytics (AdConfig); the SDK hands it named events.
 */
public interface IThirdAnalyticsEventRecorder {
    void recordEvent(String eventName, Map<String, String> params);
}
