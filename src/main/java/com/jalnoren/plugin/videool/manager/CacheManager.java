/*
 * Keeps video caches in preference-backed storage (SpKeyOldConfig) and maps videos to files on
 * disk. Each static load method reads one stored map through a Gson TypeToken into a new
 * ConcurrentHashMap, so a change only persists once the map is written back with set, as
 * saveVideoInfo does. Cache keys and file paths use an MD5 hash plus, when UIUtil reports a
 * language, a language suffix, so one video gets separate entries per language. The singleton
 * instance serves only getNewVideoInfo, which puts an in-memory map in front of the SpKeyCache
 * store.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.plugin.base.app.C;
import com.jalnoren.plugin.base.bean.DownloadState;
import com.jalnoren.plugin.base.utils.MD5;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyCache;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldConfig;
import com.jalnoren.plugin.videool.bean.NewVideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.ralbetec.android.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：视频缓存管理器
 */
public class CacheManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static CacheManager instance;
    /**
     * Raw-typed in-memory layer for getNewVideoInfo, created on first use; this class only adds to
     * it.
     */
    public ConcurrentHashMap cache;

    /**
     * The outer check keeps later calls free of locking; the inner check stops two threads that
     * both saw null from creating two instances.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取URL对应的缓存key
     */
    public static String getUrlCacheKey(String url) {
        // Only the part after the last slash is hashed, so URLs ending in the same file name share
        // a key; empty input or input without a slash returns null. Example: with language "en",
        // "x/y/clip.mp4" gives MD5("clip.mp4") + "/en".
        String key = null;
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            key = url.substring(url.lastIndexOf("/") + 1);
            String language = UIUtil.getLanguage();
            if (TextUtils.isEmpty(language)) {
                return MD5.getMD5(key);
            } else {
                return MD5.getMD5(key) + "/" + language;
            }
        }
        return key;
    }

    /**
     * 获取key对应的缓存key
     */
    public static String getCacheKey(String key) {
        // Same hash and language suffix as getUrlCacheKey, but over the whole key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String _key;
        String language = UIUtil.getLanguage();
        if (TextUtils.isEmpty(language)) {
            _key = MD5.getMD5(key);
        } else {
            _key = MD5.getMD5(key) + "/" + language;
        }
        return _key;
    }

    //视频列表缓存
    public static ConcurrentHashMap loadVideoCache() {
        // Missing or empty storage gives an empty map, never null.
        Map<String, List<VideoItemBean>> map = (Map<String, List<VideoItemBean>>) SpKeyOldConfig.VideoCache
                .get(new VideoCacheType().getType());
        ConcurrentHashMap<String, List<VideoItemBean>> result = new ConcurrentHashMap<>();
        if (map != null && !map.isEmpty()) {
            try {
                result.putAll(map);
            } catch (Exception e) {
                // Deleting the stored value makes later loads start from empty instead of hitting
                // the same failure; the returned map holds whatever was copied before it.
                SpKeyOldConfig.VideoCache.delete();
            }
        }
        return result;
    }

    //视频归属信息缓存
    public static ConcurrentHashMap loadAlbumAscriptionCache() {
        // Same load pattern: album id to a comma-separated string of video ids, as written by
        // saveVideoInfo.
        Map<Integer, String> map = (Map<Integer, String>) SpKeyOldConfig.VideoAscriptionInfoCache
                .get(new AlbumAscriptionCacheType().getType());
        ConcurrentHashMap<Integer, String> result = new ConcurrentHashMap<>();
        if (map != null && !map.isEmpty()) {
            try {
                result.putAll(map);
            } catch (Exception e) {
                SpKeyOldConfig.VideoAscriptionInfoCache.delete();
            }
        }
        return result;
    }

    //视频信息缓存
    public static ConcurrentHashMap loadVideoInfoCache() {
        // Same load pattern, keyed by string with a VideoInfoBean per entry.
        Map<String, VideoInfoBean> map = (Map<String, VideoInfoBean>) SpKeyOldConfig.VideoInfoCache
                .get(new VideoInfoCacheType().getType());
        ConcurrentHashMap<String, VideoInfoBean> result = new ConcurrentHashMap<>();
        if (map != null && !map.isEmpty()) {
            try {
                result.putAll(map);
            } catch (Exception e) {
                SpKeyOldConfig.VideoInfoCache.delete();
            }
        }
        return result;
    }

    //视频文件信息缓存
    public static ConcurrentHashMap loadVideoFileCache() {
        // Same load pattern: video id to a pair of save time in milliseconds and the item, as
        // written by saveVideoInfo.
        Map<String, Pair<Long, VideoItemBean>> map = (Map<String, Pair<Long, VideoItemBean>>) SpKeyOldConfig.VideoFileCache
                .get(new VideoFileCacheType().getType());
        ConcurrentHashMap<String, Pair<Long, VideoItemBean>> result = new ConcurrentHashMap<>();
        if (map != null && !map.isEmpty()) {
            try {
                result.putAll(map);
            } catch (Exception e) {
                SpKeyOldConfig.VideoFileCache.delete();
            }
        }
        return result;
    }

    //视频历史播放进度信息缓存
    public static ConcurrentHashMap loadVideoLastPositionCache() {
        // Same load pattern, with a string and a Long per entry; this class only reads this store.
        Map<String, Pair<String, Long>> map = (Map<String, Pair<String, Long>>) SpKeyOldConfig.VideoLastPosition
                .get(new VideoLastPositionCacheType().getType());
        ConcurrentHashMap<String, Pair<String, Long>> result = new ConcurrentHashMap<>();
        if (map != null && !map.isEmpty()) {
            try {
                result.putAll(map);
            } catch (Exception e) {
                SpKeyOldConfig.VideoLastPosition.delete();
            }
        }
        return result;
    }

    /**
     * 获取已下载的文件
     */
    public static String findDownloadedFile(String... infos) {
        // Ids are tried in argument order and the first in the downloaded state wins, returned as
        // path plus file type joined directly; empty ids are skipped and null means no match.
        for (String id : infos) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            DownloadInfo downloadInfo = DownloadManager.DownloadHolder.INSTANCE.queryDownloadInfo(null, ".mp4", id);
            // 5：下载完成
            if (downloadInfo.state == DownloadState.STATE_DOWNLOADED) {
                return downloadInfo.path + downloadInfo.fileType;
            }
        }
        return null;
    }

    /**
     * 获取视频文件存储目录
     */
    public static String getVideoDir(VideoItemBean videoItemBean) {
        // Each video gets its own folder named by the MD5 of its id under VIDEO_DIR; a null item
        // gives null.
        return videoItemBean == null ? null : C.Path.VIDEO_DIR + "/" + MD5.getMD5(videoItemBean.getVideoId());
    }

    /**
     * 获取视频文件存储路径
     */
    public static String getVideoFilePath(VideoItemBean videoItemBean) {
        // With no language the file sits beside the folder as "<dir>.mp4"; with language "en" it
        // is "<dir>/en.mp4" inside the folder.
        String dir = videoItemBean == null ? null : getVideoDir(videoItemBean);
        String fileName;
        String filePath = null;
        if (!TextUtils.isEmpty(dir)) {
            String language = UIUtil.getLanguage();
            if (TextUtils.isEmpty(language)) {
                fileName = dir + ".mp4";
            } else {
                fileName = dir + "/" + language + ".mp4";
            }
            filePath = fileName;
        }
        return filePath;
    }

    //查找 VideoItemBean 对应的已下载视频文件路径，listFiles 为 true 时遍历所在目录
    public static String findCachedVideoFile(VideoItemBean videoItemBean, boolean listFiles) {
        if (videoItemBean != null) {
            // The exact expected path is tried first; only with listFiles true does the lookup
            // fall back to scanning the video's folder.
            String videoFilePath = getVideoFilePath(videoItemBean);
            //如果有缓存的文件路径并且文件存在，返回
            if (!TextUtils.isEmpty(videoFilePath) && FileUtils.isFileExists(videoFilePath)) {
                return videoFilePath;
            }
            //以上没找到，需要遍历一遍所在目录下的文件
            if (listFiles) {
                File videoFileDir = FileUtils.getFileByPath(getVideoDir(videoItemBean));
                //所在目录不存在的话，返回空
                if (videoFileDir == null || !FileUtils.isFileExists(videoFileDir)) {
                    return null;
                }
                //如果存在，则遍历文件，这里有个易错点，就是遍历文件的时候可能文件删除，导致遍历的文件数为0
                File[] files = videoFileDir.listFiles();
                // An existing folder that lists nothing, or for which listFiles returns null, is
                // removed and the lookup fails.
                if (files == null || files.length <= 0) {
                    FileUtils.delete(videoFileDir);
                    return null;
                }
                //返回第一个 mp4 文件，其余文件删除
                for (File file : files) {
                    // Any file ending in .mp4 counts, whatever language it was saved under; each
                    // file seen before it is deleted, and files listed after it are left alone.
                    if (FileUtils.isFileExists(file) && file.getAbsolutePath().endsWith(".mp4")) {
                        return file.getAbsolutePath();
                    }
                    FileUtils.delete(file);
                }
                //再判断一次，目录已空则删除目录
                files = videoFileDir.listFiles();
                // Reached only when no .mp4 was found; if anything is still listed, the folder is
                // kept and null is returned below.
                if (files==null||files.length <= 0) {
                    FileUtils.delete(videoFileDir);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * 判断视频是否已缓存
     */
    public static boolean isVideoCached(VideoItemBean videoItemBean) {
        // Checks only the exact path with no folder scan, so a file saved under another language
        // counts as not cached.
        String videoFilePath = findCachedVideoFile(videoItemBean, false);
        return !TextUtils.isEmpty(videoFilePath) && FileUtils.isFileExists(videoFilePath);
    }

    /**
     * 保存视频查询信息
     */
    public static void saveVideoInfo(VideoItemBean videoItemBean) {
        //首先保存视频本身信息
        ConcurrentHashMap videoFileCache = loadVideoFileCache();
        // videoItemBean must be non-null. The entry for this id is replaced with the current time,
        // and the whole map is rewritten to storage.
        videoFileCache.put(videoItemBean.getVideoId(), new Pair(System.currentTimeMillis(), videoItemBean));
        SpKeyOldConfig.VideoFileCache.set(videoFileCache);

        //根据视频本身信息保存视频归属信息
        int albumId = videoItemBean.getAlbumID();
        String videoId = videoItemBean.getVideoId();
        ConcurrentHashMap<Integer, String> albumAscriptionCache = loadAlbumAscriptionCache();
        // The album value is a comma-separated id list. Example: stored "11,12" with id "1" tests
        // ",11,12," for ",1,", finds no match and becomes "11,12,1", so partial matches are not
        // treated as present.
        if (!albumAscriptionCache.isEmpty() && albumAscriptionCache.containsKey(albumId)) {
            String newVideoIds = albumAscriptionCache.get(albumId);
            if (!TextUtils.isEmpty(newVideoIds)) {
                //按逗号分隔的完整 id 判断是否已存在
                if (!("," + newVideoIds + ",").contains("," + videoId + ",")) {
                    // A trailing comma is reused rather than doubled: "11," plus id "13" gives
                    // "11,13".
                    if (newVideoIds.endsWith(",")) {
                        newVideoIds = newVideoIds + videoId;
                    } else {
                        newVideoIds = newVideoIds + "," + videoId;
                    }
                }
            } else {
                // An empty stored value is replaced by the single id.
                newVideoIds = videoId;
            }
            albumAscriptionCache.put(albumId, newVideoIds);
        } else {
            albumAscriptionCache.put(albumId, videoId);
        }
        SpKeyOldConfig.VideoAscriptionInfoCache.set(albumAscriptionCache);
    }

    /**
     * Looks in the in-memory map first, then in SpKeyCache.NewVideoInfo under the same key,
     * keeping a found value in memory. Misses are not remembered, so each miss reads storage
     * again; an empty key returns null.
     */
    public final NewVideoInfoBean getNewVideoInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (cache == null) {
            cache = new ConcurrentHashMap();
        }
        NewVideoInfoBean newVideoInfoBean = (NewVideoInfoBean) cache.get(key);
        if (newVideoInfoBean != null) {
            return newVideoInfoBean;
        }
        newVideoInfoBean = (NewVideoInfoBean) KidsSpUtil.getValue(SpKeyCache.NewVideoInfo, key, null, NewVideoInfoBean.class);
        if (newVideoInfoBean != null) {
            cache.put(key, newVideoInfoBean);
        }
        return newVideoInfoBean;
    }
}
