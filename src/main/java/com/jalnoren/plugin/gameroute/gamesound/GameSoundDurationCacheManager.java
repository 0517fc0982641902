/*
 * Keeps one lazily created, process-wide map from string keys to float durations. getInstance uses
 * double-checked locking so that concurrent first calls create a single instance, and the map
 * itself allows concurrent reads and writes.
 */
package com.jalnoren.plugin.gameroute.gamesound;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 游戏内部音频播放时长缓存管理
 */
public class GameSoundDurationCacheManager {

    public static GameSoundDurationCacheManager instance;

    public final ConcurrentHashMap<String, Float> durationCache;

    public GameSoundDurationCacheManager() {
        durationCache = new ConcurrentHashMap<>();
    }

    public static GameSoundDurationCacheManager getInstance() {
        if (instance == null) {
            synchronized (GameSoundDurationCacheManager.class) {
                if (instance == null) {
                    instance = new GameSoundDurationCacheManager();
                }
            }
        }

        return instance;
    }

}
