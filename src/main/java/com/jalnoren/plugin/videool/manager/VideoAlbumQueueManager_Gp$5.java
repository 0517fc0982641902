/*
 * Download listener for a video's background cache file. Only when the download reports state 5
 * does it save the video's info to the cache and call updateCache on the owner's callback.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;
import com.jalnoren.plugin.videool.bean.VideoItemBean;

class VideoAlbumQueueManager_Gp$5 implements DownloadManager.DownloadListener {

    public final VideoAlbumQueueManager_Gp owner;

    public final VideoItemBean video;

    @Override
    public final void onInfoReady(DownloadInfo downloadInfo) {
        if (downloadInfo.state == 5) {
            CacheManager.getInstance().saveVideoInfo(video);
            owner.callback.updateCache();
        }
    }

    public VideoAlbumQueueManager_Gp$5(VideoAlbumQueueManager_Gp owner, VideoItemBean video) {
        this.owner = owner;
        this.video = video;
    }
}
