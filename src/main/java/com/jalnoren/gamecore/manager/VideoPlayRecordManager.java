/*
 * Keeps a per-album "recently played" video list as one JSON map in the "Cocos2dxPrefsFile" store
 * under VIDEO_PLAY_RECORD_CACHE, keyed by album id as a string. Saving reads the whole map,
 * replaces that album's record and writes the map back on a background thread. Reading parses the
 * map and returns its records newest first by play time. Deleting reads that sorted list, drops
 * records by video id and rewrites the map. Saves and deletes both lock on the singleton instance,
 * so their read-modify-write cycles do not interleave, and both post a RefreshRecent event after
 * writing.
 */
package com.jalnoren.gamecore.manager;

import android.text.TextUtils;

import com.jalnoren.gamecore.bean.VideoPlayRecord;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.WorldHomeEvent;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.util.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描    述：视频播放缓存管理类
 */
public class VideoPlayRecordManager {

    private static VideoPlayRecordManager instance;

    public static final String VIDEO_PLAY_RECORD_CACHE = "VIDEO_PLAY_RECORD_CACHE";

    private VideoPlayRecordManager() {
    }

    /**
     * Lazy creation with a re-check under the class lock; the object returned is also the monitor
     * that save and delete synchronize on.
     */
    public static VideoPlayRecordManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayRecordManager.class) {
                if (instance == null) {
                    instance = new VideoPlayRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 异步保存视频播放记录，按专辑Id存储
     */
    public void saveVideoPlayRecordListCache(int videoType, String appKey, String category, int albumId, int videoId, String videoImg, String videoName) {
        // A zero album or video id is treated as absent, so nothing is stored and no event is
        // posted.
        if (albumId == 0 || videoId == 0) {
            return;
        }
        // The whole read-modify-write runs off the caller's thread, so callers return before the
        // record is stored.
        KidsThreadUtil.executeMore(() -> {
            synchronized (VideoPlayRecordManager.this) {
            String videoPlayListString = AvatarStore.get("Cocos2dxPrefsFile").getString(VIDEO_PLAY_RECORD_CACHE, "");
            Map<String, VideoPlayRecord> map;
            if (!TextUtils.isEmpty(videoPlayListString)) {
                map = GsonUtils.fromJson(videoPlayListString, new TypeToken<Map<String, VideoPlayRecord>>() {
                }.getType());
            } else {
                map = null;
            }

            if (map == null) {
                map = new HashMap<>();
            }
            VideoPlayRecord videoPlayRecord = new VideoPlayRecord();
            videoPlayRecord.setVideoId(videoId);
            videoPlayRecord.setVideoImg(videoImg);
            videoPlayRecord.setVideoName(videoName);
            videoPlayRecord.setVideoType(videoType);
            videoPlayRecord.setAlbumId(albumId);
            videoPlayRecord.setAppKey(appKey);
            videoPlayRecord.setCategory(category);
            // Keying by album keeps one record per album: saving video 5 and then video 9 of album
            // 12 leaves only video 9 under key "12".
            map.put(String.valueOf(albumId), videoPlayRecord);
            AvatarStore.get("Cocos2dxPrefsFile").putString(VIDEO_PLAY_RECORD_CACHE, GsonUtils.toJson(map));
            }
            // Posted after the lock is released and the new map is written, so listeners that read
            // the cache see the new record.
            KidsRxBus.post(new WorldHomeEvent(WorldHomeEvent.Action.RefreshRecent));
        }, "saveVideoPlayRecordListCache");

    }

    /**
     * 获取视频播放缓存集合，按播放时间倒序
     */
    public CopyOnWriteArrayList<VideoPlayRecord> getVideoPlayListCache() {
        // Not synchronized; it reads whatever map was last written.
        String videoPlayListString = AvatarStore.get("Cocos2dxPrefsFile").getString(VIDEO_PLAY_RECORD_CACHE, "");
        Map<String, VideoPlayRecord> objList;
        if (!TextUtils.isEmpty(videoPlayListString)) {
            objList = GsonUtils.fromJson(videoPlayListString, new TypeToken<Map<String, VideoPlayRecord>>() {
            }.getType());
        } else {
            objList = null;
        }
        // Returns null rather than an empty list when nothing is stored, including after a delete
        // has emptied the cache.
        if (objList == null) {
            return null;
        } else {
            List<Map.Entry<String, VideoPlayRecord>> entryList = new ArrayList<>(objList.entrySet());
            Collections.sort(entryList, new Comparator<Map.Entry<String, VideoPlayRecord>>() {
                @Override
                public int compare(Map.Entry<String, VideoPlayRecord> o1, Map.Entry<String, VideoPlayRecord> o2) {
                    // The arguments are reversed so larger, later play times sort first.
                    return Long.compare(o2.getValue().getPlayTimeMillis(), o1.getValue().getPlayTimeMillis());
                }
            });
            // A copy-on-write list lets deleteVideoPlayRecordListCache remove items while it
            // iterates the same list.
            CopyOnWriteArrayList<VideoPlayRecord> list = new CopyOnWriteArrayList<>();
            for (Map.Entry<String, VideoPlayRecord> entry : entryList) {
                list.add(entry.getValue());
            }
            return list;
        }
    }

    /**
     * 清理视频播放缓存
     */
    public synchronized void deleteVideoPlayRecordListCache(List<String> videoIds) {
        // The ids are video ids as decimal strings and are matched against each record's video id,
        // not its album key.
        if (videoIds == null || videoIds.isEmpty()) {
            return;
        }
        CopyOnWriteArrayList<VideoPlayRecord> list = VideoPlayRecordManager.getInstance().getVideoPlayListCache();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (String videoId : videoIds) {
            // The loop walks a snapshot of the copy-on-write list, so list.remove inside it does
            // not disturb the iteration.
            for (VideoPlayRecord videoPlayRecord : list) {
                try {
                    if (!TextUtils.isEmpty(videoId)) {
                        // A non-numeric id throws NumberFormatException here; it is caught and
                        // printed, and matching moves on to the next record.
                        if (videoPlayRecord.getVideoId() == Integer.parseInt(videoId)) {
                            list.remove(videoPlayRecord);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!list.isEmpty()) {
            // Rebuilds the map from the remaining records under their album keys; order is not
            // stored, because readers re-sort by play time.
            Map<String, VideoPlayRecord> map = new HashMap<>();
            for (VideoPlayRecord videoPlayRecord : list) {
                map.put(String.valueOf(videoPlayRecord.getAlbumId()), videoPlayRecord);
            }
            AvatarStore.get("Cocos2dxPrefsFile").putString(VIDEO_PLAY_RECORD_CACHE, GsonUtils.toJson(map));
        } else {
            // Storing an empty string makes getVideoPlayListCache return null on its next call.
            AvatarStore.get("Cocos2dxPrefsFile").putString(VIDEO_PLAY_RECORD_CACHE, "");
        }
        KidsRxBus.post(new WorldHomeEvent(WorldHomeEvent.Action.RefreshRecent));
    }
}
