/*
 * Decodes raw bitmap resources through the application context and keeps the results in a shared
 * LRU cache keyed by resource ID, so repeated lookups of one ID skip reopening and decoding.
 */
package com.ralbetec.jalnoren.autolayout.helper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache

import com.ralbetec.jalnoren.base.BBHelper

import java.io.IOException
import java.io.InputStream

object NinePatchHelper {
    /**
     * 按资源ID缓存已解码的Bitmap
     */
    private val bitmapCache = LruCache<Int, Bitmap>(10)

    /**
     * 从资源ID解码Bitmap，解码结果会被缓存
     *
     * @param resId 资源圖片ID
     * @return 圖片Bitmap
     */
    fun getBitmapFromResId(resId: Int): Bitmap? {
        // -1 means no resource, so null is returned without touching the cache.
        if (resId == -1) {
            return null
        }
        val bitmap = bitmapCache[resId]
        if (bitmap != null) {
            return bitmap
        }
        var ins: InputStream? = null
        val opts = BitmapFactory.Options()
        try {
            ins = BBHelper.getAppContext().resources.openRawResource(resId)
            val b = BitmapFactory.decodeStream(ins, null, opts)
            bitmapCache.put(resId, b)
            return b
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                ins?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return null
    }
}
