/*
 * Holds one process-wide set of cache settings and builds the RxCache from them on first use.
 * Setters for the directory, size, version and converter drop the built RxCache, so the next
 * getRxCache rebuilds it with the new values. The time, mode and file system settings are not used
 * to build it, so changing them keeps it. The per-key maps hold cache times and signs.
 */
package com.ralbetec.jalnoren.network;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.cache.RxCache;
import com.ralbetec.jalnoren.network.cache.converter.GsonDiskConverter;
import com.ralbetec.jalnoren.network.cache.converter.IDiskConverter;
import com.ralbetec.jalnoren.network.cache.core.CacheCore;
import com.ralbetec.jalnoren.network.cache.core.LruDiskCache;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.internal.io.FileSystem;

/**
 * The network's shared cache settings (directory, size, time, version, converter, mode), the
 * RxCache built from them, and the per-key data of the special cache: cache times, the server's
 * cache signs and the key of the request being built.
 */
public class CacheClient {

    private static final CacheClient INSTANCE = new CacheClient();

    private File cacheDirectory;
    /**
     * 50 MB: 50 × 1024 × 1024 bytes.
     */
    private long cacheMaxSize = 50L * 1024 * 1024;
    /**
     * -1 until setCacheTime is called. getCacheTime(key) falls back to it for keys with no stored
     * time.
     */
    private long cacheTime = -1;
    private int cacheVersion = 1;
    private IDiskConverter diskConverter = new GsonDiskConverter();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private FileSystem fileSystem;
    private RxCache rxCache;
    private String cacheKey;
    private final Map<String, Long> cacheTimes = new ConcurrentHashMap<>();
    private final Map<String, String> signs = new ConcurrentHashMap<>();

    public static CacheClient getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized together with the resetting setters, so a rebuild never sees a half-applied
     * change.
     */
    public synchronized RxCache getRxCache() {
        if (rxCache == null) {
            rxCache = new RxCache(new CacheCore(new LruDiskCache(diskConverter, getCacheDirectory(), cacheVersion, cacheMaxSize)));
        }
        return rxCache;
    }

    public File getCacheDirectory() {
        // The default directory is "data-cache" under the app's cache directory. It needs
        // BBModuleManager's context to be available the first time it is built.
        if (cacheDirectory == null) {
            Context context = BBModuleManager.getContext();
            cacheDirectory = new File(context.getCacheDir(), "data-cache");
        }
        return cacheDirectory;
    }

    public synchronized void setCacheDirectory(File directory) {
        cacheDirectory = directory;
        rxCache = null;
    }

    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public synchronized void setCacheMaxSize(long maxSize) {
        cacheMaxSize = maxSize;
        rxCache = null;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /** The time stored for this key (special cache), else the shared one. */
    public long getCacheTime(String key) {
        // For example, after putCacheTime(60, "a"), key "a" gives 60, while an unknown or null key
        // gives the shared time (-1 by default).
        Long time = key == null ? null : cacheTimes.get(key);
        return time == null ? cacheTime : time;
    }

    public void putCacheTime(long time, String key) {
        // Empty or null keys are not stored.
        if (!TextUtils.isEmpty(key)) {
            cacheTimes.put(key, time);
        }
    }

    public synchronized void setCacheVersion(int version) {
        cacheVersion = version;
        rxCache = null;
    }

    public synchronized void setCacheDiskConverter(IDiskConverter converter) {
        // A null converter is ignored and the current one is kept.
        if (converter != null) {
            diskConverter = converter;
            rxCache = null;
        }
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(CacheMode mode) {
        // A null mode is ignored, leaving the previous mode, which starts as NO_CACHE.
        if (mode != null) {
            cacheMode = mode;
        }
    }

    public FileSystem getFileSystem() {
        return fileSystem;
    }

    public void setCacheFileSystemImpl(FileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    /** Max age in seconds the HTTP cache gives responses (DEFAULT mode). */
    public long getCacheInterceptorParam() {
        return cacheTime;
    }

    public void setCacheKey(String key) {
        cacheKey = key;
    }

    /** The cache key set for the request being made, which stands for the request's own key. */
    public String getCache(String requestKey) {
        // The requestKey argument is not used. The result is the key from the last setCacheKey
        // call, or null if none has been set.
        return cacheKey;
    }

    public String getSign(String key) {
        return key == null ? null : signs.get(key);
    }

    public void putSign(String key, String sign) {
        // Only stored when both the key and the sign are non-empty.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(sign)) {
            signs.put(key, sign);
        }
    }

    public void clearSign(String key) {
        if (key != null) {
            signs.remove(key);
        }
    }
}
