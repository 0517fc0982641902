/*
 * Stores network response objects as JSON bytes in a disk cache under the app's files directory
 * and reads them back by string key. saveData serializes with KidsGsonUtil and getData
 * deserializes to a caller-supplied Type. Both reach the store through getDiskCache, which creates
 * the netCache directory and the CacheDiskUtils instance on first use and keeps it in a field of
 * the single shared instance. Failures never propagate: saving swallows them, and reading returns
 * null and reports an API_ERROR analytics point, but only while the device is online.
 */
package com.jalnoren.color.net.cache;

import android.text.Html;
import android.text.TextUtils;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;
import com.jalnoren.color.analytics.point.developkit.AioDevelopAppPoint;
import com.jalnoren.color.utils.KidsGsonUtil;
import com.jalnoren.color.utils.KidsNetUtil;
import com.jalnoren.color.utils.crash.ExceptionManager;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.CacheDiskUtils;

import java.io.File;
import java.lang.reflect.Type;

import timber.log.Timber;

import unnamed.ArgFormatter;

/**
 * 网络缓存管理器
 * <p>
 * 存储使用diskCache(本地文件的存储方式)
 * </p>
 */
public class KidsNetCacheManager {

    //region 单例
    public static KidsNetCacheManager instance;

    /**
     * Creates the shared instance on the first call; the second null check inside the lock stops
     * two racing threads from each constructing one.
     */
    public static KidsNetCacheManager getInstance() {
        if (instance == null) {
            synchronized (KidsNetCacheManager.class) {
                if (instance == null) {
                    instance = new KidsNetCacheManager();
                }
            }
        }
        return instance;
    }
    //endregion


    //region ======================= API =======================

    /**
     * 保存数据
     *
     * @param o   要保存的对象
     * @param key 缓存 key
     */
    public final void saveData(Object o, String key) {
        // An empty or null key is rejected before any disk access, so nothing is ever stored under
        // it.
        if (TextUtils.isEmpty(key)) {
            Timber.d("saveData 无效key");
            return;
        }
        try {
            // The JSON text is encoded with the platform default charset, which getData's new
            // String(bytes) decodes the same way.
            byte[] data = KidsGsonUtil.toJson2(o).getBytes();
            getDiskCache().put(key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存文件数据
     *
     * @return 缓存对象，失败时为 null
     */
    public final Object getData(String key, Type type) {
        if (TextUtils.isEmpty(key)) {
            Timber.d("getData 无效key");
            return null;
        }
        try {
            byte[] bytes = null;
            try {
                // A failed read is logged and treated like a missing entry, so only parsing
                // failures reach the reporting branch below.
                bytes = getDiskCache().getBytes(key, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bytes == null) {
                return null;
            } else {
                return KidsGsonUtil.fromJsonType(new String(bytes), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String stackTrace = ExceptionManager.stackTraceOf(e);
            int errorCode = AioDevelopAppPoint.initialCode;
            try {
                //网络问题不做报错上报
                if (!KidsNetUtil.isConnected()) {
                    return null;
                }
                // The stack trace is passed through Html.fromHtml before it is reported; if that
                // throws, the raw trace is sent instead.
                stackTrace = Html.fromHtml(stackTrace).toString();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            AiolosPoint point = new AioDevelopAppPoint(AiolosEvent.API_ERROR);
            point.pageName = "Cache获取错误";
            StringBuilder builder = new StringBuilder();
            // The extra field is built from a connectivity flag ("1" online, "0" offline), a dash
            // and the stack trace.
            point.extra = ArgFormatter.concat(KidsNetUtil.isConnected() ? "1" : "0", "-", builder, stackTrace);
            point.report();
            return null;
        }
    }

    //endregion ======================= API =======================


    //region ======================= 缓存存取处理 =======================

    /**
     * 磁盘存储工具类
     */
    public CacheDiskUtils diskCache;

    /**
     * 获取当前磁盘存储工具类的单例
     */
    public final CacheDiskUtils getDiskCache() {
        if (diskCache != null) {
            return diskCache;
        }
        // Entries live in files/netCache in app-private storage, and the directory is created if
        // absent before the store is opened on it.
        String path = BBModuleManager.getContext().getFilesDir() + "/netCache";
        File cacheDir = new File(path);
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        diskCache = CacheDiskUtils.getInstance(cacheDir);
        return diskCache;
    }
    //endregion ======================= 缓存存取处理 =======================
}
