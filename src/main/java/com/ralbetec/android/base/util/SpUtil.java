/*
 * Hands out one cached wrapper per store id around the persist_avatars module's IPersistAvatars
 * store and forwards typed reads and writes to it. getInstance finds the module through
 * BBModuleManager, asks it for the store of the given id and caches the wrapper under a derived
 * tag. When no store can be obtained, every read returns the caller's default, getAllKeys returns
 * an empty array and every write or removal does nothing.
 */
package com.ralbetec.android.base.util;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.module.IPersistAvatars;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 持久化存储的工具类
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class SpUtil {

    // Keyed by the derived tag, not the raw id; only wrappers that obtained a store are cached.
    public volatile static ConcurrentHashMap<String, SpUtil> instances = new ConcurrentHashMap<>();
    // Null when the module or its store is missing; each method checks it first.
    public IPersistAvatars persist;

    public static SpUtil getDefault() {
        return getInstance("");
    }

    public static SpUtil getInstance(String id) {
        String tag;
        // Empty or null ids share the tag cache_data4; id "user" becomes user4.
        if (TextUtils.isEmpty(id)) {
            tag = "cache_data4";
        } else {
            tag = id + "4";
        }
        SpUtil spUtil = instances.get(tag);
        // Double-checked: the lock is taken only on a miss, and the map is read again inside it,
        // so two threads cannot each create and cache a wrapper for the same tag.
        if (spUtil == null) {
            synchronized (SpUtil.class) {
                spUtil = instances.get(tag);
                if (spUtil == null) {
                    spUtil = new SpUtil();
                    IModule module = BBModuleManager.getModule("persist_avatars");
                    IPersistAvatars persist = null;
                    if (module != null) {
                        persist = (IPersistAvatars) module.getIModuleImpl();
                    }
                    if (persist != null) {
                        // obtainPersist receives the raw id, which may be empty, not the tag.
                        persist = persist.obtainPersist(id);
                    }
                    spUtil.persist = persist;
                    // An uncached wrapper is still returned, and the next call retries the lookup,
                    // so a module registered later is picked up.
                    if (persist != null) {
                        instances.put(tag, spUtil);
                    }
                }
            }
        }
        return spUtil;
    }

    /**
     * 获取  int 类型
     *
     * @param key      key
     * @param defValue 默认值
     * @return 值
     */
    public final int getInt(String key, int defValue) {
        if (persist != null) {
            return persist.get(key, defValue);
        }
        return defValue;
    }

    /**
     * 设置  long 类型
     *
     * @param value value
     * @param key   key
     */
    public final void putLong(long value, String key) {
        // Parameters come as value, then key, the reverse of the other setters.
        if (persist != null) {
            persist.set(key, value);
        }
    }

    /**
     * 设置  int 类型
     *
     * @param key   key
     * @param value value
     */
    public final void putInt(String key, int value) {
        if (persist != null) {
            persist.set(key, value);
        }
    }

    /**
     * 获取  Long 类型
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return 值
     */
    public final long getLong(String key, long defaultValue) {
        if (persist != null) {
            return persist.get(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 插入  String 类型
     *
     * @param key   key
     * @param value value
     */
    public final void putString(String key, String value) {
        if (persist != null) {
            persist.set(key, value);
        }
    }

    public final String[] getAllKeys() {
        if (persist != null) {
            return persist.allKeys();
        }
        // A fresh empty array, so callers can iterate without a null check.
        return new String[]{};
    }

    public final String getString(String key, String defaultValue) {
        if (persist != null) {
            return persist.get(key, defaultValue);
        }
        return defaultValue;
    }

    public final void clear() {
        if (persist != null) {
            persist.clear();
        }
    }

    public final void putBoolean(String key, boolean value) {
        if (persist != null) {
            persist.set(key, value);
        }
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        if (persist != null) {
            return persist.get(key, defaultValue);
        }
        return defaultValue;
    }

    public final void remove(String key) {
        if (persist != null) {
            persist.delete(key);
        }
    }

}
