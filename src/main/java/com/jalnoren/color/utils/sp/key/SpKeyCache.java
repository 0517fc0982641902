/*
 * Lists the keys under which folder paths are stored in the cache file. All three are strings kept
 * in that one file.
 */
package com.jalnoren.color.utils.sp.key;

import com.jalnoren.color.utils.sp.ISpKey;

/**
 * Cached absolute paths of the app's storage folders.
 */
public enum SpKeyCache implements ISpKey {

    CacheCacheDir(String.class, "CacheCacheDir", ""),
    CacheExternalStorageDirectory(String.class, "CacheExternalStorageDirectory", ""),
    CacheFileDir(String.class, "CacheFileDir", "");

    private final String key;
    private final Object defaultValue;
    /**
     * The file name shared by all three keys.
     */
    private static final String FILE_NAME = "KidsSP_Cache";

    <T> SpKeyCache(Class<T> type, String key, T defaultValue) {
        // The string is the key in the file; renaming it leaves earlier stored paths unread.
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getFileName() {
        return FILE_NAME;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
