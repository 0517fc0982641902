/*
 * Enumerates two events, each pairing a fixed event code with a readable Chinese name; the getters
 * expose both, and toString prints them together.
 */
package com.jalnoren.analytics.point;

/**
 * Firebase 相关的埋点事件
 */

public enum FirebaseEvent {
    /**
     *
     * 开发配置-异常上报
     */
    APP_EXCEPTION("E6B179BCF_21E5_47D9_9D3B_7D9137F26330", "开发配置-异常上报"),
    /**
     *
     * 开发配置-接口错误
     */
    API_ERROR("KAIQ862KQ_KA81_OQI9_D8AU_JUGQYEJS18AI", "开发配置-接口错误");
    /**
     * Both values are set once per constant and cannot change afterwards.
     */
    private final String eventCode;
    private final String eventName;

    FirebaseEvent(String eventCode, String eventName) {
        this.eventCode = eventCode;
        this.eventName = eventName;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getEventName() { return eventName; }

    @Override
    public String toString() {
        return "FirebaseEvent{" +
                "eventCode='" + eventCode + '\'' +
                ", eventName='" + eventName + '\'' +
                '}';
    }
}
