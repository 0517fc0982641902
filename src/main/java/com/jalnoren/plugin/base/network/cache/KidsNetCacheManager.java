/*
 * Holds one lazily created disk cache for network responses and moves reads and writes of it onto
 * a thread pool. getDiskCache creates the netCache directory and the cache on first use, then
 * reuses the field. saveData and getData first check the request's key. An empty or null key makes
 * saveData return without work and makes getData answer its callback with null at once. Otherwise
 * each hands the request and its arguments to a runnable executed on the pool under a named task.
 */
package com.jalnoren.plugin.base.network.cache;

import android.text.TextUtils;

import com.jalnoren.plugin.base.interfaces.CallBack;
import com.jalnoren.world.component.util.base.KidsFileUtil;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.util.CacheDiskUtils;

import java.io.File;
import java.lang.reflect.Type;

import timber.log.Timber;

import unnamed.IndexedRunnable;
import unnamed.ShowBannerRunnable;

public class KidsNetCacheManager {
    public static volatile KidsNetCacheManager INSTANCE;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists.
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

    /**
     * 缓存实例
     */
    public CacheDiskUtils diskCache;

    public final CacheDiskUtils getDiskCache() {
        if (diskCache != null) return diskCache;
        File dir = new File(KidsFileUtil.getFileCacheDir("netCache"));
        if (!dir.exists()) dir.mkdirs();
        diskCache = CacheDiskUtils.getInstance(dir);
        return diskCache;
    }

    public final void saveData(final IReqCacheKey reqKey, final Object respData) {
        if (TextUtils.isEmpty(reqKey.getCacheKey())) {
            Timber.d("saveData 无效reqKey");
            return;
        }
        KidsThreadUtil.executeOnPool(new ShowBannerRunnable(this, 16, reqKey, respData), "NetCache#saveDataAsync");
    }

    public final void getData(final IReqCacheKey reqKey, final Type type, final CallBack callback) {
        if (TextUtils.isEmpty(reqKey.getCacheKey())) {
            Timber.d("getData 无效reqKey");
            callback.onResult(null);
            return;
        }
        KidsThreadUtil.executeOnPool(new IndexedRunnable(this, reqKey, type, callback, 7), "NetCache#getDataAsync");
    }

}
