/*
 * Loads a theme's mask, origin and line bitmaps and its blush images, reading them either from app
 * assets or from a theme directory on disk depending on useAssets. setThemeId drives everything in
 * order: it stores the id and source, loads area data, releases and reloads the three bitmaps,
 * sizes width and height from the mask, and rebuilds the map from color to blush path. The bitmap
 * getters fill their caches lazily, and the release methods recycle and clear them. Mask lookups
 * turn ratio coordinates into clamped pixel positions.
 */
package com.ralbetec.jalnoren.color.core.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.jalnoren.color.utils.AssetsUtil
import com.jalnoren.color.utils.kt.parseColorOrMax
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * 图片资源读取管理类
 */
class ResourceHelper(val context: Context) {
    companion object {
        /**
         * 从"saihong_<颜色>.xxx"形式的文件名中解析颜色，返回颜色到文件路径的映射
         * @param rootPath
         * @param filenameList
         */
        fun getPathAndParseColor(rootPath: String, filenameList: Array<String>?): Map<Int, String> {
            val imageColorsToPathMap: MutableMap<Int, String> = HashMap(2)
            // A null listing, such as File.list on a missing directory, gives an empty map.
            if (filenameList == null) return mapOf()

            for (filename in filenameList) {
                // Example: "saihong_ff8800.png" splits to "ff8800.png", then to "ff8800", and is
                // parsed as "#ff8800". Only the text between the first and second underscore is
                // used. When two files give the same color, the later file wins.
                if (filename.startsWith("saihong_")) {
                    val color = filename.split("_").getOrNull(1)
                    if (color == null || color.isBlank()) continue

                    val colorStr = "#" + color.split(".").getOrNull(0)
                    val parsedColor = colorStr.parseColorOrMax()
                    // Int.MAX_VALUE is treated as an unparsable color, so that file is skipped.
                    if (parsedColor == Int.MAX_VALUE) continue

                    imageColorsToPathMap[parsedColor] = "$rootPath/$filename"
                }
            }

            return imageColorsToPathMap
        }

        /**
         * 遮罩图片未读入时返回的空坐标
         */
        private val emptyPosition = intArrayOf(0, 0)
        /**
         * This is the same shared array that getMaskConvertPosition returns when no mask is
         * loaded.
         */
        val EMPTY_POSITION get() = emptyPosition
    }

    val areaHelper = AreaHelper(context)

    private var orgBitmapCache: Bitmap? = null
    private var lineBitmapCache: Bitmap? = null
    private var maskBitmapCache: Bitmap? = null

    /**
     * When true, paths are "color/<themeId>/..." in assets. Otherwise they are under the
     * ThemePathHelper directory.
     */
    private var useAssets = false      // 默认不使用assets

    var themeId: String? = null

    // 是否初始化过真实的尺寸 才能确定真实宽高比
    var hasInitSize = false

    /**
     * Holds the same Int.MAX_VALUE that getPathAndParseColor treats as an unparsable color.
     */
    val faceColor = Int.MAX_VALUE

    suspend fun setThemeId(themeId: String?, loadAssets: Boolean) {
        this.themeId = themeId
        useAssets = loadAssets
        // area.json always comes from the ThemePathHelper directory, even when the images come
        // from assets.
        val areaPath = buildThemePath("area.json")

        areaHelper.loadAreaData(areaPath)

        // The getters load only when their cache is null, so without these releases the previous
        // theme's bitmaps would be returned.
        releaseMaskBitmap()
        releaseOrgBitmap()
        releaseLineBitmap()
        /**
         * 重新读取图片后，用initSize()重置width和height
         */
        getMaskBitmap()
        getOrgBitmap()
        getLineBitmap()
        // Must run after getMaskBitmap, because the size is read from the mask.
        initSize()

        // Cleared so colors from the previous theme do not remain.
        pathsByColor.clear()
        if (useAssets) {
            val colorRootPath = "color/${this.themeId}"
            val filenameList = context.assets.list(colorRootPath)
            pathsByColor.putAll(getPathAndParseColor(colorRootPath, filenameList))
        } else {
            val colorRootPath = ThemePathHelper.getPath(this.themeId)
            val colorDir = File(colorRootPath)
            val filenameList = colorDir.list()

            pathsByColor.putAll(getPathAndParseColor(colorRootPath, filenameList))
        }
    }

    private fun buildColorPath(fileName: String): String = "color/${themeId}/${fileName}"

    private fun buildThemePath(fileName: String): String = "${ThemePathHelper.getPath(themeId)}/${fileName}"

    /**
     * 面部颜色到腮红图片路径的映射
     */
    private val pathsByColor = HashMap<Int, String>(2)

