/*
 * Loads a paint's resources from the app assets or from a directory, picks one decode sample size
 * for its full images, and turns those images into GL textures. init must run first: it sets
 * paintParam, loads the area data, reads the bounds of color.png to derive sampleSize, caches the
 * mask, origin and line bitmaps, records the mask size and collects an image path for each face
 * color. initTexture then uploads the three cached images. Blusher textures are built lazily, one
 * per color, in getBlusherTexture. releaseTexture deletes every texture id held here, so both
 * texture paths can build them again later.
 */
package com.ralbetec.jalnoren.color.core.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.SparseIntArray

import com.jalnoren.color.utils.AssetsUtil
import com.jalnoren.color.utils.UIUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.PaintParam
import com.ralbetec.jalnoren.color.core.helper.AreaHelper
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.helper.ResourceHelper
import com.ralbetec.jalnoren.color.util.BitmapUtil

import java.io.File

import kotlin.math.max

open class BasePaintResHelper() : BaseResHelper() {
    val areaHelper = AreaHelper(BBModuleManager.getContext())
    /**
     * Maps a face mask color to its image path and is filled in init. An entry is removed when its
     * image fails to decode.
     */
    private val faceColorPaths = HashMap<Int, String>(2)
    /**
     * Maps a face mask color to its created texture id, with -1 read as the missing marker. init
     * and releaseTexture empty it.
     */
    private val faceTextureIds = SparseIntArray(2)
    protected var paintParam = PaintParam()
    /**
     * Holds the original color.png size from the bounds-only decode. It stays 0 when unknown, and
     * findAreaRadius then falls back to the mask size.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * Holds the size of the decoded, sampled mask bitmap, or 1024 when it can't be decoded.
     * getWidth and getHeight return it.
     */
    private var maskWidth = 1024
    private var maskHeight = 1024

    /**
     * The inSampleSize set in init and shared by every cached full-image decode and by
     * loadLineBitmapInBitmap.
     */
    private var sampleSize = 1

    //初始化资源
    open suspend fun init(param: PaintParam) {
        paintParam = param
        areaHelper.loadAreaData(resolvePath("area.json"), param.loadInAssets)
        // This must come before the getters below, because they return whatever is already in
        // bitmapCache instead of decoding.
        releaseBitmaps()
        System.gc()
        val path = resolvePath("color.png")
        val option = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // 只读取原图尺寸
        decodeBitmap(path, option)

        // A failed bounds decode leaves negative sizes, which are clamped to 0 here.
        imageWidth = option.outWidth.takeIf { it >= 0 } ?: 0
        imageHeight = option.outHeight.takeIf { it >= 0 } ?: 0

        //宽度最多按2048解码，采样率不小于min
        val min = if (UIUtil.isMemoryAtLeast(2)) 2 else 1
        sampleSize = if (imageWidth <= 0 || imageHeight <= 0) {
            min
        } else {
            val outWidth = minOf(imageWidth, 2048)
            // The Long math keeps height times width from overflowing, and the coerce stops a very
            // wide, short image from giving a target height of 0.
            val outHeight = (imageHeight.toLong() * outWidth / imageWidth)
                .coerceIn(1, Int.MAX_VALUE.toLong())
                .toInt()
            max(min, BitmapUtil.calculateInSampleSize(imageWidth, imageHeight, outWidth, outHeight))
        }
        // Each getter decodes once and stores the result in bitmapCache, so the second
        // getMaskBitmap call below only reads that cache.
        getMaskBitmap()
        getOrgBitmap()
        getLineBitmap()
        val maskBitmap = getMaskBitmap()
        maskWidth = maskBitmap?.width ?: 1024
        maskHeight = maskBitmap?.height ?: 1024
        // Gets the directory listing, or null if it can't be listed, which ResourceHelper uses to
        // find the face color images.
        val files = paintParam.resDir.let {
            if (paintParam.loadInAssets) BBModuleManager.getContext().assets.list(it)
            else File(it).list()
        }
        // Only the maps are cleared here; deleting the GL textures themselves is left to
        // releaseTexture.
        faceTextureIds.clear()
        faceColorPaths.clear()
        faceColorPaths.putAll(
            ResourceHelper.getPathAndParseColor(paintParam.resDir, files)
        )
    }

    /**
     * 解析图片路径参数
     */
    private fun resolvePath(fileName: String): String = "${paintParam.resDir}/$fileName"

    /**
     * 解码资源
     */
    private fun decodeBitmap(path: String, option: BitmapFactory.Options): Bitmap? {
        return if (paintParam.loadInAssets) AssetsUtil.loadBitmap(
            BBModuleManager.getContext(), path, option
        ) else BitmapFactory.decodeFile(path, option)
    }

    /**
     * 根据资源名加载图片
     */
    private fun loadBitmap(fileName: String) = resolvePath(fileName).let { path ->
        BitmapFactory.Options().apply {
            // The bitmaps are decoded as mutable because a bitmap must be mutable to be reused as
            // inBitmap, as in loadLineBitmapInBitmap.
            inMutable = true
            inSampleSize = sampleSize
        }.let { decodeBitmap(path, it) }
    }

