/*
 * Static helpers that clear the stored sign for a request key and, optionally, the cached response
 * under the same key in the shared network disk cache.
 */
package com.jalnoren.plugin.base.network.cache;

import com.jalnoren.plugin.base.utils.sp.key.SpKeyNetwork;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

public class KidsNetCacheUtil {
    public static volatile KidsNetCacheUtil INSTANCE;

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

    /**
     * 删除缓存与sign
     *
     * @param key
     */
    public static void deleteSignAndCache(String key) {
        KidsLog.logInfo(KidsLogTag.Network, "【删除Sign和缓存】key=%s", key);
        // The sign is deleted before the cache is touched, so a failure while opening or removing
        // from the disk cache is only printed and the sign is already gone.
        deleteSign(key);
        KidsNetCacheManager manager = KidsNetCacheManager.getInstance();
        try {
            manager.getDiskCache().remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除sign
     *
     * @param key
     */
    public static void deleteSign(String key) {
        KidsLog.logInfo(KidsLogTag.Network, "【删除Sign】key=%s", key);
        SpKeyNetwork.NetworkCacheSign.delete(key);
    }
}
