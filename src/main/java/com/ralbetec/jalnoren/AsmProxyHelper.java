/*
 * Keeps a process-wide ConcurrentHashMap of Cocos2d-x string settings in front of GameSpUtil. A
 * read returns the cached entry when one is present. Otherwise it reads GameSpUtil and caches only
 * results that differ from the caller's default. A write updates the map at once and hands the
 * GameSpUtil write to KidsThreadUtil's IPC executor, so a read right after a write sees the new
 * value even before it is persisted.
 */
package com.ralbetec.jalnoren;

import android.text.TextUtils;

import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.ralbetec.jalnoren.engine.GameSpUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AsmProxyHelper {

    /**
     * ConcurrentHashMap rejects null keys and values, which decides how both methods behave on
     * null input.
     */
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    public static String getStringForKey(String key, String defaultValue) {
        try {
            String defaultReturn = "";
            //优化高频的命中逻辑
            String cached = cache.get(key);
            // Any cached value, including an empty one, counts as a hit.
            if (cached != null) {
                defaultReturn = cached;
                KidsLogUtil.i(KidsLogTag.AsmProxy, "【隐私】【org.cocos2dx.lib.Cocos2dxHelper拦截处理 getStringForKey33】直接返回 %s=%s, defaultValue=%s", key, defaultReturn, defaultValue);
            } else {
                // Example: with default "0", a stored "3" is cached and then served from memory. A
                // stored "0" or a missing key gives "0", and every such call reads GameSpUtil
                // again.
                GameSpUtil gameSpUtil = GameSpUtil.getInstance();
                defaultReturn = gameSpUtil.get(key, defaultValue);
                KidsLogUtil.i(KidsLogTag.AsmProxy, "【隐私】【org.cocos2dx.lib.Cocos2dxHelper拦截处理 getStringForKey222】%s=%s, defaultValue=%s", key, defaultReturn, defaultValue);
                // A result equal to the default is not cached, since the key may not be stored.
                // A value set concurrently is kept in preference to the value just read.
                if (!TextUtils.equals(defaultReturn, defaultValue)) {
                    String existing = cache.putIfAbsent(key, defaultReturn);
                    if (existing != null) {
                        defaultReturn = existing;
                    }
                }
            }
            return defaultReturn;
        } catch (Exception e) {
            // Covers a null key, which makes cache.get throw. Also covers a null value from
            // GameSpUtil with a non-null default, which makes putIfAbsent throw.
            return defaultValue;
        }
    }

    private static void persistStringForKey(String key, String value) {
        KidsLogUtil.i(KidsLogTag.AsmProxy, "【隐私】【org.cocos2dx.lib.Cocos2dxHelper拦截处理 setString】%s set= %s", key, value);
        GameSpUtil gameSpUtil = GameSpUtil.getInstance();
        gameSpUtil.set(key, value);
    }

    public static void setStringForKey(String key, String value) {
        // Runs before the async persist and outside any try block, so a null key or value throws
        // here and nothing is persisted.
        cache.put(key, value);
        KidsThreadUtil.executeSingle(KidsThreadUtil.SingleTag.IPC, () -> {
            persistStringForKey(key, value);
        });
    }
}
