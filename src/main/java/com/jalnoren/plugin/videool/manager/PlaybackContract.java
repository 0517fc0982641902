package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.videool.bean.VideoItemBean;

import java.util.List;

/**
 * An album's play queue (VideoAlbumQueueManager) and the page it reports to (written from their callers).
 */
public interface PlaybackContract {

    interface PlaybackController {
        void loadAlbum();

        void playNext(int currentIndex);

        void playByIndex(int index);

        void selectIndex(int index);

        VideoItemBean getCurrentVideo();

        void setView(PlaybackListener view);

        List<VideoItemBean> getVideoList();
    }

    interface PlaybackListener {
        void onVideoListLoaded(List<VideoItemBean> videoList);

        /** no list, no address, or the parent refused mobile data */
        void onLoadFailed();

        /** a video is about to be asked for */
        void onStart();

        void onProgress(int index);

        /** the video is locked (paid, not a member) */
        void onCancel();

        /** the playing video stops before the next is asked for */
        void onPause();

        /** cached: the local file; otherwise the address to play as it is */
        void onResult(boolean cached, String path);

        /** the download could not keep the video yet: play the address */
        void onPlayUrl(boolean cached, String url);

        /** the video is now kept in the video cache */
        void onDownloadComplete();
    }
}
