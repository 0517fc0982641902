package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.videool.bean.VideoItemBean;

import java.util.List;

/**
 * What a video player reports to its page.
 */
public interface VideoPlayContract {

    /** A player that loads play addresses for its videos. */
    interface VideoLoadCallback {
        void onStart();

        void onProgress(int page);

        void onError(int page);

        void setPage(int position);

        void setListener(VideoListListener listener);

        List<VideoItemBean> getVideoList();

        VideoItemBean getCurrentVideo();
    }

    interface VideoListListener {
        void onVideoListLoaded(List<VideoItemBean> items);

        void onStart();

        void onProgress(int index);

        void onPause();

        void onCancel();

        void onRefresh();

        /** success with the video id, or failure with the url that did not play. */
        void onResult(boolean success, String value);

        void onComplete();
    }
}
