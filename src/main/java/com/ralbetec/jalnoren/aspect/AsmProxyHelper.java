/*
 * Keeps an in-memory cache of string settings in front of GameSpUtil. Reads go to the cache first
 * and fill it from storage. Writes update the cache at once and hand the storage write to
 * KidsThreadUtil under the IPC tag, so a read on any thread can see a new value before it has been
 * stored.
 */
package com.ralbetec.jalnoren.aspect;

import android.text.TextUtils;

import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.engine.GameSpUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 二方库拦截支持
 */
public class AsmProxyHelper {


    /**
     * ConcurrentHashMap refuses null keys and values, so a null passed to either method throws
     * NullPointerException at the map call.
     */
    public static final ConcurrentHashMap<String, String> stringCache = new ConcurrentHashMap<>();

    /**
     * Reads check stringCache first and fall back to GameSpUtil, caching what it returns unless it
     * is the default. Empty cached values count as hits. Any exception, including a null key or
     * value, yields defaultValue.
     */
    public static String getStringForKey(String key, String defaultValue) {
        String cacheValue = "";
        try {
            cacheValue = stringCache.get(key);
            if (cacheValue != null) {
                KidsLog.logDebug(KidsLogTag.Aspect, "【隐私】【org.cocos2dx.lib.Cocos2dxHelper拦截处理 getStringForKey33】直接返回 " + "%s=%s, defaultValue=%s", key, cacheValue, defaultValue);
                return cacheValue;
            }
            cacheValue = GameSpUtil.getInstance().get(key, defaultValue);
            KidsLog.logDebug(KidsLogTag.Aspect, "【隐私】【org.cocos2dx.lib.Cocos2dxHelper拦截处理 getStringForKey222】" + "%s=%s, defaultValue=%s", key, cacheValue, defaultValue);
            if (!TextUtils.equals(cacheValue, defaultValue)) {
                // If another thread cached a value for this key first, its value is returned, so
                // concurrent readers agree on one result.
                String existing = stringCache.putIfAbsent(key, cacheValue);
                if (existing != null) {
                    return existing;
                }
            }
            return cacheValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void setStringForKey(String key, String value) {
        // The cache is updated before the storage write is queued, so the next getStringForKey on
        // this key returns value without touching GameSpUtil.
        stringCache.put(key, value);

        KidsThreadUtil.executeOnSingle(KidsThreadUtil.SingleTag.IPC, () ->
                GameSpUtil.getInstance().set(key, value));
    }
}
