/*
 * A download listener whose onInfoReady executes throw null, so every download update raises a
 * NullPointerException.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;

class WorldVideoQueueManager$4 implements DownloadManager.DownloadListener {

    @Override
    public final void onInfoReady(DownloadInfo info) {
        throw null;
    }
}
