/*
 * Keeps a per-key network cache policy in KidsSpUtil preferences, namely an enable flag and a sign
 * string for each cache key. It also wraps KidsNetCacheManager's String-key save and read. A sign
 * is stored or returned only while its key is enabled, and deleteCacheAndSign clears both the sign
 * and the cached data for a key.
 */
package com.jalnoren.net.cache;

import androidx.annotation.Nullable;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.ralbetec.jalnoren.network.IResponse;

import java.lang.reflect.Type;

/**
 * 网络缓存管理
 */
public class KidsNetCacheUtil {
    private volatile static KidsNetCacheUtil INSTANCE = null;

    private KidsNetCacheUtil() {
    }

    public static KidsNetCacheUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (KidsNetCacheUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KidsNetCacheUtil();
                }
            }
        }
        return INSTANCE;
    }

    public void setEnable(String cacheKey, boolean enable) {
        KidsSpUtil.set(SpKey.NetworkCacheEnable, cacheKey, enable);
    }

    public boolean isEnable(String cacheKey) {
        // The value from KidsSpUtil.get is cast and unboxed to a primitive boolean.
        return (boolean) KidsSpUtil.get(SpKey.NetworkCacheEnable, cacheKey);
    }

    public void saveSign(String key, String sign) {
        // A sign for a disabled key is dropped without notice, so getSign will later return "".
        if (!isEnable(key)) return;
        KidsLogUtil.d(KidsLogTag.Network, "【保存Sign】key=%s, sign=%s", key, sign);
        KidsSpUtil.set(SpKey.NetworkCacheSign, key, sign);
    }

    public void deleteSign(String key) {
        KidsLogUtil.d(KidsLogTag.Network, "【删除Sign】key=%s", key);
        KidsSpUtil.delete(SpKey.NetworkCacheSign, key);
    }

    public void deleteCacheAndSign(String key) {
        KidsLogUtil.d(KidsLogTag.Network, "【删除Sign和缓存】key=%s", key);
        deleteSign(key);
        KidsNetCacheManager.getInstance().delete(key);
    }

    public String getSign(String key) {
        // Returns "" for a disabled key even when a sign saved while it was enabled is still
        // stored, since disabling does not delete it.
        if (!isEnable(key)) return "";
        return KidsSpUtil.get(SpKey.NetworkCacheSign, key, "", null);
    }


    public void saveCache(String key, Object bean) {
        KidsLogUtil.d(KidsLogTag.Network, "【保存缓存】key=%s", key);
        KidsNetCacheManager.getInstance().saveData(key, bean);
    }

    @Nullable
    public <T> IResponse<T> getCache(String key, Type type) {
        return KidsNetCacheManager.getInstance().getData(key, type);
    }
}
