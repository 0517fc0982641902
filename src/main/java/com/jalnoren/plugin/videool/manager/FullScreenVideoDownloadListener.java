package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.base.bean.DownloadState;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;
import com.jalnoren.plugin.videool.bean.VideoItemBean;

class FullScreenVideoDownloadListener implements DownloadManager.DownloadListener {
    public final VideoItemBean item;

    public FullScreenVideoDownloadListener(VideoItemBean item) {
        this.item = item;
    }

    @Override
    public final void onInfoReady(DownloadInfo info) {
        // The item is saved to the video cache only when the download reaches STATE_DOWNLOADED. Every other
        // state is ignored.
        if (info.state == DownloadState.STATE_DOWNLOADED) {
            CacheManager.getInstance().saveVideoInfo(item);
        }
    }
}
