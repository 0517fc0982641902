/*
 * Marker event with no fields; when posted, the bus keys it by this class.
 */
package com.jalnoren.color.utils.rxbus.event;

/**
 * 描述：主题上次使用时间
 */
public class ThemeLastTimeEvent {
    public ThemeLastTimeEvent() {
    }
}
