/*
 * Keeps in-memory copies of stored values in front of KidsSpUtil. objectCache is keyed by the
 * ISpKey object and stringKeyCache by the key name with its suffix. Saves update the cache first
 * and skip the store write when the previously cached value equals the new one. Reads fill the
 * cache from KidsSpUtil on a miss and then serve from memory.
 */
package com.jalnoren.color.utils.sp;

import com.jalnoren.color.utils.sp.key.SpKey;
import com.jalnoren.color.utils.thread.KidsThreadUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * SP的缓冲类
 *
 */
public class SpCacheUtils {
    /**
     * ConcurrentHashMap rejects null values, so a saved null removes the cached entry, and caching
     * a null default throws NullPointerException. objectCache uses the key object itself; SpKeyBean does not override
     * equals, so two beans with the same file and key are separate entries.
     */
    public static final ConcurrentHashMap objectCache = new ConcurrentHashMap();
    /**
     * Keyed only by key name plus suffix, so keys in different files with the same name share one
     * entry.
     */
    public static final ConcurrentHashMap stringKeyCache = new ConcurrentHashMap();

    public static void saveWithSuffix(ISpKey key, String suffix, Object obj) {
        String actualKey = key.getKey() + suffix;
        Object tempReplace = stringKeyCache.get(actualKey);
        if (obj == null) {
            stringKeyCache.remove(actualKey);
        } else {
            stringKeyCache.put(actualKey, obj);
        }
        // For example, if 5 is cached and 5 is saved again, the store write is skipped.
        if (tempReplace != null && tempReplace.equals(obj)) {
            return;
        }
        KidsSpUtil.putValueBySuffix(key, suffix, obj);
    }


    /**
     * The cache is updated at once, but the store write runs later on the store executor.
     */
    public static void putIntegerAsync(SpKey key, Integer save) {
        Object tempReplace = objectCache.get(key);
        objectCache.put(key, save);

        if (tempReplace != null && tempReplace.equals(save)) {
            return;
        }

        KidsThreadUtil.executeMmkvOpt(() -> KidsSpUtil.putValue(key, save), "SpCacheSet");
    }

    public static void saveValue(ISpKey key, Object object) {
        Object tempReplace = objectCache.get(key);
        if (object == null) {
            objectCache.remove(key);
        } else {
            objectCache.put(key, object);
        }
        if (tempReplace != null && tempReplace.equals(object)) {
            return;
        }
        KidsSpUtil.putValue(key, object);
    }

    /**
     * A miss loads the value with an empty suffix and caches it, so later calls never reach the
     * store.
     */
    public static Object getCached(ISpKey key) {
        Object obj = objectCache.get(key);
        if (obj == null) {
            obj = KidsSpUtil.getValueBySuffix(key, "");
            objectCache.put(key, obj);
        }
        return obj;
    }

    public static Object getCachedWithSuffix(ISpKey key, String suffix) {
        String actualKey = key.getKey() + suffix;
        Object obj = stringKeyCache.get(actualKey);
        if (obj == null) {
            obj = KidsSpUtil.getValueBySuffix(key, suffix);
            stringKeyCache.put(actualKey, obj);
        }
        return obj;
    }


}
