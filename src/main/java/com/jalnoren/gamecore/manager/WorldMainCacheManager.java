/*
 * Caches the world list's raw JSON response on disk as one file holding a JSON map from UI
 * language to response text, and tracks the hash of the response last read or written.
 * getCacheData reads the entry for the current language and records its hash. saveCacheData
 * compares a new response's hash with that value and rewrites the file only when they differ, so
 * reading first lets an unchanged response skip the write. A hash of 0 stands for no cache, which
 * hasCache and deleteCacheData rely on.
 */
package com.jalnoren.gamecore.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Des：环球列表缓存管理类
 */
public class WorldMainCacheManager {

    private static volatile WorldMainCacheManager INSTANCE;
    private final        String                   RESPONSE_CACHE_FILE = "/world/worldinfo";

    private int cacheHashCode;

    public WorldMainCacheManager() {
    }

    public static WorldMainCacheManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WorldMainCacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WorldMainCacheManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 删除缓存
     */
    @WorkerThread
    public void deleteCacheData() {
        KidsThreadUtil.checkWorkThread();
        KidsLogUtil.d(KidsLogTag.Home, "删除缓存数据");
        String fileDir = KidsFileUtils.getFileDir(RESPONSE_CACHE_FILE);
        BBFileUtil.deleteFile(fileDir);
        // Resetting the hash makes hasCache report false and forces the next saveCacheData with
        // non-empty text to write.
        cacheHashCode = 0;
    }

    /**
     * 获取缓存数据，没有则返回null
     */
    @Nullable
    public String getCacheData() {
        Map<String, String> result = null;
        String fileDir = KidsFileUtils.getFileDir(RESPONSE_CACHE_FILE);
        if (BBFileUtil.checkFile(fileDir)) {
            String content = KidsFileUtils.readFile(new File(fileDir), 8192);
            if (!TextUtils.isEmpty(content)) {
                result = KidsGsonUtil.fromJson(content, new TypeToken<Map<String, String>>() {
                }.getType());
            }
        }
        // A missing or empty file, or a null parse result, ends up as an empty map, so the
        // language lookup below simply returns null.
        if (result == null) {
            result = new HashMap<>();
        }
        String response = result.get(UIUtil.getLanguage());

        if (response != null && !TextUtils.isEmpty(response)) {
            cacheHashCode = response.hashCode();
        } else {
            cacheHashCode = 0;
        }
        return response;

    }

    /**
     * 保存缓存数据
     *
     * @param response 返回的完整json数据
     * @return 数据是否有更新
     */
    @WorkerThread
    public boolean saveCacheData(String response) {
        KidsThreadUtil.checkWorkThread();
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        boolean hasUpdate = false;
        int hashCode = response.hashCode();
        if (cacheHashCode != hashCode) {
            cacheHashCode = hashCode;
            hasUpdate = true;
            // The new file holds only the current language's entry, so responses cached under
            // other languages are dropped by this write. Example: a stored hash of 0 and a new
            // hash of 12345 differ, so the file is written and true is returned; saving the same
            // text again returns false.
            Map<String, String> map = new HashMap<>();
            map.put(UIUtil.getLanguage(), response);
            BBFileUtil.writeToFilesDir(RESPONSE_CACHE_FILE, KidsGsonUtil.toJson(map).getBytes());
        }
        KidsLogUtil.d(KidsLogTag.Home, "更新了缓存数据: 数据变化=" + hasUpdate);
        return hasUpdate;
    }

    /**
     * 是否有缓存
     *
     * @return 如果有缓存,返回true.
     */
    public boolean hasCache() {
        return cacheHashCode != 0;
    }

    public void setCacheHashCode(int cacheHashCode) {
        this.cacheHashCode = cacheHashCode;
    }
}
