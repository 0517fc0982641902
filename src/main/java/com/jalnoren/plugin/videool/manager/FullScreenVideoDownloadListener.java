package com.jalnoren.plugin.videool.manager;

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
        // The item is saved to the video cache only when the download reaches state 5. Every other
        // state is ignored.
        if (info.state == 5) {
            CacheManager.getInstance().saveVideoInfo(item);
        }
    }
}
