package com.jalnoren.plugin.videool;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.bean.VideoCacheBean;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.activity.GameVideoActivity;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.VideoCacheManager;
import com.jalnoren.plugins.interfaces.IVideoOl;
import com.jalnoren.utils.ActivityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Online video plugin (/Plugin_VideoOl/VideoOl): the full-screen player games and routes open.
 * An album opens GameVideoActivity (its video list and player); the video page has no screen in this
 * build (its calls only log); the cache lists the videos the album page downloaded.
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

    /** The album page, as the three-value form opens it (GameVideoActivity.start takes no autoplay or resume flag). */
    @Override
    public void toVideoAlbum(int albumId, int videoId, String from, boolean isAutoPlay, boolean isResume) {
        toVideoAlbum(albumId, videoId, from);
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

    /** The videos the album page downloaded (VideoCacheManager's records) whose file is still there. */
    @Override
    public List<VideoCacheBean> getVideoCacheList() {
        List<VideoCacheBean> list = new ArrayList<>();
        for (Pair<Long, VideoItemBean> entry : VideoCacheManager.getInstance().getFileCache().values()) {
            VideoItemBean item = entry.second;
            String path = item == null ? null : downloadedPath(item);
            if (path == null || !new File(path).isFile()) {
                continue;
            }
            VideoCacheBean bean = new VideoCacheBean();
            bean.setVideoId(item.getVideoId());
            bean.setTitle(item.getVideoName());
            bean.setImgUrl(item.getImg());
            bean.setAlbumID(item.getAlbumID());
            bean.setPackSize(new File(path).length());
            bean.setUseTime(entry.first);
            list.add(bean);
        }
        return list;
    }

    /** Where the album page put the video: under its first address's key (VideoAlbumQueueManager), else the cached path. */
    private static String downloadedPath(VideoItemBean item) {
        VideoCacheManager cache = VideoCacheManager.getInstance();
        VideoInfoBean info = cache.getInfoCache().get(item.getVideoId());
        List<String> urls = info == null ? null : info.getVideoList();
        String path = urls == null || urls.isEmpty() ? null : cache.findDownloadedPath(VideoCacheManager.getUrlFileKey(urls.get(0)));
        return path != null ? path : cache.getCachedPath(item);
    }

    /** Deletes the videos' files and their records. */
    @Override
    public void deleteVideoCache(List<String> idList, boolean isUserOperate) {
        Map<String, Pair<Long, VideoItemBean>> cache = VideoCacheManager.getInstance().getFileCache();
        for (String id : idList) {
            Pair<Long, VideoItemBean> entry = cache.remove(id);
            String path = entry == null ? null : downloadedPath(entry.second);
            if (path != null) {
                new File(path).delete();
            }
        }
        VideoCacheManager.getInstance().saveFileCacheMap(cache);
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
