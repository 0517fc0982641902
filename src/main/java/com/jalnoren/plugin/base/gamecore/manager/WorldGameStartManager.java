/*
 * Provides one lazily created process-wide instance through getInstance; the class holds no state
 * of its own.
 */
package com.jalnoren.plugin.base.gamecore.manager;

/**
 * 描述：世界启动统一管理类
 */
public class WorldGameStartManager {
    public static volatile WorldGameStartManager instance;

    /**
     * Double-checked locking on the volatile field creates the instance only once, even when
     * threads race.
     */
    public static WorldGameStartManager getInstance() {
        if (instance == null) {
            synchronized (WorldGameStartManager.class) {
                if (instance == null) {
                    instance = new WorldGameStartManager();
                }
            }
        }
        return instance;
    }
}
