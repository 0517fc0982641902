package com.jalnoren.plugin.base.utils.once;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供单次调用机制，防止重复调用
 * 建议使用方法
 *
 * 在调用原始方法之前，针对入参调用 public static boolean markIfAbsent(String key)
 * - 如果返回 true，说明是重复调用，可以在此处直接返回
 * - 如果返回 false，说明是第一次调用，可以继续执行业务逻辑
 */
public class KidsOnce {

    /**
     * Maps each key to the millisecond time it was last marked; it lives only in memory for this
     * process.
     */
    public static final ConcurrentHashMap<String, Long> markedTimes = new ConcurrentHashMap<>();

    /**
     * 尝试标记一个指定的key。
     * 如果该key已经存在于记录中，则返回true（表示已存在）。
     * 如果该key不存在，则将其标记为已存在，并返回false。
     *
     * @param key 需要标记的唯一键值
     * @return 如果key已存在，则返回true；如果key不存在并已成功标记，则返回false
     */
    public static boolean markIfAbsent(String key) {
        if (isMarked(key)) {
            return true;
        } else {
            // The mark stores the current time, so a later isRecent call measures from this first
            // call.
            return markedTimes.putIfAbsent(key, System.currentTimeMillis()) != null;
        }
    }

    /**
     * 从markedTimes集合中移除指定的key。
     * 这个方法是线程安全的，因为它直接操作ConcurrentHashMap。
     *
     * @param key 需要从markedTimes集合中移除的key，以字符串形式表示。
     */
    public static void clear(String key) {
        markedTimes.remove(key);
    }

    /**
     * 判断指定ID上次标记的时间距今是否在阈值以内
     *
     * @param millis 阈值时间，可以通过{@link java.util.concurrent.TimeUnit}获得
     * @param id     消息标识
     * @return 已标记且距今不超过millis时返回true，否则返回false
     */
    public static boolean isRecent(long millis, String id) {
        Long time = markedTimes.get(id);
        if (time == null) {
            return false;
        } else {
            // The bound is inclusive: marked at 1000, now 1500 and millis 500 gives true.
            return System.currentTimeMillis() - time <= millis;
        }
    }

    /**
     * 在缓存中记录一个指定的id，并关联当前时间戳。
     * 如果id已经存在于缓存中，则更新其关联的时间戳为当前时间。
     *
     * @param id 需要记录的缓存id。
     */
    public static void mark(String id) {
        long now = System.currentTimeMillis();
        markedTimes.put(id, now);
    }

    /**
     * 检查指定的ID是否存在于markedTimes映射中，以判断该ID是否已被标记。
     *
     * @param id 需要检查的ID字符串。
     * @return 如果ID已被标记（即存在于markedTimes映射中），则返回true；否则返回false。
     */
    public static boolean isMarked(String id) {
        // ConcurrentHashMap never holds null values, so a non-null result means the key is
        // present.
        return markedTimes.get(id) != null;
    }

    /**
     * 标记指定ID
     * - 如果距离上次标记时间不超过millis，则返回true
     * - 否则，记录当前时间，并返回false
     *
     * @return 距离上次标记时间是否不超过millis
     */
    public static boolean markIfNotRecent(long millis, String id) {
        if (isRecent(millis, id)) {
            return true;
        } else {
            // Only a missing or stale mark is refreshed. A recent hit keeps the older time, so
            // repeated calls do not extend the window.
            mark(id);
            return false;
        }
    }

    public enum Scope {

        SP,
        APP

    }
}
