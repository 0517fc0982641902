/*
 * Keeps one lazily created process-wide instance carrying an updating flag that callers read and
 * set directly.
 */
package com.jalnoren.plugin.base.gamecore.manager;

/**
 * 描述：世界数据更新管理类
 */
public class WorldGameUpdateManager {
    public static volatile WorldGameUpdateManager instance;
    public boolean updating;

    /**
     * Double-checked locking on the volatile field ensures racing threads get a single instance.
     */
    public static WorldGameUpdateManager getInstance() {
        if (instance == null) {
            synchronized (WorldGameUpdateManager.class) {
                if (instance == null) {
                    instance = new WorldGameUpdateManager();
                }
            }
        }
        return instance;
    }
}
