/*
 * Enumerates analytics events, each pairing a fixed event code with a readable name; toString
 * prints both.
 */
package com.jalnoren.plugin.base.analytics.point;

public enum AiolosEvent {


    /**
     * 付费成功来源
     */
    SUBSCRIBE_PURCHASE_SUCCESS("deba8935-d3b6-4282-bbc5-26e6fbf6e1b5", "付费统计-付费成功来源"),
    /**
     * This semicolon ends the constant list, so new events go above it, each followed by a comma.
     */
    ;

    private final String eventCode;
    private final String eventName;

    AiolosEvent(String eventCode, String eventName) {
        this.eventCode = eventCode;
        this.eventName = eventName;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getEventName() {
        return eventName;
    }

    @Override
    public String toString() {
        return "AiolosEvent{" +
            "eventCode='" + eventCode + '\'' +
            ", eventName='" + eventName + '\'' +
            '}';
    }
}