    fun getBlusherBitmap(color: Int): Bitmap? {
        // The lookup, decode and removal all run under the map's lock.
        synchronized(pathsByColor) {
            val path = pathsByColor[color] ?: return null

            val options = BitmapFactory.Options()
            // Halves the width and height, but only for the file path. The asset path passes 2 to
            // loadScaledBitmap instead.
            options.inSampleSize = 2
            val blush = if (useAssets) {
                AssetsUtil.loadScaledBitmap(context, 2, path)
            } else {
                BitmapFactory.decodeFile(path, options)
            }
            // A color whose image fails to decode is dropped, so getFaceColors stops reporting it.
            if (blush == null) {
                pathsByColor.remove(color)
                return null
            }

            return blush
        }
    }

    /**
     * Returns the map's live key view, so it reflects later removals and clears.
     */
    fun getFaceColors(): Set<Int> = pathsByColor.keys

    fun getLineBitmap(): Bitmap? {
        // Loaded once, then served from the cache until releaseLineBitmap.
        if (lineBitmapCache == null) {
            lineBitmapCache = if (useAssets)
                AssetsUtil.loadBitmap(
                    context,
                    buildColorPath("line.png"),
                    null
                )
            else
                BitmapFactory.decodeFile(
                    buildThemePath("line.png")
                )
        }

        return lineBitmapCache
    }

    /**
     * 获取颜色图片，解析成bitmap
     */
    fun getMaskBitmap(): Bitmap? {
        if (maskBitmapCache == null) {
            maskBitmapCache = if (useAssets)
                AssetsUtil.loadBitmap(
                    context,
                    buildColorPath("color.png"),
                    null
                )
            else
                BitmapFactory.decodeFile(
                    buildThemePath("color.png")
                )
        }

        return maskBitmapCache
    }

    /**
     * 获取遮罩上某个点的颜色
     */
    fun getMaskColor(ratioX: Float, ratioY: Float): Int {
        val bitmap = getMaskBitmap() ?: return 0
        val point = getMaskConvertPosition(ratioX, ratioY)

        // The comparison is by content, so a clamped point at (0,0) also matches, and the top-left
        // pixel yields 0.
        if (point.contentEquals(emptyPosition)) {
            return 0
        }

        return bitmap.getPixel(point[0], point[1])
    }

    fun getMaskConvertPosition(ratioX: Float, ratioY: Float): IntArray {
        val bitmap = getMaskBitmap() ?: return emptyPosition

        val result = IntArray(2)

        val width = bitmap.width
        val height = bitmap.height

        // Example with width 1024: ratio 0.5 gives 512, ratio 1.0 gives 1024 clamped to 1023, and
        // a negative ratio gives 0.
        result[0] = min(max((ratioX * width).toInt(), 0), width - 1)
        result[1] = min(max((ratioY * height).toInt(), 0), height - 1)

        return result
    }

    fun getOrgBitmap(): Bitmap? {
        if (orgBitmapCache == null) {
            orgBitmapCache = if (useAssets) {
                AssetsUtil.loadBitmap(
                    context,
                    buildColorPath("origin.png"),
                    null
                )
            } else {
                BitmapFactory.decodeFile(buildThemePath("origin.png"))
            }
        }

        return orgBitmapCache
    }

    // region 游戏大小设置
    var width: Int = 1024
        private set(value) {
            field = value
        }

    var height: Int = 1024
        private set(value) {
            field = value
        }

    /**
     * 根据遮罩图片的大小设置宽高
     */
    fun initSize() {
        val bitmap = getMaskBitmap()
        // Without a mask, the size falls back to 1024×1024 and hasInitSize keeps its earlier
        // value.
        if (bitmap == null) {
            width = 1024
            height = 1024
            return
        }
        hasInitSize = true
        width = bitmap.width
        height = bitmap.height
    }

    val renderRatio: Float
        get() = width / height.toFloat()

    // endregion

    fun releaseLineBitmap() {
        if (lineBitmapCache != null && !lineBitmapCache!!.isRecycled) {
            val output: Bitmap?
            synchronized(this) {
                output = lineBitmapCache
                lineBitmapCache = null
            }

            output?.recycle()
        }
        lineBitmapCache = null
    }

    fun releaseMaskBitmap() {
        if (maskBitmapCache != null && !maskBitmapCache!!.isRecycled) {
            // Recycling frees the pixel memory, so any bitmap a caller got earlier from
            // getMaskBitmap must not be drawn afterwards.
            maskBitmapCache!!.recycle()
        }
        maskBitmapCache = null
    }

    fun releaseOrgBitmap() {
        if (orgBitmapCache != null && !orgBitmapCache!!.isRecycled) {
            // Same rule as for the mask: recycle first, then clear, so the next getOrgBitmap
            // reloads it.
            orgBitmapCache!!.recycle()
        }
        orgBitmapCache = null
    }
}
