/*
 * Keeps one process-wide instance, made lazily on the first getInstance call, which holds a
 * world-clean dialog reference and a flag for whether it is showing.
 */
package com.jalnoren.plugin.base.gamecore.manager;

import com.jalnoren.plugin.base.widgets.WorldCleanDialog;

/**
 * 描述：世界清理缓存统一管理类
 */
public class WorldCleanManager {
    public static volatile WorldCleanManager instance;
    public WorldCleanDialog dialog;
    public boolean dialogShowing;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock stops two racing threads from each creating
     * one.
     */
    public static WorldCleanManager getInstance() {
        if (instance == null) {
            synchronized (WorldCleanManager.class) {
                if (instance == null) {
                    instance = new WorldCleanManager();
                }
            }
        }
        return instance;
    }
}
