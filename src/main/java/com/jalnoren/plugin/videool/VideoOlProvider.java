package com.jalnoren.plugin.videool;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.plugin.base.bean.VideoCacheBean;
import com.jalnoren.plugin.base.plugins.interfaces.IVideoOl;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldConfig;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.manager.CacheManager;
import com.jalnoren.plugin.videool.util.VideoPageSizes;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean;
import com.jalnoren.world.business.base.module.gameroute.bean.GameVideoThemeBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Online video plugin (/Plugin_VideoOl/VideoOl): the full-screen player for game videos and the
 * cache of downloaded videos. The album pages are not part of this build: their calls only log.
 */
@Route(path = "/Plugin_VideoOl/VideoOl")
public class VideoOlProvider implements IVideoOl {

    private static final String TAG = "VideoOlProvider";

    @Override
    public void init(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deleteVideoCache(List<String> idList, boolean isUerOperate) {
        if (idList == null || idList.isEmpty()) {
            return;
        }
        Map<String, Pair<Long, VideoItemBean>> fileCache = CacheManager.loadVideoFileCache();
        for (String id : idList) {
            Pair<Long, VideoItemBean> entry = fileCache.remove(id);
            if (entry != null && entry.second != null) {
                deleteAll(new File(CacheManager.getVideoDir(entry.second)));
            }
        }
        SpKeyOldConfig.VideoFileCache.set(fileCache);
    }

    @Override
    public void deleteVideoAttributionCache(List<String> identList, boolean isLoginSync) {
        deleteVideoCache(identList, false);
    }

    @Override
    public void setVideoPageSize(int rowCount, int columnCount) {
        VideoPageSizes.putPageSize(rowCount, columnCount);
    }

    @Override
    public int getCloudId(String identification) {
        return 0;
    }

    @Override
    public void toVideoPage(String albumId, String vid) {
        android.util.Log.w(TAG, "album page not in this build: " + albumId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<VideoCacheBean> getVideoCacheList() {
        List<VideoCacheBean> list = new ArrayList<>();
        Map<String, Pair<Long, VideoItemBean>> fileCache = CacheManager.loadVideoFileCache();
        for (Pair<Long, VideoItemBean> entry : fileCache.values()) {
            VideoItemBean item = entry.second;
            if (item == null || !CacheManager.isVideoCached(item)) {
                continue;
            }
            VideoCacheBean bean = new VideoCacheBean();
            bean.setVideoId(item.getVideoId());
            bean.setTitle(item.getVideoName());
            bean.setImgUrl(item.getImg());
            bean.setAlbumID(item.getAlbumID());
            bean.setUseTime(entry.first == null ? 0 : entry.first);
            bean.setPackSize(sizeOf(new File(CacheManager.getVideoDir(item))));
            list.add(bean);
        }
        return list;
    }

    @Override
    public int getDefaultVideoPageSize() {
        return VideoPageSizes.DEFAULT_PAGE_SIZE;
    }

    @Override
    public void toGameVideoAlbum(int showCorner, boolean isFromPlay, GameVideoThemeBean themeInfo, GameProductInfoBean productInfoBean, String videoType) {
        android.util.Log.w(TAG, "game video album not in this build");
    }

    @Override
    public void toVideoAlbum(int type, String from) {
        android.util.Log.w(TAG, "album page not in this build: " + type);
    }

    @Override
    public void toVideoAlbum(int cloudId, int identType, String identification) {
        android.util.Log.w(TAG, "album page not in this build: " + cloudId);
    }

    @Override
    public void toVideoAlbum(int showCorner, int cloudId, String videoType, boolean isAutoPlay, boolean isResume) {
        android.util.Log.w(TAG, "album page not in this build: " + cloudId);
    }

    @Override
    public String getPayType(int cloudId, String videoName) {
        return "";
    }

    /** Plays one local video full screen (path, left and right button images). */
    @Override
    public void playVideo(String albumId, String videoStrategy, String videoName) {
        Activity activity = ActivityManager.getTopActivity();
        if (activity != null) {
            FullScreenVideoActivity.startLocalVideo(activity, albumId, videoStrategy, videoName);
        }
    }

    /** Plays the server's video list of an app and category full screen. */
    @Override
    public void playSpecifiedVideo(String videoId, String title, String identification, String from) {
        Activity activity = ActivityManager.getTopActivity();
        if (activity != null) {
            FullScreenVideoActivity.startVideoList(activity, videoId, title, identification, from);
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
