/*
 * Records per-key timestamps in the shared PersistedMap and answers whether a key has records at
 * all, within a time window, after sinceTime, or in this run's key list. recordTimestamp adds the
 * current time to the in-memory list and rewrites the whole comma-joined list into
 * SharedPreferences. It also appends the key to keys. The query methods read the lists held by
 * persisted. persisted and keys must be assigned before use. recordTimestamp silently does nothing
 * while persisted is null.
 */
package com.jalnoren.plugin.base.utils.once;

import com.ralbetec.android.base.util.SpUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 记录时间戳，检验差别
 *
 * 使用方法：
 * 在进入页面后记录类似 HomePage_XXX_OPEN_COUNT 标签，
 * 确保每次进入的时候调用 Once.recordTimestamp(String, boolean)，
 * 在其他需要统计信息的地方调用 Once.hasRecordWithin(...)
 */
public class Once {

    public static long timeWindow;
    public static long baseTime;
    /**
     * Gets one entry per recordTimestamp call, so duplicates are expected. Clearing removes all
     * copies of a key, and scope 2 in countMatches counts the copies.
     */
    public static CopyOnWriteArrayList<String> keys;
    public static PersistedMap persisted;
    /**
     * Cutoff for the default scope of countMatches: only timestamps strictly greater than it
     * count. At -1, every stored timestamp counts.
     */
    public static long sinceTime = -1L;

    /**
     * Converts days to milliseconds, for example 2 days to 172800000, and applies the same window
     * test as hasRecordWithin.
     */
    public static boolean hasRecordWithinDays(long value, String key) {
        PositiveChecker checker = new PositiveChecker();
        return hasRecentEntry(TimeUnit.DAYS.toMillis(value), key, checker);
    }

    /**
     * @return 持久化记录中是否存在该key的记录
     */
    public static boolean hasAnyRecord(String key) {
        // Scope 0 counts every stored timestamp, so this is true exactly when the persisted list
        // for the key is non-empty.
        return countMatches(0, key, new PositiveChecker());
    }

    /**
     * 按指定的统计方式判断是否存在该key的记录
     */
    public static boolean hasRecordOfKind(@Scope int scope, String key) {
        return countMatches(scope, key, new PositiveChecker());
    }

    /**
     * 判断该key是否存在距今不超过timeWindow的记录
     */
    public static boolean hasRecordWithin(long timeWindow, String key) {
        return hasRecentEntry(timeWindow, key, new PositiveChecker());
    }

    /**
     * 按 scope 统计 key 的记录：0 为全部持久化记录，2 为本次运行中记录的次数，其它为 sinceTime 之后的记录
     *
     * @param key1 尽量包含可读性High的前缀表意，确保不会冲突
     * @return 是否存在满足条件的记录
     */
    public static boolean countMatches(@Scope int scope, String key1, CountChecker checker) {
        // Without persisted, or with an empty stored list, the result is false for every scope.
        // This holds even for scope 2, whose count comes from keys rather than from the stored
        // timestamps.
        if (persisted != null) {
            List<Long> items = persisted.getList(key1);
            if (!items.isEmpty()) {
                int retention = 0;
                if (scope == 0) {
                    retention = items.size();
                } else if (scope == 2) {
                    int countInDay = 0;
                    for (String k : keys) {
                        if (k != null && k.equals(key1)) {
                            countInDay++;
                        }
                    }
                    retention = countInDay;
                } else {
                    int countInDay = 0;
                    for (Long time : items) {
                        // With sinceTime 1000, stamps 900 and 1500 give a count of 1, so the
                        // result is true.
                        if (time > sinceTime) {
                            countInDay++;
                        }
                    }
                    retention = countInDay;
                }
                return retention > 0;
            }
        }
        return false;
    }

    /**
     * - 获取该key对应的所有时间戳，
     * - 判断其中存在一个与当前时间相差小于timeWindow的对象，就返回true
     *
     * @param timeWindow  截断的时间
     * @param checker     满足业务窗口要求返回true，否则false
     * @param KeyableType 记录所用的key
     */
    public static boolean hasRecentEntry(long timeWindow, String KeyableType, CountChecker checker) {
        // persisted must be non-null here; an absent key yields an empty list and so false.
        List<Long> timeStampList = persisted.getList(KeyableType);
        if (timeStampList.isEmpty()) {
            return false;
        } else {
            int retention = 0;
            Long time;
            long duration;
            for (Long aTime : timeStampList) {
                time = aTime;
                // Null entries are skipped rather than counted.
                if (time == null) {
                    continue;
                }
                // Math.abs lets timestamps later than now count too. The test is strict: with a
                // window of 1000 and now at 5000, a stamp at 4200 counts but one at 4000 does not.
                duration = Math.abs(time - System.currentTimeMillis());
                if (duration < timeWindow) {
                    retention++;
                }
            }

            return retention > 0;
        }
    }

    /**
     * 记录当前时间戳并写入SharedPreferences
     * - clearing 为 true 时先清除该key的历史数据
     */
    public static void recordTimestamp(String KeyableType, boolean clearing) {
        if (persisted == null) {
            return;
        }
        if (clearing && persisted != null) {
            //clear the old data
            persisted.lists.remove(KeyableType);
            persisted.sp.remove(KeyableType);
            keys.removeAll(Collections.singletonList(KeyableType));
        }
        long now = System.currentTimeMillis();
        ConcurrentHashMap<String, CopyOnWriteArrayList<Long>> lists = persisted.lists;
        CopyOnWriteArrayList<Long> list = lists.get(KeyableType);
        if (list == null) {
            CopyOnWriteArrayList<Long> created = new CopyOnWriteArrayList<>();
            // putIfAbsent keeps any list another thread inserted in the meantime, so both callers
            // append to the same list.
            list = lists.putIfAbsent(KeyableType, created);
            if (list == null) {
                list = created;
            }
        }
        list.add(now);
        lists.put(KeyableType, list);
        SpUtil sp = persisted.sp;
        // 以逗号分隔保存全部时间戳
        StringBuilder builder = new StringBuilder();
        String separator = "";
        for (Long time : list) {
            builder.append(separator);
            builder.append(time);
            separator = ",";
        }
        // The full list is rewritten on every call; for example, stamps 1000 and 2000 are stored
        // as "1000,2000", the format PersistedMap parses back.
        sp.putString(KeyableType, builder.toString());
        keys.add(KeyableType);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Scope {
    }
}