    //初始化纹理
    fun initTexture() {
        // Each texture is created only when its key is missing, so repeat calls skip finished
        // work. The mask alone uses createLinearTexture.
        if (!textureIds.containsKey("color.png")) {
            getMaskBitmap()?.let { textureIds["color.png"] = OpenGLHelper.createLinearTexture(it) }
        }
        if (!textureIds.containsKey("origin.png")) {
            getOrgBitmap()?.let { textureIds["origin.png"] = OpenGLHelper.createTexture(it) }
            // The origin and line bitmaps go to releaseBitmap once uploaded, while the mask bitmap
            // is left in bitmapCache for getAndRemoveMaskBitmap.
            releaseBitmap("origin.png")
        }
        if (!textureIds.containsKey("line.png")) {
            getLineBitmap()?.let { textureIds["line.png"] = OpenGLHelper.createTexture(it) }
            releaseBitmap("line.png")
        }
    }

    /**
     * 取出色块图
     */
    fun getAndRemoveMaskBitmap() = bitmapCache.remove("color.png")

    /**
     * 获取腮红纹理
     */
    fun getBlusherTexture(drawFaceColors: Set<Int>): List<Int> = arrayListOf<Int>().apply {
        for (faceColor in drawFaceColors) {
            var textureId = faceTextureIds[faceColor, -1]
            if (textureId == -1) {
                // The path lookup, the decode at sample size 2 and any removal of the path all
                // happen under one lock on faceColorPaths.
                textureId = synchronized(faceColorPaths) {
                    faceColorPaths[faceColor]?.let { path ->
                        val bitmap = if (paintParam.loadInAssets) {
                            AssetsUtil.loadScaledBitmap(BBModuleManager.getContext(), 2, path)
                        } else {
                            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = 2 })
                        }
                        // A failed decode removes the color's path, so it is not tried again and
                        // getFaceColors stops reporting it.
                        bitmap ?: faceColorPaths.remove(faceColor)
                        bitmap
                    }
                }?.run {
                    // The bitmap is recycled once uploaded. A -1 texture id is not cached, so that
                    // color is tried again on the next call.
                    OpenGLHelper.createTexture(this).also { textureId ->
                        if (textureId != -1) {
                            faceTextureIds.put(faceColor, textureId)
                        }
                        recycle()
                    }
                } ?: -1
            }
            // Colors without a usable texture are skipped, so the returned list can be shorter
            // than drawFaceColors.
            if (textureId != -1) {
                add(textureId)
            }
        }
    }

    /**
     * 查找色块区域半径
     */
    override fun findAreaRadius(color: Int, centerPoint: FloatArray): Float {
        // Passes the original image size when init could read it, and otherwise the mask size.
        return areaHelper.findAreaRadius(
            color, imageWidth.takeIf { it > 0 } ?: getWidth(),
            imageHeight.takeIf { it > 0 } ?: getHeight(), centerPoint
        )
    }

    override fun getImageAreaColors() = areaHelper.imageAreaColors

    //源图（颜色）
    override fun getOrgBitmap() = bitmapCache["origin.png"] ?: loadBitmap("origin.png")?.apply {
        bitmapCache["origin.png"] = this
    }

    //线图
    override fun getLineBitmap() = bitmapCache["line.png"] ?: loadBitmap("line.png")?.apply {
        bitmapCache["line.png"] = this
    }

    //色块图
    override fun getMaskBitmap() = bitmapCache["color.png"] ?: loadBitmap("color.png")?.apply {
        bitmapCache["color.png"] = this
    }

    /**
     * 复用传入的mask bitmap 进行解码
     */
    fun loadLineBitmapInBitmap(maskBitmap: Bitmap): Bitmap {
        val path = resolvePath("line.png")
        val option = BitmapFactory.Options().apply {
            inBitmap = maskBitmap
            inMutable = true
            inSampleSize = sampleSize
        }
        // requireNotNull turns a null decode into IllegalArgumentException too, so both a rejected
        // inBitmap and a failed decode lead to one retry without reuse. If that retry also fails,
        // error throws IllegalStateException.
        return try {
            requireNotNull(decodeBitmap(path, option)) { "Unable to decode line bitmap: $path" }
        } catch (e: IllegalArgumentException) {
            // 无法复用时不带inBitmap重新解码
            option.inBitmap = null
            decodeBitmap(path, option) ?: error("Unable to decode line bitmap: $path")
        }
    }

    /**
     * 使用预览解码线图
     */
    fun loadLineBitmapUsePreview(inSampleSize: Int = 4): Bitmap? {
        val path = resolvePath("line.png")
        return if (paintParam.loadInAssets) {
            AssetsUtil.loadScaledBitmap(BBModuleManager.getContext(), inSampleSize, path)
        } else {
            BitmapFactory.decodeFile(path,
                BitmapFactory.Options().apply { this.inSampleSize = inSampleSize })
        }
    }

    override fun getWidth() = maskWidth
    override fun getHeight() = maskHeight

    /**
     * 释放纹理
     */
    fun releaseTexture() {
        // Deletes every id, including the mask texture, and clears both maps so initTexture and
        // getBlusherTexture create them again.
        for (textureId in textureIds.values) {
            OpenGLHelper.deleteTexture(textureId)
        }
        textureIds.clear()
        for (i in 0 until faceTextureIds.size()) {
            OpenGLHelper.deleteTexture(faceTextureIds.valueAt(i))
        }
        faceTextureIds.clear()
    }

    /**
     * 提供作画id和主题id
     */
    fun getDrawId() = paintParam.drawId
    fun getThemeId() = paintParam.paintId

    /**
     * 面部颜色
     */
    fun getFaceColors(): Set<Int> = faceColorPaths.keys

    companion object {
        const val SNAPSHOT_IMAGE = "SNAPSHOT_IMAGE"
    }
}
