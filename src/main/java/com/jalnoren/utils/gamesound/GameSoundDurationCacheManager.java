/*
 * Process-wide map from sound name or path to duration in milliseconds, created once on first use
 * through double-checked locking and shared by every caller.
 */
package com.jalnoren.utils.gamesound;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 声音时长缓存管理器
 * 该管理器中的key：value分别为声音文件名称和时长（时长字段一般为毫秒，使用的时候需要注意转换为秒）<br/>
 * 由于{@link GameSoundsCore#getSoundDuration2(String)}计算音频时长的方法是通过{@link android.media.MediaMetadataRetriever}完成的，该方法计算声音文件时长的接口比较耗时<br/>
 * 为了优化其耗时的问题，通过该缓存管理器来优化声音文件时长的获取<br/>
 * 当第一次获取声音文件时长的时候，回去调用{@link GameSoundsCore#getSoundDuration2(String)}去获取，不过此时需要记录该时长到该缓存管理其中<br/>
 * 当第二次需要获取该声音文件时长时候，直接先从该管理器中读取，如果没有则才需要计算
 */
public class GameSoundDurationCacheManager {
    /**
     * volatile makes a fully built instance visible to threads that skip the lock on the outer
     * null check.
     */
    private static volatile GameSoundDurationCacheManager INSTANCE;
    /**
     * ConcurrentHashMap allows gets and puts from several threads without extra locking, and it
     * rejects null keys.
     */
    private final Map<String, Float> durationCacheMap;

    private GameSoundDurationCacheManager() {
        durationCacheMap = new ConcurrentHashMap<>();
    }

    public static GameSoundDurationCacheManager getInstance() {
        if (INSTANCE == null) {
            synchronized (GameSoundDurationCacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GameSoundDurationCacheManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 通过声音文件名称获取改声音文件时长
     *
     * @param soundNameOrPath 声音文件名称
     * @return 声音文件时长，如果没有记期改声音信息则返回0
     */
    public float gerDuration(String soundNameOrPath) {
        // A miss returns 0, which callers treat as "not cached yet".
        Float duration = durationCacheMap.get(soundNameOrPath);
        if (duration != null) {
            return duration;
        }
        return 0;
    }

    /**
     * 记录声音文件和对应时长
     * @param soundNameOrPath 声音文件名称
     * @param duration        声音文件时长
     */
    public void putDuration(String soundNameOrPath, float duration) {
        // A later put for the same key replaces the earlier duration.
        durationCacheMap.put(soundNameOrPath, duration);
    }
}
