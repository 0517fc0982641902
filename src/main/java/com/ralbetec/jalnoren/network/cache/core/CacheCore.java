/*
 * Maps each caller key to the MD5 hex of its bytes and passes that to the LruDiskCache's locked
 * operations, so the disk layer only ever sees fixed-length hexadecimal keys. Every public method
 * is synchronized on this instance, which serializes callers on top of the disk cache's own
 * read-write lock. Empty or null keys return false or null before any hashing.
 */
package com.ralbetec.jalnoren.network.cache.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.util.Utils;

import java.lang.reflect.Type;

import okio.ByteString;

/**
 * <pre>
 *     desc   : 负责缓存读写的核心类
 * </pre>
 */

public class CacheCore {

    private LruDiskCache diskCache;

    public CacheCore(LruDiskCache diskCache){
        this.diskCache = Utils.checkNotNull(diskCache, "disk==null");
    }

    public synchronized boolean clear() {
        return diskCache != null && diskCache.clearWithLock();
    }

    public synchronized boolean containsKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        String storeKey = ByteString.of(key.getBytes()).md5().hex();
        return diskCache != null && diskCache.containsKey(storeKey);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T load(Type type, String key, long maxAgeSeconds) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String storeKey = ByteString.of(key.getBytes()).md5().hex();

        //first get data from disk
        if (diskCache != null) {
            // maxAgeSeconds reaches isExpired unchanged, so a value below zero skips the age
            // check. An expired entry is deleted and null is returned.
            T value = diskCache.loadIfFresh(type, storeKey, maxAgeSeconds);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public synchronized boolean remove(String key) {

        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String storeKey = ByteString.of(key.getBytes()).md5().hex();
        //删除disk成功
        return diskCache == null || diskCache.removeWithLock(storeKey);

    }

    public synchronized <T> boolean save(String key, T value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        String storeKey = ByteString.of(key.getBytes()).md5().hex();
        return diskCache.saveWithLock(storeKey, value);
    }
}
