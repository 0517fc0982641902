package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.base.bean.DownloadState;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;
import com.jalnoren.plugin.videool.bean.VideoItemBean;

class VideoQueueDownloadListener implements DownloadManager.DownloadListener {
    public final VideoQueueManager manager;
    public final VideoItemBean item;

    public VideoQueueDownloadListener(VideoQueueManager manager, VideoItemBean item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void onInfoReady(DownloadInfo info) {
        // Only STATE_DOWNLOADED is handled. It saves the item's info and calls onStarted, and every other
        // state is ignored.
        if (info.state == DownloadState.STATE_DOWNLOADED) {
            CacheManager.getInstance().saveVideoInfo(this.item);
            this.manager.callback.onStarted();
        }
    }
}
