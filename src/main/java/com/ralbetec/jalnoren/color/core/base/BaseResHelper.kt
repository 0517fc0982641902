/*
 * Holds the bitmaps and GL texture ids that a drawing renderer needs, keyed by file names such as
 * "line.png", "color.png" and "origin.png". Callers store bitmaps with setBitmap and texture ids
 * with the setters. The getters read the same keys, so a key must be set before its getter returns
 * anything other than null or 0. Subclasses supply the canvas size and may override the bitmap,
 * area and color lookups. The release methods remove entries from the maps and free the bitmaps or
 * GL textures.
 */
package com.ralbetec.jalnoren.color.core.base

import android.graphics.Bitmap
import android.graphics.Color
import com.ralbetec.jalnoren.color.core.dress.TexManager
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.helper.ResourceHelper
import com.ralbetec.jalnoren.color.util.isNotRecycled
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A Resource Helper for drawing.
 */
abstract class BaseResHelper {
    /**
     * Bitmaps by file-name key, held in a ConcurrentHashMap so that the iterator in releaseBitmaps
     * can remove entries while other threads read or write the map.
     */
    protected val bitmapCache = ConcurrentHashMap<String, Bitmap>()
    /**
     * Texture ids stored under the same keys as the bitmaps, held in a plain HashMap whose reads
     * and writes are not synchronized.
     */
    protected val textureIds = hashMapOf<String, Int>()

    val texManager = TexManager()

    /**
     * IO-dispatcher scope, used only by releaseBitmaps to recycle bitmaps off the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 获取宽高比
     */
    fun getRenderRatio(): Float = getWidth() * 1.0f / getHeight()

    /**
     * Width and height feed getRenderRatio, which multiplies by 1.0f so the division is done in
     * floats: 1080 by 1920 gives 0.5625, and a height of 0 gives Infinity or NaN rather than an
     * exception.
     */
    abstract fun getWidth(): Int

    abstract fun getHeight(): Int

    // 未设置时返回 0
    fun getOrgTextureId(): Int = textureIds["origin.png"] ?: 0

    /**
     * Each texture getter reads the key that its matching setter writes; for example,
     * setMaskTexture stores under "color.png".
     */
    fun getMaskTextureId(): Int = textureIds["color.png"] ?: 0

    fun getLineTextureId(): Int = textureIds["line.png"] ?: 0

    fun getCoverTextureId(): Int = textureIds["cover.png"] ?: 0

    fun getSnapshotTextureId(): Int = textureIds["SNAPSHOT_IMAGE"] ?: 0

    /**
     * 获取线图片
     */
    open fun getLineBitmap(): Bitmap? {
        return bitmapCache["line.png"]
    }

    /**
     * 获取填充颜色图片
     */
    open fun getMaskBitmap(): Bitmap? {
        return bitmapCache["color.png"]
    }

    /**
     * 获取彩图
     */
    open fun getOrgBitmap(): Bitmap? {
        return bitmapCache["origin.png"]
    }

    /**
     * 获取配色中的可填充色彩值
     */
    open fun getImageAreaColors(): List<Int> {
        return emptyList()
    }

    /**
     * 获取线稿图上指定颜色区域的半径
     */
    open fun findAreaRadius(color: Int, centerPoint: FloatArray): Float {
        return 2f
    }

    /**
     * 获取填充图上指定点的颜色值
     */
    open fun getMaskColor(
        ratioX: Float,
        ratioY: Float,
    ): Int {
        // 没有填充图时使用空位置
        val pictureSize = getMaskBitmap()?.let { bitmap ->
            val width = bitmap.width
            val height = bitmap.height
            // The ratio is scaled to pixels and clamped into the bitmap: ratioX 0.5 on a 200-wide
            // mask gives x 100, ratioX 1.0 gives 200, which is clamped to 199, and a negative
            // ratio gives 0.
            val x =
                (ratioX * width)
                    .toInt()
                    .coerceAtLeast(0)
                    .coerceAtMost(width - 1)
            val y =
                (ratioY * height)
                    .toInt()
                    .coerceAtLeast(0)
                    .coerceAtMost(height - 1)
            intArrayOf(x, y)
        } ?: ResourceHelper.EMPTY_POSITION
        // Any position equal in content to EMPTY_POSITION is treated as having no mask and yields
        // transparent.
        return if (!pictureSize.contentEquals(ResourceHelper.EMPTY_POSITION)) {
            // The mask is fetched a second time here, and if it has become null since the first
            // read, the result is transparent.
            val colorBitmap = getMaskBitmap()
            if (colorBitmap != null) {
                Timber.tag("DrawColor").d("图片位置 = [${pictureSize[0]}, ${pictureSize[1]}}]")
                colorBitmap.getPixel(pictureSize[0], pictureSize[1])
            } else {
                Color.TRANSPARENT
            }
        } else {
            Color.TRANSPARENT
        }
    }

    fun releaseBitmap(
        fileType: String,
    ) {
        // The entry leaves the cache before it is recycled, so getters return null for this key
        // afterwards.
        val bitmap = bitmapCache.remove(fileType)
        if (bitmap.isNotRecycled()) {
            bitmap?.recycle()
        }
    }

    fun releaseBitmaps() {
        // Each entry is removed on the calling thread while its recycling is posted to the IO
        // scope, and runCatching drops any exception thrown there.
        val iterator = bitmapCache.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            iterator.remove()
            scope.launch {
                runCatching {
                    if (next.value.isNotRecycled()) {
                        next.value?.recycle()
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no id is stored under name; otherwise the id is removed from the map
     * before the GL texture is deleted.
     */
    fun releaseTexture(name: String) {
        textureIds.remove(name)?.let {
            OpenGLHelper.deleteTexture(it)
        }
    }

    /**
     * Replaces any bitmap already stored under name, and the old one is not recycled here.
     */
    fun setBitmap(name: String, bitmap: Bitmap) {
        bitmapCache[name] = bitmap
    }

    fun setLineTexture(textureId: Int) {
        setTexture("line.png", textureId)
    }

    fun setMaskTexture(textureId: Int) {
        setTexture("color.png", textureId)
    }

    fun setOrgTexture(textureId: Int) {
        setTexture("origin.png", textureId)
    }

    fun setCoverTexture(textureId: Int) {
        setTexture("cover.png", textureId)
    }

    fun setSnapshotTexture(textureId: Int) {
        setTexture("SNAPSHOT_IMAGE", textureId)
    }

    /**
     * Shared by the named setters, so a later call with the same name replaces the stored id.
     */
    fun setTexture(name: String, textureId: Int) {
        textureIds[name] = textureId
    }
}
