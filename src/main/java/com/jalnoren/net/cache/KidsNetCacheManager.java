/*
 * Persists network data as JSON in a disk cache stored in a "netCache" directory, reached through
 * a lazily created singleton. Plain String keys store the JSON as bytes through putByte and
 * getByte, while IReqCacheKey keys store it as a string through putString and getString, so each
 * value should be read back with the same key style it was written with. The async variants run
 * the IReqCacheKey path on a background thread through KidsThreadUtil.executeMore and hand read
 * results to the main thread. Most failures are caught and printed rather than thrown.
 */
package com.jalnoren.net.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.interfaces.CallBack;
import com.jalnoren.plugin.base.network.cache.IReqCacheKey;
import com.jalnoren.utils.KidsFileUtils;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.android.util.CacheDiskUtils;

import java.io.File;
import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * 网络缓存
 */
public class KidsNetCacheManager {

    /**
     * Created on first use by getCacheManager rather than in the constructor.
     */
    private CacheDiskUtils cacheManager;
    private volatile static KidsNetCacheManager INSTANCE = null;

    private KidsNetCacheManager() {
    }

    /**
     * Creates the netCache directory if it is missing before passing it to CacheDiskUtils, then
     * returns the same instance on every later call.
     */
    private CacheDiskUtils getCacheManager() {
        if (cacheManager != null) return cacheManager;
        File file = new File(KidsFileUtils.getFileDir("netCache"));
        if (!file.exists()) file.mkdirs();
        this.cacheManager = CacheDiskUtils.getInstance(file);
        return this.cacheManager;
    }

    /**
     * Double-checked locking: the volatile INSTANCE field ensures other threads see a fully
     * constructed object once the null check fails.
     */
    public static KidsNetCacheManager getInstance() {
        if (INSTANCE == null) {
            synchronized (KidsNetCacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KidsNetCacheManager();
                }
            }
        }
        return INSTANCE;
    }

    public void clearAll() {
        try {
            getCacheManager().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(String key) {
        try {
            getCacheManager().remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns defaultValue when the key is absent, but null rather than the default when the cache
     * call throws.
     */
    public byte[] getByte(@NonNull String key, byte[] defaultValue) {
        try {
            return getCacheManager().getBytes(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On an exception this returns "" instead of defaultValue, so a caller checking for null
     * treats a failed read as a present, empty string.
     */
    private String getString(@NonNull String key, String defaultValue) {
        try {
            return getCacheManager().getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void putByte(@NonNull String key, byte[] value) {
        try {
            getCacheManager().put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putString(@NonNull String key, String value) {
        try {
            getCacheManager().put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JSON is turned into bytes with the platform default charset, and getData decodes with new
     * String(byte[]), so both sides depend on the same default.
     */
    public void saveData(String key, Object bean) {
        if (TextUtils.isEmpty(key)) {
            Timber.e("saveData 无效key");
            return;
        }

        try {
            String json = KidsGsonUtil.toJson(bean);

            putByte(key, json.getBytes());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when the key is empty, when no entry exists (the default passed is null), or
     * when reading or parsing throws.
     */
    public <T> T getData(String key, Type type) {
        if (TextUtils.isEmpty(key)) {
            Timber.e("getData 无效key");
            return null;
        }

        try {
            byte[] byteData = getByte(key, null);
            if (byteData == null) {
                return null;
            } else {
                return KidsGsonUtil.fromJson(new String(byteData), type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * The key is checked on the caller's thread, but the write runs later in the background, so a
     * read issued right after this call may not see the new value yet.
     */
    public void saveDataAsync(IReqCacheKey reqKey, Object bean) {
        if (reqKey == null || TextUtils.isEmpty(reqKey.getCacheKey())) {
            Timber.e("saveData 无效reqKey");
            return;
        }

        KidsThreadUtil.executeMore(() -> saveData(reqKey, bean), "NetCache#saveDataAsync");
    }

    /**
     * For an invalid key the callback runs at once on the caller's thread with null; otherwise it
     * runs later on the main thread, so callers cannot rely on it always being asynchronous.
     */
    public <T> void getDataAsync(IReqCacheKey reqKey, Type type, @NonNull CallBack<T> callback) {
        if (reqKey == null || TextUtils.isEmpty(reqKey.getCacheKey())) {
            Timber.e("getData 无效reqKey");
            callback.onResult(null);
            return;
        }

        KidsThreadUtil.executeMore(() -> {
            T data = getData(reqKey, type);
            KidsThreadUtil.executeMain(() -> {
                callback.onResult(data);
            });
        }, "NetCache#getDataAsync");
    }

    /**
     * Written with putString under reqKey.getCacheKey(); read it back with getData(IReqCacheKey,
     * Type).
     */
    public void saveData(IReqCacheKey reqKey, Object bean) {
        if (reqKey == null || TextUtils.isEmpty(reqKey.getCacheKey())) {
            Timber.e("saveData 无效reqKey");
            return;
        }

        try {
            String json = KidsGsonUtil.toJson(bean);

            putString(reqKey.getCacheKey(), json);

        } catch (Exception ex) {
            KidsLogUtil.printStackTrace(ex);
        }
    }

    public <T> T getData(IReqCacheKey reqKey, Type type) {
        if (reqKey == null || TextUtils.isEmpty(reqKey.getCacheKey())) {
            Timber.e("getData 无效reqKey");
            return null;
        }

        try {
            // getString yields "" rather than null on a cache error, which passes this null check
            // and goes on to fromJson.
            String json = getString(reqKey.getCacheKey(), null);
            if (json == null) {
                return null;
            } else {
                return KidsGsonUtil.fromJson(json, type);
            }
        } catch (Exception ex) {
            KidsLogUtil.printStackTrace(ex);
        }
        return null;
    }
}
