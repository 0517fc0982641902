/*
 * Stores video data as JSON strings in one named key-value store reached through AvatarStore, and
 * finds local files for downloaded videos. Each cache getter reads and parses its key again and
 * returns a new ConcurrentHashMap. Changes therefore follow load, modify, then serialize the whole
 * map back under the same key. A cache that fails to parse is cleared so the next read starts
 * empty. Path lookup has two branches: in the international app it builds a path from the video id
 * hash and the UI language; otherwise it asks DownloadManager using keys taken from cached or item
 * URLs.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.app.C;
import com.jalnoren.plugin.base.bean.DownloadState;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoCacheManager {

    /**
     * These strings are the stored keys; changing one makes the existing saved data unreachable.
     */
    public static final String VIDEO_CACHE_KEY = "VIDEO_CACHE";//视频列表缓存
    public static final String INFO_CACHE_KEY = "VIDEO_INFO_CACHE";//视频地址信息缓存
    public static final String FILE_CACHE_KEY = "VIDEO_FILE_CACHE";//已下载的mp4记录
    public static final String ASCRIPTION_CACHE_KEY = "VIDEO_ASCRIPTION_INFO_CACHE";
    /**
     * The stored key is spelled as written here, and existing data is found only under this exact
     * string.
     */
    public static final String LAST_POSITION_KEY = "VIDOE_LAST_POSITION";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VideoCacheManager instance;

    private VideoCacheManager() {
    }

    public static void init() {
    }

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes needDelete as false, so a lookup never removes files.
     */
    public String getCachedPath(VideoItemBean bean) {
        return getLocalVideoPath(bean, false);
    }

    /**
     * Returns null when nothing was saved for the id; the pair holds the saved position string and
     * the time passed to saveLastPosition.
     */
    public Pair<String, Long> getLastPosition(String videoId) {
        return getLastPositionMap().get(videoId);
    }

    /**
     * Runs on a single background thread and returns before the write, so a getVideoList call made
     * right after may still see the old list. Tasks on one thread run in order, so two calls do
     * not interleave their read and write.
     */
    public void cacheVideoList(final String key, final List<VideoItemBean> list) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                ConcurrentHashMap<String, List<VideoItemBean>> map = getVideoListCache();
                map.put(key, list);
                AvatarStore.getNamed("Cocos2dxPrefsFile")
                        .putString(VIDEO_CACHE_KEY, GsonUtils.toJson(map));
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
    }

    public List<VideoItemBean> getVideoList(String key) {
        return getVideoListCache().get(key);
    }

    /**
     * A null map writes an empty value, which the matching getter reads back as an empty map.
     */
    public void saveInfoCacheMap(Map<String, VideoInfoBean> map) {
        if (map == null) {
            AvatarStore.getNamed("Cocos2dxPrefsFile").putString(INFO_CACHE_KEY, "");
        } else {
            AvatarStore.getNamed("Cocos2dxPrefsFile")
                    .putString(INFO_CACHE_KEY, GsonUtils.toJson(map));
        }
    }

    public void saveFileCacheMap(Map<String, Pair<Long, VideoItemBean>> map) {
        if (map == null) {
            AvatarStore.getNamed("Cocos2dxPrefsFile").putString(FILE_CACHE_KEY, "");
        } else {
            AvatarStore.getNamed("Cocos2dxPrefsFile")
                    .putString(FILE_CACHE_KEY, GsonUtils.toJson(map));
        }
    }

    /**
     * getLocalVideoPath looks entries up by video id, so the key must be that id for the entry to
     * be used.
     */
    public void saveVideoInfo(String key, VideoInfoBean videoInfoBean) {
        ConcurrentHashMap<String, VideoInfoBean> map = getInfoCache();
        map.put(key, videoInfoBean);
        AvatarStore.getNamed("Cocos2dxPrefsFile").putString(INFO_CACHE_KEY, GsonUtils.toJson(map));
    }

    public void saveLastPosition(String key, String lastPosition, Long timeMillis) {
        ConcurrentHashMap<String, Pair<String, Long>> lastPositionMap = getLastPositionMap();
        lastPositionMap.put(key, new Pair<>(lastPosition, timeMillis));
        AvatarStore.getNamed("Cocos2dxPrefsFile")
                .putString(LAST_POSITION_KEY, GsonUtils.toJson(lastPositionMap));
    }

    /**
     * International branch: returns the language mp4 if it exists. With needDelete it scans the
     * video directory and returns the first .mp4 in listing order, which File.listFiles does not
     * guarantee, deleting every non-mp4 entry it meets before that. For example, with a.tmp then
     * en.mp4, a.tmp is deleted and en.mp4 is returned. If no mp4 turns up, everything is deleted
     * and then the emptied directory. Other branch: tries the first cached info URL, then aliUrl,
     * then url.
     */
    public String getLocalVideoPath(VideoItemBean bean, boolean needDelete) {
        if (bean == null) {
            return null;
        }
        if (ProjectUtil.isInternationalApp()) {
            String mp4Path = getMp4Path(bean);
            if (!TextUtils.isEmpty(mp4Path) && FileUtils.isFileExists(mp4Path)) {
                return mp4Path;
            }
            if (needDelete) {
                String videoDir = getVideoDir(bean);
                File file = FileUtils.getFileByPath(videoDir);
                if (!FileUtils.isFileExists(file)) {
                    return null;
                }
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    //返回第一个mp4文件，其余文件删除
                    for (File file1 : files) {
                        if (FileUtils.isFileExists(file1) && file1.getAbsolutePath().endsWith(".mp4")) {
                            return file1.getAbsolutePath();
                        }
                        FileUtils.delete(file1);
                    }
                    // Lists again after the deletes and removes the directory only if nothing
                    // remains.
                    files = file.listFiles();
                    if (files == null || files.length <= 0) {
                        FileUtils.delete(file);
                    }
                } else {
                    FileUtils.delete(file);
                }
            }
        } else {
            VideoInfoBean videoInfoBean = getInfoCache().get(bean.getVideoId());
            if (videoInfoBean != null && videoInfoBean.getVideoList() != null
                    && !videoInfoBean.getVideoList().isEmpty()) {
                String path = findDownloadedPath(getUrlFileKey(videoInfoBean.getVideoList().get(0)));
                if (!TextUtils.isEmpty(path)) {
                    return path;
                }
            }
            return findDownloadedPath(getUrlFileKey(bean.getAliUrl()),
                    getUrlFileKey(bean.getUrl()));
        }
        return null;
    }

    public String getVideoDir(VideoItemBean bean) {
        if (bean == null) {
            return null;
        }
        // The MD5 hash is a hex string, so the directory name is safe on the file system whatever
        // characters the video id holds.
        return C.Path.MP4_PATH + "/" + MD5.md5For32BitLowercase(bean.getVideoId());
    }

    /**
     * With language "en" the result is "<videoDir>/en.mp4". With no language it is
     * "<videoDir>.mp4", a file beside the directory rather than inside it.
     */
    public String getMp4Path(VideoItemBean bean) {
        if (bean == null) {
            return null;
        }
        String videoDir = getVideoDir(bean);
        if (TextUtils.isEmpty(videoDir)) {
            return null;
        }
        String language = UIUtil.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return videoDir + ".mp4";
        }
        return videoDir + "/" + language + ".mp4";
    }

    /**
     * Hashes only the text after the last "/", so "a/b/clip.mp4" and "c/clip.mp4" give the same
     * key. Any query string is kept in that text. The international app with language "fr" appends
     * "/fr" to the hash. A URL without "/" gives null, which findDownloadedPath skips.
     */
    public static String getUrlFileKey(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("/")) {
            return null;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (!ProjectUtil.isInternationalApp()) {
            return MD5.md5For32BitLowercase(fileName);
        } else {
            String language = UIUtil.getLanguage();
            if (TextUtils.isEmpty(language)) {
                return MD5.md5For32BitLowercase(fileName);
            } else {
                return MD5.md5For32BitLowercase(fileName) + "/" + language;
            }
        }
    }

    /**
     * Unlike getUrlFileKey, this hashes the whole key and appends the language whenever one is
     * set, whichever app build is running.
     */
    public static String getMd5Key(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String language = UIUtil.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return MD5.md5For32BitLowercase(key);
        } else {
            return MD5.md5For32BitLowercase(key) + "/" + language;
        }
    }

    /**
     * Keys are tried in the order given, empty ones are skipped, and the first key whose download
     * state is STATE_DOWNLOADED wins. The result is that entry's path with its file type joined
     * on.
     */
    public String findDownloadedPath(String... keys) {
        if (keys != null) {
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                DownloadInfo iqyMvInfo = DownloadManager.get().getIqyMvInfo(null, key);
                if (iqyMvInfo.state == DownloadState.STATE_DOWNLOADED) {
                    return iqyMvInfo.path + iqyMvInfo.fileType;
                }
            }
        }
        return null;
    }

    /**
     * temp is only a parse buffer; clearing it after copying leaves the returned map intact.
     */
    public ConcurrentHashMap<String, List<VideoItemBean>> getVideoListCache() {
        String cacheStr = AvatarStore.getNamed("Cocos2dxPrefsFile").getString(VIDEO_CACHE_KEY, "");
        ConcurrentHashMap<String, List<VideoItemBean>> map = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                Map<String, List<VideoItemBean>> temp = GsonUtils.fromJson(cacheStr,
                        new TypeToken<Map<String, List<VideoItemBean>>>() {
                        }.getType());
                if (temp != null && !temp.isEmpty()) {
                    map.putAll(temp);
                    temp.clear();
                }
            } catch (Exception e) {
                // Bad JSON clears the stored list cache, so every cached list is lost, not just
                // the bad entry.
                AvatarStore.getNamed("Cocos2dxPrefsFile").putString(VIDEO_CACHE_KEY, "");
            }
        }
        return map;
    }

    public ConcurrentHashMap<String, VideoInfoBean> getInfoCache() {
        String cacheStr = AvatarStore.getNamed("Cocos2dxPrefsFile").getString(INFO_CACHE_KEY, "");
        ConcurrentHashMap<String, VideoInfoBean> map = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                Map<String, VideoInfoBean> temp = GsonUtils.fromJson(cacheStr,
                        new TypeToken<Map<String, VideoInfoBean>>() {
                        }.getType());
                if (temp != null && !temp.isEmpty()) {
                    map.putAll(temp);
                    temp.clear();
                }
            } catch (Exception e) {
                AvatarStore.getNamed("Cocos2dxPrefsFile").putString(INFO_CACHE_KEY, "");
            }
        }
        return map;
    }

    public ConcurrentHashMap<String, Pair<Long, VideoItemBean>> getFileCache() {
        String cacheStr = AvatarStore.getNamed("Cocos2dxPrefsFile").getString(FILE_CACHE_KEY, "");
        ConcurrentHashMap<String, Pair<Long, VideoItemBean>> map = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                Map<String, Pair<Long, VideoItemBean>> temp = GsonUtils.fromJson(cacheStr,
                        new TypeToken<Map<String, Pair<Long, VideoItemBean>>>() {
                        }.getType());
                if (temp != null && !temp.isEmpty()) {
                    map.putAll(temp);
                    temp.clear();
                }
            } catch (Exception e) {
                AvatarStore.getNamed("Cocos2dxPrefsFile").putString(FILE_CACHE_KEY, "");
            }
        }
        return map;
    }

    /**
     * Records the download time under the video id, replacing an earlier record, then adds the id
     * to its album's list.
     */
    public void recordDownloadedVideo(VideoItemBean videoItemBean) {
        ConcurrentHashMap<String, Pair<Long, VideoItemBean>> fileCache = getFileCache();
        fileCache.put(videoItemBean.getVideoId(),
                new Pair<>(System.currentTimeMillis(), videoItemBean));
        AvatarStore.getNamed("Cocos2dxPrefsFile")
                .putString(FILE_CACHE_KEY, GsonUtils.toJson(fileCache));
        appendAscription(videoItemBean.getAlbumID(), videoItemBean.getVideoId());
    }

    /**
     * The international branch already checked that the file exists; the second check here also
     * covers paths returned by DownloadManager.
     */
    public boolean isDownloaded(VideoItemBean bean) {
        String path = getCachedPath(bean);
        return !TextUtils.isEmpty(path) && FileUtils.isFileExists(path);
    }

    /**
     * Album id maps to comma-separated video ids. The duplicate test compares whole ids: with
     * "ab,cd" stored, "b" is added but "ab" is not.
     */
    public void appendAscription(int id, String value) {
        ConcurrentHashMap<Integer, String> ascriptionMap = getAscriptionMap();
        // When the stored value for the id is empty, the new value replaces it as is. A stored
        // value ending in "," gets no extra comma. The whole map is written back even when nothing
        // changed.
        if (ascriptionMap.isEmpty() || !ascriptionMap.containsKey(id)) {
            ascriptionMap.put(id, value);
        } else {
            //以逗号分隔追加
            String lastValue = ascriptionMap.get(id);
            if (!TextUtils.isEmpty(lastValue)) {
                if (!Arrays.asList(lastValue.split(",")).contains(value)) {
                    if (lastValue.endsWith(",")) {
                        value = lastValue + value;
                    } else {
                        value = lastValue + "," + value;
                    }
                } else {
                    value = lastValue;
                }
            }
            ascriptionMap.put(id, value);
        }
        AvatarStore.getNamed("Cocos2dxPrefsFile")
                .putString(ASCRIPTION_CACHE_KEY, GsonUtils.toJson(ascriptionMap));
    }

    /**
     * An id that isn't stored causes no write. Removing the last entry writes an empty value
     * rather than "{}"; getAscriptionMap reads both as an empty map.
     */
    public void removeAscription(int id) {
        ConcurrentHashMap<Integer, String> ascriptionMap = getAscriptionMap();
        if (ascriptionMap == null || ascriptionMap.isEmpty()) {
            return;
        }
        if (ascriptionMap.containsKey(id)) {
            ascriptionMap.remove(id);
            String value = "";
            if (ascriptionMap.size() > 0) {
                value = GsonUtils.toJson(ascriptionMap);
            }
            AvatarStore.getNamed("Cocos2dxPrefsFile").putString(ASCRIPTION_CACHE_KEY, value);
        }
    }

    public ConcurrentHashMap<Integer, String> getAscriptionMap() {
        String cacheStr =
                AvatarStore.getNamed("Cocos2dxPrefsFile").getString(ASCRIPTION_CACHE_KEY, "");
        ConcurrentHashMap<Integer, String> map = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                // JSON object keys are strings, and the TypeToken makes Gson turn them back into
                // Integer album ids.
                Map<Integer, String> temp =
                        GsonUtils.fromJson(cacheStr, new TypeToken<Map<Integer, String>>() {
                        }.getType());
                if (temp != null && !temp.isEmpty()) {
                    map.putAll(temp);
                    temp.clear();
                }
            } catch (Exception e) {
                AvatarStore.getNamed("Cocos2dxPrefsFile").putString(ASCRIPTION_CACHE_KEY, "");
            }
        }
        return map;
    }

    /**
     * Keyed by whatever key saveLastPosition was given; getLastPosition reads it by video id.
     */
    public ConcurrentHashMap<String, Pair<String, Long>> getLastPositionMap() {
        String cacheStr = AvatarStore.getNamed("Cocos2dxPrefsFile").getString(LAST_POSITION_KEY, "");
        ConcurrentHashMap<String, Pair<String, Long>> map = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(cacheStr)) {
            try {
                Map<String, Pair<String, Long>> temp = GsonUtils.fromJson(cacheStr,
                        new TypeToken<Map<String, Pair<String, Long>>>() {
                        }.getType());
                if (temp != null && !temp.isEmpty()) {
                    map.putAll(temp);
                    temp.clear();
                }
            } catch (Exception e) {
                AvatarStore.getNamed("Cocos2dxPrefsFile").putString(LAST_POSITION_KEY, "");
            }
        }
        return map;
    }
}
