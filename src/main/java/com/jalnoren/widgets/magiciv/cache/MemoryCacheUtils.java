package com.jalnoren.widgets.magiciv.cache;

import android.util.LruCache;

import java.io.File;

/**
 * 内存缓存工具类: the local file of each recently loaded url, for the most recent 100 urls.
 */
public class MemoryCacheUtils {
    private static final MemoryCacheUtils INSTANCE = new MemoryCacheUtils();
    private final LruCache<String, File> cache = new LruCache<>(100);

    public static MemoryCacheUtils getInstance() {
        return INSTANCE;
    }

    public File getFileFromMemory(String url) {
        return url == null ? null : cache.get(url);
    }

    public void setFileToMemory(String url, File file) {
        if (url != null && file != null) {
            cache.put(url, file);
        }
    }
}
