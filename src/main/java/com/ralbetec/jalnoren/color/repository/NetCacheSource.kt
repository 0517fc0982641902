/*
 * Runs saving, loading and clearing of cached network data by string key on Dispatchers.IO through
 * KidsNetCacheManager. Each call first calls KidsNetCacheUtil.getInstance() before using the
 * manager. Failures are logged and reported as false or a failed Result rather than thrown.
 */
package com.ralbetec.jalnoren.color.repository

import android.util.Log
import com.jalnoren.color.net.cache.KidsNetCacheManager
import com.jalnoren.color.net.cache.KidsNetCacheUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetCacheSource {
    //保存网络数据缓存
    suspend fun <T : Any?> saveCache(cacheKey: String, data: T): Boolean {
        // True only when saveData returns without throwing; any exception is logged and falls
        // through to false.
        return withContext(Dispatchers.IO) {
            try {
                KidsNetCacheUtil.getInstance()
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "【保存缓存】key=%s", cacheKey)
                KidsNetCacheManager.getInstance().saveData(data, cacheKey)
                return@withContext true
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
            false
        }
    }

    //加载网络数据缓存
    suspend fun <T> loadCache(cacheKey: String, type: Type): Result<T> {
        return withContext(Dispatchers.IO) {
            try {
                KidsNetCacheUtil.getInstance()
                // The Type argument steers how getData reads the entry; the cast to T is unchecked
                // because of erasure, so a mismatch only shows where the value is used.
                val data: T? = KidsNetCacheManager.getInstance().getData(cacheKey, type) as T?
                if (data != null)
                    return@withContext Result.success(data)
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
            Result.failure(RuntimeException("getCacheSource error"))
        }
    }

    //清除网络缓存
    suspend fun clearCache(cacheKey: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                KidsNetCacheUtil.getInstance()
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Network, "【删除缓存】key=%s", cacheKey)
                // The inner catch only prints the stack trace of a failed remove; the outer catch
                // logs failures from getInstance or logging. Both return false.
                try {
                    KidsNetCacheManager.getInstance().diskCache.remove(cacheKey)
                    return@withContext true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                KidsLogUtil.printException(e)
            }
            false
        }
    }
}
