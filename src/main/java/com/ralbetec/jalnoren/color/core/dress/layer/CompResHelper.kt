/*
 * Loads one component's images (cover, line, mask and origin) from either an asset directory or a
 * plain file directory, caches them, and turns them into OpenGL textures. Every image is decoded
 * with one shared downsample factor, which is computed lazily from the first image probed. In
 * paint mode, initResource loads the area data, collects the per-color veil image paths and
 * pre-decodes bitmaps into bitmapCache. initTexture then uploads the cached bitmaps under their
 * file names and recycles the origin, line and cover bitmaps right after upload, while the mask
 * bitmap stays cached for getMaskColor. getVertexArray and getAreaData use the component's offsets
 * to place it on the shared canvas.
 */
package com.ralbetec.jalnoren.color.core.dress.layer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.SparseIntArray
import com.jalnoren.color.utils.AssetsUtil
import com.jalnoren.color.utils.KidsPathHelper
import com.jalnoren.color.utils.UIUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.bean.ColorArea
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.helper.AreaHelper
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.helper.ResourceHelper
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.isNotRecycled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min

/**
 * 单个组件的资源管理辅助类
 */
class CompResHelper(
    /**
     * 组件的资源信息
     */
    private val resourceBean: ComponentResBean
) {

    /**
     * 区域辅助类
     */
    val areaHelper = AreaHelper(BBModuleManager.getContext())

    /**
     * 组件的真实文件路径
     */
    private val basePath = if (KidsPathHelper.isAssetUrl(resourceBean.resourceDir)) {
        // For asset directories the asset prefix is stripped, so resolvePath yields a path that
        // AssetsUtil can open; other directories are used unchanged.
        KidsPathHelper.stripAssetPrefix(resourceBean.resourceDir)
    } else {
        resourceBean.resourceDir
    }

    /**
     * Bitmap 缓存
     */
    private val bitmapCache = ConcurrentHashMap<String, Bitmap?>()

    /**
     * 面纱颜色的路径
     */
    private val colorPaths = HashMap<Int, String>(2)

    /**
     * 用于释放 bitmap 的协程作用域
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 纹理 id 键值对
     */
    private val textureIds = hashMapOf<String, Int>()

    /**
     * 面纱颜色的纹理 id
     */
    private val colorTextureIds = SparseIntArray(2)

    /**
     * 取样绘制的缩放率（缩小倍数）
     */
    private val resourceInSampleSize: Int by lazy {
        // 解析其中一张图片
        val path = resolvePath(if (resourceBean.paintMode) "color.png" else "cover.png")
        // With inJustDecodeBounds no pixels are allocated, and only outWidth and outHeight are
        // filled in, which is all the sample-size calculation needs.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // The probe reads from the same kind of source that loadBitmap will use later, so the
        // measured size matches the real file.
        if (KidsPathHelper.isAssetUrl(resourceBean.resourceDir)) {
            AssetsUtil.loadBitmap(BBModuleManager.getContext(), path, options)
        } else {
            BitmapFactory.decodeFile(path, options)
        }
        // 计算缩放率
        val defaultScale = if (UIUtil.isMemoryAtLeast(2) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) 2 else 1
        // If the bounds could not be read (for example the file is missing), defaultScale is used
        // as is: 2 when UIUtil.isMemoryAtLeast(2) holds or the SDK is below O, otherwise 1.
        if (options.outWidth <= 0 || options.outHeight <= 0) return@lazy defaultScale
        // Sizes from the bean win when positive, so the target is the design size, not the file's
        // pixel size; both are positive past the check above, so the division below cannot be by
        // zero.
        val width = resourceBean.width.takeIf { it > 0 } ?: options.outWidth
        val height = resourceBean.height.takeIf { it > 0 } ?: options.outHeight

        // Caps the width at 2048 and scales the height by the same factor, multiplying in Long so
        // it cannot overflow and clamping the result to at least 1; e.g. 4096x3000 gives 2048 and
        // 3000*2048/4096 = 1500.
        val (realWidth, realHeight) = Pair(width.coerceAtMost(2048),
                (height.toLong() * width.coerceAtMost(2048) / width).coerceIn(1L..Int.MAX_VALUE.toLong()).toInt())
        // The result never goes below defaultScale, and because of lazy it is computed once and
        // reused for all four images.
        max(defaultScale, BitmapUtil.calculateInSampleSize(options.outWidth, options.outHeight, realWidth, realHeight))
    }

    /**
     * 解析路径
     */
    private fun resolvePath(path: String): String {
        return "$basePath/$path"
    }

    /**
     * Always returns a fresh, uncached bitmap decoded at resourceInSampleSize; null means the
     * decode failed. The property getters below add the caching.
     */
    internal fun loadBitmap(path: String): Bitmap? {
        val realPath = resolvePath(path)
        val options = BitmapFactory.Options().apply {
            inSampleSize = resourceInSampleSize
        }
        return if (KidsPathHelper.isAssetUrl(resourceBean.resourceDir)) {
            AssetsUtil.loadBitmap(BBModuleManager.getContext(), realPath, options)
        } else {
            BitmapFactory.decodeFile(realPath, options)
        }
    }

    /**
     * 获取所有能涂色的区域
     */
    suspend fun getAreaData(): List<ColorArea> {
        // Each area's first rectangle is moved from component-local to canvas coordinates by
        // adding the offsets; e.g. offset (100, 50) turns [10, 20, 30, 40] into [110, 70, 130,
        // 90]. The ColorArea objects are changed in place, not copied.
        areaHelper.loadAreaData(resolvePath("area.json"), KidsPathHelper.isAssetUrl(resourceBean.resourceDir))
        return areaHelper.getAreaList()
                .map {
                    // 根据在此组件的偏移位置返回正确的区域（以及其区域内容）
                    it.apply {
                        areas.firstOrNull()?.run {
                            // 开始位置
                            set(0, this[0] + resourceBean.offsetX.toInt())
                            set(1, this[1] + resourceBean.offsetY.toInt())
                            // 结束位置
                            set(2, this[2] + resourceBean.offsetX.toInt())
                            set(3, this[3] + resourceBean.offsetY.toInt())
                        }
                    }
                }
    }

    /**
     * 返回正在绘制的面纱纹理，无法创建的纹理不包含在内
     */
    fun getBlusherTexture(drawFaceColors: Set<Int>): List<Int> {
        // For each requested color, an already-created texture is reused; otherwise the veil image
        // is decoded at half size, uploaded, and its id is cached only when it is not -1. Colors
        // whose image or texture could not be made are filtered out.
        return drawFaceColors
                .asSequence()
                .map { color ->
                    var textureId = colorTextureIds.get(color, -1)
                    if (textureId == -1) {
                        // The path lookup and the removal of a failed path happen together under
                        // the colorPaths lock.
                        val bitmap = synchronized(colorPaths) {
                            colorPaths[color]?.let { path ->
                                val bitmap = if (KidsPathHelper.isAssetUrl(resourceBean.resourceDir)) {
                                    AssetsUtil.loadScaledBitmap(BBModuleManager.getContext(), 2, path)
                                } else {
                                    BitmapFactory.decodeFile(path, BitmapFactory.Options().apply {
                                        inSampleSize = 2
                                    })
                                }
                                // A color whose image fails to decode is dropped from colorPaths,
                                // so later calls stop retrying it and faceColors no longer reports
                                // it.
                                if (bitmap == null) {
                                    colorPaths.remove(color)
                                }
                                bitmap
                            }
                        }
                        textureId = bitmap?.let {
                            OpenGLHelper.createTexture(it).also { id ->
                                if (id != -1) {
                                    colorTextureIds.put(color, id)
                                }
                                // The bitmap is recycled after the upload attempt whether or not a
                                // texture id was produced.
                                it.recycle()
                            }
                        } ?: -1
                    }
                    textureId
                }
                .filter { it != -1 }
                .toList()
    }

    /**
     * 缓存的封面 bitmap
     */
    val coverBitmap: Bitmap?
        get() {
            // Decodes on a cache miss and stores the result; a null decode is not cached, so a
            // missing file is tried again on every access. The line, mask and origin getters work
            // the same way.
            return bitmapCache["cover.png"] ?: loadBitmap("cover.png")?.also {
                bitmapCache["cover.png"] = it
            }
        }

    /**
     * 缓存的涂色后纹理
     */
    val coverTextureId: Int
        get() {
            // 0 means no texture exists yet, either because initTexture has not run or because the
            // bitmap could not be decoded.
            return textureIds["cover.png"] ?: 0
        }

    /**
     * 此组件所有的面纱颜色（只有涂色模式才有意义，如果不是涂色模式，此集合为空）
     */
    val faceColors: MutableSet<Int>
        get() = colorPaths.keys

    /**
     * Comes from the bean's design size, not from the downsampled bitmap.
     */
    val height: Int
        @JvmName("getHeight")
        get() {
            return resourceBean.height
        }

    /**
     * 组件所在的图层
     */
    val level: Int
        @JvmName("getLevel")
        get() {
            return resourceBean.level
        }

    val lineBitmap: Bitmap?
        get() {
            return bitmapCache["line.png"] ?: loadBitmap("line.png")?.also {
                bitmapCache["line.png"] = it
            }
        }

    /**
     * 缓存的线条纹理 id
     */
    val lineTextureId: Int
        get() {
            return textureIds["line.png"] ?: 0
        }

    val maskBitmap: Bitmap?
        get() {
            return bitmapCache["color.png"] ?: loadBitmap("color.png")?.also {
                bitmapCache["color.png"] = it
            }
        }

    /**
     * 组件的宽高比
     */
    val renderRatio: Float
        /**
         * Float division, so a zero height gives Infinity or NaN instead of throwing; e.g. 1080 /
         * 1920 gives 0.5625.
         */
        @JvmName("getRenderRatio") get() = width * 1.0f / height

    /**
     * 获取指定比例的图层颜色值
     */
    fun getMaskColor(ratioX: Float, ratioY: Float): Int {
        // Ratios, not pixels, are taken because the mask may be downsampled; the position is
        // clamped into the bitmap, e.g. width 500 with ratioX 1.2 gives 600, clamped to 499, and a
        // negative ratio gives 0.
        val position = maskBitmap?.let {
            intArrayOf(
                min(max((it.width * ratioX).toInt(), 0), it.width - 1),
                min(max((it.height * ratioY).toInt(), 0), it.height - 1)
            )
        } ?: ResourceHelper.EMPTY_POSITION

        return if (position.contentEquals(ResourceHelper.EMPTY_POSITION)) {
            // 没有遮罩图
            Color.TRANSPARENT
        } else {
            // The second maskBitmap access returns the bitmap cached by the first.
            maskBitmap?.getPixel(position[0], position[1]) ?: Color.TRANSPARENT
        }
    }

    /**
     * 缓存的颜色遮罩纹理
     */
    val maskTextureId: Int
        get() {
            return textureIds["color.png"] ?: 0
        }

    val name: String
        @JvmName("getName") get() = resourceBean.name

    val orgBitmap: Bitmap?
        get() {
            return bitmapCache["origin.png"] ?: loadBitmap("origin.png")?.also {
                bitmapCache["origin.png"] = it
            }
        }

    /**
     * 缓存的原图纹理
     */
    val orgTextureId: Int
        get() {
            return textureIds["origin.png"] ?: 0
        }

    val repeat: Int
        @JvmName("getRepeat")
        get() {
            return resourceBean.getRepeatCount()
        }

    /**
     * 根据给定的画布的宽和高以及此组件的相对位置信息，来获得此组件的顶点信息
     */
    fun getVertexArray(baseWidth: Int, baseHeight: Int): FloatArray {
        /*
            【实现原理】
            OpenGl 的坐标系是一个以 (0,0) 为中心点，左、右、上、下的坐标值都为 1，没有前后，爆炸似的坐标系统
            为了适应多屏幕，以及不同设计稿，尺寸，坐标系统的，我们需要将设计稿的像素坐标、大小 映射到 OpenGl 的坐标、大小系统里
         */
        val offsetX = resourceBean.offsetX
        val offsetY = resourceBean.offsetY

        // 将原有像素坐标系统的范围，映射到 -1 到 1 的尺寸
        val glOffsetX = offsetX * 1.0f / baseWidth * 2 - 1
        // Y is flipped because GL's y axis points up; e.g. baseWidth 1000, offsetX 250 and width
        // 500 give a left edge of -0.5 and a right edge of 0.5, and offsetY 0 gives a top of 1.
        val glOffsetY = 1 - offsetY * 1.0f / baseHeight * 2
        val glRight = width * 1.0f / baseWidth * 2 + glOffsetX
        val glBottom = glOffsetY - height * 1.0f / baseHeight * 2

        // 矩形的四个顶点
        return floatArrayOf(
            glOffsetX, glOffsetY, // 左顶点
            glOffsetX, glBottom, // 左底点
            glRight, glOffsetY, // 右顶点
            glRight, glBottom // 右底点
        )
    }

    val width: Int
        @JvmName("getWidth")
        get() {
            return resourceBean.width
        }

    /**
     * 释放内存中的 bitmap
     */
    fun releaseBitmap() {
        // Removing entries while iterating a ConcurrentHashMap does not throw, and remove(key,
        // value) drops an entry only if it still maps to that same bitmap.
        bitmapCache.forEach {
            // Recycling runs on the IO scope, and any failure is swallowed by runCatching. Entries
            // are removed from bitmapCache first, so the getters decode the file again.
            bitmapCache.remove(it.key, it.value)
            scope.launch {
                runCatching {
                    if (it.value.isNotRecycled()) {
                        it.value?.recycle()
                    }
                }
            }
        }
    }

    /**
     * 初始化颜色配置，即初始化所有面纱颜色
     */
    fun initBlusherPath() {
        resourceBean.let {
            val realPath = it.getRealPath()
            // Lists the color directory from the assets or the file system, and maps each parsed
            // color to its image path; putAll overwrites existing colors, so running this again
            // does not add duplicates.
            colorPaths.putAll(
                ResourceHelper.getPathAndParseColor(realPath, if (KidsPathHelper.isAssetUrl(it.resourceDir)) {
                    BBModuleManager.getContext().assets.list(realPath)
                } else {
                    File(realPath).list()
                })
            )
        }
    }

    /**
     * 初始化所需要用到的资源
     */
    suspend fun initResource() {
        // Non-paint components need only the cover image, which initTexture loads in every mode.
        if (!resourceBean.paintMode) {
            return
        }
        // 加载区域数据
        areaHelper.loadAreaData(resolvePath("area.json"), KidsPathHelper.isAssetUrl(resourceBean.resourceDir))
        // 解析涂色信息
        initBlusherPath()
        // 先解析遮罩数据
        maskBitmap
        // These getters are read only for their side effect of decoding into bitmapCache;
        // otherwise the origin and line images are decoded later, when initTexture first reads
        // them.
        if (!UIUtil.isMemoryAtLeast(4)) {
            //小于 4 内存内存 则提前解析原图和线条图
            orgBitmap
            lineBitmap
        }
    }

    /**
     * 通过关联的 bitmap 初始化着色遮罩纹理
     */
    fun initTexture() {
        // 涂色纹理，目前只承载遮罩图
        if (resourceBean.paintMode) {
            // The containsKey checks let initTexture run more than once without creating textures
            // twice. The mask gets a linear texture and its bitmap is kept for getMaskColor.
            if (!textureIds.containsKey("color.png")) {
                maskBitmap?.let {
                    textureIds["color.png"] = OpenGLHelper.createLinearTexture(it)
                }
            }
            // 原色纹理
            if (!textureIds.containsKey("origin.png")) {
                orgBitmap?.let {
                    textureIds["origin.png"] = OpenGLHelper.createTexture(it)
                }
                // The origin bitmap is removed from the cache and recycled right after upload,
                // even if no texture was created, so a later orgBitmap read decodes it again.
                recycleBitmap("origin.png")
            }
            // 线条纹理
            if (!textureIds.containsKey("line.png")) {
                lineBitmap?.let {
                    textureIds["line.png"] = OpenGLHelper.createTexture(it)
                }
                recycleBitmap("line.png")
            }
        }
        // 非涂色纹理
        if (!textureIds.containsKey("cover.png")) {
            (coverBitmap)?.let {
                textureIds["cover.png"] = OpenGLHelper.createTexture(it)
            }
            // The cover is handled like origin and line, but in every mode, not only in paint
            // mode.
            recycleBitmap("cover.png")
        }
    }

    /**
     * 获取封面 bitmap
     */
    fun loadCoverBitmap(): Bitmap? {
        // Bypasses the cache, so each call decodes a new bitmap that the caller owns; the line,
        // mask and origin variants below behave the same.
        return loadBitmap("cover.png")
    }

    /**
     * 获取线条 bitmap
     */
    fun loadLineBitmap(): Bitmap? {
        return loadBitmap("line.png")
    }

    /**
     * 获取遮罩 bitmap
     */
    fun loadMaskBitmap(): Bitmap? {
        return loadBitmap("color.png")
    }

    /**
     * 获取原色 bitmap
     */
    fun loadOrgBitmap(): Bitmap? {
        return loadBitmap("origin.png")
    }

    /**
     * 释放内存中的纹理
     */
    fun releaseTexture() {
        // Every tracked texture is deleted and the map is cleared, so a later initTexture call
        // recreates them.
        textureIds.forEach {
            OpenGLHelper.deleteTexture(it.value)
        }
        textureIds.clear()
    }

    /**
     * 释放指定路径的的 bitmap
     */
    internal fun recycleBitmap(path: String) {
        // The entry is removed before recycling, so the matching getter decodes the file again
        // instead of returning a recycled bitmap.
        bitmapCache.remove(path).let {
            if (it.isNotRecycled()) {
                it?.recycle()
            }
        }
    }

    companion object

}
