/*
 * In-memory registry of each key's last time. recordTime, markNow and record all store the current
 * wall-clock millis for a key, and isRecent compares the present time against that value. The map
 * is static and concurrent, so all callers share it, and it is lost when the process ends.
 */
package com.jalnoren.color.utils.once;

import java.util.concurrent.ConcurrentHashMap;

public class KidsOnce {

    public static final ConcurrentHashMap<String, Long> timestamps = new ConcurrentHashMap<>();

    // 检查指定键的时间戳是否在预定的时间间隔内
    public static boolean isRecent(long interval, String key) {
        // A key that was never recorded is never recent; with an interval of 1000 and a record
        // made exactly 1000 ms ago, the result is true because the bound is inclusive.
        Long timestamp = timestamps.get(key);
        if (timestamp != null) {
            // 计算当前时间与上次记录时间的差异
            long timeDiff = System.currentTimeMillis() - timestamp;
            // 检查是否超过预定间隔
            return timeDiff <= interval;
        }
        return false; // 默认返回false
    }

    // 记录键的时间戳
    public static void recordTime(String key) {
        long currentTime = System.currentTimeMillis();
        timestamps.put(key, currentTime);
    }

    /** Records now as the key's last time (the forms the colour screens call). */
    public static void markNow(String key) {
        recordTime(key);
    }

    public static void record(String key) {
        recordTime(key);
    }
}
