/*
 * Consumer for the manager's 200 ms interval: each tick runs pollProgress unless the shared
 * refreshing flag shows that a poll is still running.
 */
package com.jalnoren.plugin.base.gamecore.download;

import io.reactivex.functions.Consumer;

/**
 * 定时刷新下载状态
 */
class WorldDownloadManager$1 implements Consumer<Long> {

    public final WorldDownloadManager manager;

    public WorldDownloadManager$1(WorldDownloadManager instance) {
        manager = instance;
    }

    @Override
    public final void accept(Long aLong) {
        try {
            if (!manager.refreshing) {
                manager.refreshing = true;
                WorldDownloadManager.pollProgress(manager);
                manager.refreshing = false;
            }
        } catch (Exception e) {
            // The flag is reset on error so one failure does not block every later tick.
            manager.refreshing = false;
            e.printStackTrace();
        }
    }
};
