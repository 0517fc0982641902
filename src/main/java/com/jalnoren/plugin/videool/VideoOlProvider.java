package com.jalnoren.plugin.videool;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.activity.GameVideoActivity;
import com.jalnoren.plugins.interfaces.IVideoOl;
import com.jalnoren.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Online video plugin (/Plugin_VideoOl/VideoOl): the full-screen player games and routes open.
 * An album opens GameVideoActivity (its video list and player); the video page has no screen in this
 * build (its calls only log), and videos are streamed, not kept, so the cache is empty.
 */
@Route(path = "/Plugin_VideoOl/VideoOl")
public class VideoOlProvider implements IVideoOl {

    private static final String TAG = "VideoOlProvider";

    @Override
    public void init(Context context) {
    }

    @Override
    public void toVideoAlbum(int albumId, String moduleId) {
        toVideoAlbum(albumId, -1, moduleId);
    }

    /** Opens the album page on videoId (-1: where the album starts). */
    @Override
    public void toVideoAlbum(int albumId, int videoId, String moduleId) {
        Activity activity = ActivityManager.getDefault().getCurAct();
        if (activity != null) {
            GameVideoActivity.start(activity, albumId, videoId, moduleId);
        }
    }

    @Override
    public void toVideoAlbum(int albumId, int videoId, String from, boolean isAutoPlay, boolean isResume) {
        Log.w(TAG, "album page not in this build: " + albumId);
    }

    @Override
    public void toVideoPage() {
        Log.w(TAG, "video page not in this build");
    }

    @Override
    public void toVideoPage(String appKey, String category) {
        Log.w(TAG, "video page not in this build: " + appKey);
    }

    /** Plays one video (file path or url) full screen, with the game's left and right button images. */
    @Override
    public void playVideo(String videoPath, String leftBtnPath, String rightBtnPath) {
        Activity activity = ActivityManager.getDefault().getCurAct();
        if (activity != null) {
            FullScreenVideoActivity.startLocalVideo(activity, videoPath, leftBtnPath, rightBtnPath);
        }
    }

    /** Plays the server's video list of an app and category full screen. */
    @Override
    public void playSpecifiedVideo(String appKey, String category, String leftBtnPath, String rightBtnPath) {
        Activity activity = ActivityManager.getDefault().getCurAct();
        if (activity != null) {
            FullScreenVideoActivity.startVideoList(activity, appKey, category, leftBtnPath, rightBtnPath);
        }
    }

    @Override
    public List<VideoCacheBean> getVideoCacheList() {
        return new ArrayList<>();
    }

    @Override
    public void deleteVideoCache(List<String> idList, boolean isUserOperate) {
    }

    @Override
    public void deleteVideoAttributionCache(List<String> identList, boolean isLoginSync) {
    }

    @Override
    public int getDefaultVideoPageSize() {
        return 0;
    }

    @Override
    public void setVideoPageSize(int albumId, int pageSize) {
    }
}
