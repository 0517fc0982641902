/*
 * Caches the home page JSON on disk as a map from language to JSON, and keeps only the hash of the
 * current language's entry in memory. loadCache reads the file and records that hash. saveCache
 * compares a new string's hash with the recorded one and queues a file write only when they
 * differ, so a save without a prior load compares against 0. WorldMainModel sets contentHash back
 * to 0 when the cached content is unusable.
 */
package com.jalnoren.plugin.base.gamecore.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.HashCombiner;
import unnamed.ShowBannerRunnable;

public class WorldMainCacheManager {
    /**
     * Lazy singleton with double-checked locking; volatile ensures other threads only see the
     * instance once it is fully constructed.
     */
    public static volatile WorldMainCacheManager instance = null;
    /**
     * Hash of the cached JSON for the current language, or 0 when there is none; saveCache skips
     * writing while a new string hashes to this value.
     */
    public int contentHash = 0;

    public static WorldMainCacheManager getInstance() {
        if (instance == null) {
            synchronized (WorldMainCacheManager.class) {
                if (instance == null) {
                    instance = new WorldMainCacheManager();
                }
            }
        }
        return instance;
    }

    // 读取当前语言对应的缓存数据，并记录其hash
    public final String loadCache() {
        String filePath = KidsFileUtil.getCacheFilePath("/world/worldinfo");
        Map<String, String> map = null;
        // A missing path or file leaves map null, which falls through to an empty map, so
        // loadCache returns null and sets the hash to 0.
        if (!TextUtils.isEmpty(filePath) && HashCombiner.isFileExists(filePath)) {
            String fileStr = KidsFileUtil.readFile(new File(filePath), 8192);
            if (!TextUtils.isEmpty(fileStr)) {
                map = (Map<String, String>) KidsGsonUtil.fromJsonType(fileStr, new WorldInfoCacheType().getType());
            }
        }
        String json;
        if (map == null) {
            map = new HashMap<>();
        }
        // Only the entry for the current language is returned; entries for other languages in the
        // file are not used.
        json = map.get(UIUtil.getLanguage());

        if (json == null || TextUtils.isEmpty(json)) {
            contentHash = 0;
        } else {
            contentHash = json.hashCode();
        }
        return json;
    }

    // 数据有变化时才写入缓存文件
    public final boolean saveCache(String json) {
        KidsThreadUtil.reportMainThreadMisuse();
        // Null or empty JSON is rejected without touching the hash or the file.
        if (TextUtils.isEmpty(json)) return false;

        boolean changed = false;
        int newHash = json.hashCode();
        if (contentHash != newHash) {
            contentHash = newHash;
            // The serialized map holds only the current language's entry; entries the file held
            // for other languages are not included in it.
            Map<String, String> map = new HashMap<>();
            map.put(UIUtil.getLanguage(), json);
            String jsonMap = KidsGsonUtil.toJson(map);
            byte[] content = jsonMap.getBytes();
            File file = new File(KidsFileUtil.getFileCacheDir());
            // The write runs on the thread pool, so true is returned before the file exists. The
            // hash is updated first, so a second call with the same JSON returns false even if the
            // write has not finished.
            KidsThreadUtil.executeOnPool(new ShowBannerRunnable(file, 15, "/world/worldinfo", content), "BBFileUtil#writeToFile");
            changed = true;
        }
        KidsLog.logInfo(KidsLogTag.Home, "\u66f4\u65b0\u4e86\u7f13\u5b58\u6570\u636e: \u6570\u636e\u53d8\u5316=" + changed);
        return changed;
    }
}
