/*
 * Persisted occurrence tracking by key. recordOccurrence adds the current time to the key's cached
 * list in persistedMap and writes that list to persistedMap's store as comma-separated millis.
 * happenedToday and happenedWithin read the same list back through getTimestamps. persistedMap and
 * savedKeys must both be assigned before use; only recordOccurrence checks persistedMap for null.
 */
package com.jalnoren.color.utils.once;

import com.ralbetec.android.base.module.IPersistAvatars;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * <p>Description : 注意，默认最大记录条数，为 10条
 * <p>
 * 持久化的Once
 */
public class Once {

    /**
     * Shared with PersistedMap: its listCache is the in-memory copy and its store is the persisted
     * one.
     */
    public static PersistedMap persistedMap;
    /**
     * Raw list that receives the key on every recordOccurrence call, so a key recorded twice
     * appears twice.
     */
    public static CopyOnWriteArrayList savedKeys;

    /**
     * 检查特定key今天是否已经发生过
     *
     * @param key
     * @return true,代表已经发生过了，不需要做了，反之不然
     */
    public static boolean happenedToday(String key) {
        List<Long> timestamps = persistedMap.getTimestamps(key); // 从本地获取该标签的记录
        // An empty list covers both a key never recorded and a stored string with no parsable
        // numbers.
        if (timestamps.isEmpty()) {
            return false;
        }
        // 获取今天开始的时间戳（即今天的0点）
        long todayStart = getTodayAtHour(0);
        // 获取今天结束的时间戳（即明天的0点）
        long todayEnd = getTodayAtHour(24);
        for (Long timestamp : timestamps) {
            // Because of the > and <= comparisons, a time exactly at today's 00:00 is excluded and
            // one exactly at tomorrow's 00:00 is included.
            if (timestamp > todayStart && timestamp <= todayEnd) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断指定标签是否在特定时间间隔内被查看过
     *
     * @param key
     * @param i        查看间隔
     * @param timeUnit 时间单位
     * @return true,代表在指定的时间间隔内，已经被触发过了
     */
    public static boolean happenedWithin(String key, long i, TimeUnit timeUnit) {
        // For example, i = 2 with TimeUnit.HOURS gives 7,200,000 ms.
        long interval = timeUnit.toMillis(i);
        List<Long> timestamps = persistedMap.getTimestamps(key); // 获取该标签的所有时间戳
        if (timestamps.isEmpty()) {
            return false;
        }
        int count = 0;
        for (Long timestamp : timestamps) {
            if (timestamp == null) {
                continue;
            }
            // The absolute difference means a stored time in the future also counts when it is
            // within the interval.
            long diff = Math.abs(timestamp - System.currentTimeMillis());
            // The comparison is strict, so a time exactly one interval away does not count.
            if (diff < interval) {
                count++;
            }
        }
        return count > 0;
    }

    /**
     * 获取特定小时的时间戳
     *
     * @param hour 特定的小时，0-24
     * @return 特定小时的时间戳
     */
    public static long getTodayAtHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day, which
        // happenedToday uses as its upper bound.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 唯一记录
     *
     * @param key
     */
    public static void recordOccurrence(String key) {
        if (persistedMap == null) {
            return;
        }
        long current = System.currentTimeMillis();
        // This is the cached instance, so add changes it in place, and the put afterwards stores
        // that same instance under the key.
        CopyOnWriteArrayList<Long> timestamps = persistedMap.getTimestamps(key);
        timestamps.add(current);
        persistedMap.listCache.put(key, timestamps);

        IPersistAvatars store = persistedMap.store;
        int size = timestamps.size();
        // Only the last ten timestamps are written to the store. With 12 entries, subList(10 - 10
        // + 2, 12) keeps indices 2 to 11, while the in-memory list keeps all 12.
        if (size > 10) {
            List<Long> longs = timestamps.subList(size - 10, size);
            // 用于存储拼接结果的StringBuilder
            StringBuilder stringBuilder = new StringBuilder();
            // 记录是否是第一个元素，用于添加分隔符
            boolean isFirst = true;
            for (Long number : longs) {
                if (!isFirst) {
                    stringBuilder.append(",");
                } else {
                    isFirst = false;
                }
                stringBuilder.append(number);
            }
            // Comma-separated millis, the same format getTimestamps splits when loading.
            store.set(key, stringBuilder.toString());
        } else {
            // 用于存储拼接结果的StringBuilder
            StringBuilder stringBuilder = new StringBuilder();
            // 记录是否是第一个元素，用于添加分隔符
            boolean isFirst = true;
            for (Long number : timestamps) {
                if (!isFirst) {
                    stringBuilder.append(",");
                } else {
                    isFirst = false;
                }
                stringBuilder.append(number);
            }
            store.set(key, stringBuilder.toString());
        }

        savedKeys.add(key);
    }


    /**
     * Annotation with no members, kept only in source and dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scope {

    }
}
