package com.jalnoren.plugin.base.utils;

/**
 * Server time (ms) taken from the last response's Date header; -1 until set.
 */
public class KidsTimeUtil {

    private static volatile long timestamp = -1;

    public static long getTimestamp() {
        return timestamp;
    }

    public static void setTimestamp(Long value) {
        timestamp = value == null ? 0 : value;
    }
}
