/*
 * Composes, scales, decodes and saves the bitmaps of a colouring feature: frames, flipped paint
 * layers with line art and an optional watermark, and white-pixel checks on a finished picture.
 * Decoding helpers read bounds first, pick a power-of-two sample size, then decode. Composition
 * helpers scale or stretch sources onto a canvas, mostly on a white RGB_565 background. Results go
 * either to an app folder as PNG or to the shared gallery through MediaStore, which uses
 * RELATIVE_PATH from Android Q and a DATA path plus a scanner broadcast before it. Several drawing
 * methods share one Paint, and file names come from a shared timestamp formatter and Random.
 */
package com.ralbetec.jalnoren.color.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.annotation.WorkerThread

import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsFileUtils
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.plugin.color.R
import com.ralbetec.android.base.BBModuleManager

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.UUID

import kotlin.io.copyTo
import kotlin.io.use
import kotlin.math.min

import timber.log.Timber

/**
 * 回收未回收的位图；null 时什么也不做
 */
fun Bitmap?.safeRecycle() {
    // Null and already recycled bitmaps are skipped, so calling this more than once on the same
    // bitmap is harmless.
    if (this != null && !isRecycled) recycle()
}

/**
 * 图片工具类
 */
object BitmapUtil {

    /**
     * 复用的高质量画笔
     */
    private val defaultPaint = Paint().apply {
        // This Paint is shared by reverseAndFormatBitmap, drawWatermark, drawBitmap,
        // drawCompletePaint and drawBitmapWithLine, so any change to its flags changes the output
        // of all of them.
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
    }

    /**
     * 日期格式化器
     */
    private val formatter by lazy { SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH) }

    /**
     * 随机数生成器
     */
    private val random by lazy { Random() }

    /**
     * ==================== 一、图片生成与编辑核心 ====================
     */

    /**
     * 离屏渲染相框
     * 1. 绘制原始图像
     * 2. 绘制相框
     *
     * @param oriBitmap 原始位图
     * @param photoFramePath 相框路径
     */
    @JvmStatic
    fun offscreenRenderThemeWithFrame(oriBitmap: Bitmap, photoFramePath: String): Bitmap {
        // The frame is decoded with a sample size chosen for the original's size, so it may be
        // larger than the original; the draw below stretches it to fit. If decoding fails, the
        // caller gets the same oriBitmap instance back rather than a copy.
        val decodeBitmapFromFile = decodeBitmapFromFile(photoFramePath, oriBitmap.width, oriBitmap.height)
        if (decodeBitmapFromFile == null) {
            return oriBitmap
        }
        // Only the decoded frame is recycled in finally; oriBitmap stays owned by the caller
        // whether or not a new bitmap is returned.
        try {
            val paint = Paint().apply {
                isAntiAlias = true
                isFilterBitmap = true
            }
            //相框边缘空出来的间距
            val (paddingHorizontal, paddingVertical) =
                calculatePhotoFrameMargin(oriBitmap.width, oriBitmap.height).toInt()
            // RGB_565 has no alpha channel, so the white fill is what shows through any
            // transparent areas of the frame.
            val resultBitmap =
                Bitmap.createBitmap(oriBitmap.width, oriBitmap.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(resultBitmap)
            canvas.drawFilter =
                PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            // 绘制白色背景
            canvas.drawColor(Color.WHITE)

            // 绘制原始图像，预留出空白给相框，布局看起来更美观
            val rect = Rect()
            // For a 1000x800 original the margins truncate to (27, 21), so the picture lands in
            // (27, 21, 973, 779) and the frame then covers the full 1000x800.
            rect.set(
                paddingHorizontal,
                paddingVertical,
                oriBitmap.width - paddingHorizontal,
                oriBitmap.height - paddingVertical
            )
            canvas.drawBitmap(
                oriBitmap,
                Rect(0, 0, oriBitmap.width, oriBitmap.height),
                rect,
                paint
            )

            // 绘制相框
            rect.set(0, 0, oriBitmap.width, oriBitmap.height)
            canvas.drawBitmap(
                decodeBitmapFromFile,
                Rect(0, 0, decodeBitmapFromFile.width, decodeBitmapFromFile.height),
                rect,
                paint
            )

            return resultBitmap
        } finally {
            decodeBitmapFromFile.recycle()
        }
    }


    /**
     * 计算相框布局的间距
     */
    @JvmStatic
    fun calculatePhotoFrameMargin(width: Int, height: Int): Pair<Float, Float> {
        // With temp = 0.946 and a 1000x800 bitmap, the inner image is 946 wide and 946 / 1.25 =
        // 756.8 high, so the margins are (27, 21.6). A square 1000x1000 bitmap uses 0.922 instead
        // and gets (39, 39).
        val temp = if (width == height) 0.922f else 0.946f
        // The inner height is the inner width times height / width, so the inset picture keeps the
        // bitmap's aspect ratio and the two margins differ whenever the sides differ.
        val imageWidth = width * temp
        val imageHeight = imageWidth / (1.0f * width / height)
        val paddingVertical = (height - imageHeight) / 2f
        val itemPaddingHorizontal = (width - imageWidth) / 2f
        return itemPaddingHorizontal to paddingVertical
    }

    /**
     * 反转图片,格式化，reverseAndFormatBitmap
     *
     * @param hasWatermark 是否绘制水印
     */
    @WorkerThread
    @JvmStatic
    @JvmOverloads
    fun reverseAndFormatBitmap(
        orgBitmap: Bitmap,
        lineBitmap: Bitmap?,
        width: Int,
        height: Int,
        hasWatermark: Boolean = false,
    ): Bitmap {
        // 优化：将配置为RGB565
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        // This produces a vertically mirrored copy of orgBitmap, stretched to width x height, with
        // the line art and watermark drawn upright on top of it.
        val canvas = Canvas(resultBitmap)
        canvas.drawFilter = PaintFlagsDrawFilter(
            0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        // 绘制白色背景
        canvas.drawColor(Color.WHITE)

        // The same destination rect is used for the paint layer and the line art, so both are
        // stretched to the full output size regardless of their own sizes.
        val rect = Rect(0, 0, width, height)
        val centerX = width * 0.5f
        val centerY = height * 0.5f
        // 反转图片,几何变换
        canvas.scale(1f, -1f, centerX, centerY)
        val srcRect = Rect(0, 0, orgBitmap.width, orgBitmap.height)
        canvas.drawBitmap(orgBitmap, srcRect, rect, defaultPaint)
        // 反转回来，不影响后续绘制
        canvas.scale(1f, -1f, centerX, centerY)

        // 线稿
        lineBitmap?.let {
            // The line art is drawn after the scale was undone, so it is not mirrored; drawing it
            // before the second scale would flip it too.
            canvas.drawBitmap(
                it,
                Rect(0, 0, it.width, it.height),
                rect,
                defaultPaint
            )
        }

        // 绘制水印
        if (hasWatermark) {
            // The watermark is drawn last, so it sits above both the paint layer and the line art.
            drawWatermark(canvas, width, height)
        }

        return resultBitmap
    }

    /**
     * 绘制水印，logo
     */
    @JvmStatic
    fun drawWatermark(canvas: Canvas, width: Int, height: Int) {
        // The logo is sized relative to a 2048-wide image. For width 2048 and height 2048, scale
        // is 1, padding is 100 and the logo is 400x232, placed at (1548, 1716, 1948, 1916). For
        // 1024x2048, scale is 0.5, padding is 25 and the logo is 200x116.
        val scale = width.toFloat() / 2048f
        val padding = (1.0f * width / height * scale * 100f).toInt()
        val resources = BBModuleManager.getContext().resources
        // The logo is stretched to exactly the computed size; widths below 9 give a logo height of
        // 0.
        val bitmap = decodeBitmapWithSize(
            resources,
            R.drawable.color_img_watermark,
            (400f * scale).toInt(),
            (232f * scale).toInt()
        )

        val logoRect = Rect(0, 0, bitmap.width, bitmap.height) // logo大小
        // The position uses canvas.width and canvas.height rather than the width and height
        // arguments, so the logo is anchored to the bottom-right of the real canvas.
        val formLeft = canvas.width - logoRect.width() - padding // logo左边界
        val toRight = canvas.width - padding // logo右边界
        val formTop = canvas.height - logoRect.height() - padding // 上边界
        val toBottom = canvas.height - padding // logo底边界
        val logoPosition = Rect(formLeft, formTop, toRight, toBottom) // 绘制位置大小

        canvas.drawBitmap(bitmap, logoRect, logoPosition, defaultPaint)
        bitmap.recycle()
    }

    /**
     * 将原图压缩成目标尺寸
     */
    @JvmStatic
    @SuppressLint("UseKtx")
    fun resizeBitmap(
        source: Bitmap,
        width: Int,
        height: Int,
        config: Bitmap.Config = Bitmap.Config.RGB_565,
    ): Bitmap {
        // Each axis is scaled on its own, so the aspect ratio is not preserved: a 200x100 source
        // resized to 100x100 is squeezed horizontally only.
        val scaleWidth = (width * 1.0f) / source.width
        val scaleHeight = (height * 1.0f) / source.height
        val matrix = Matrix().apply {
            postScale(scaleWidth, scaleHeight, 0f, 0f)
        }
        // The result is always a new bitmap; the source is left untouched and not recycled.
        val target = Bitmap.createBitmap(width, height, config)
        val canvas = Canvas(target)
        canvas.drawFilter =
            PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(source, matrix, Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        })
        return target
    }

    /**
     * 从文件解码图片并缩放到指定尺寸，失败时抛出异常
     */
    @JvmStatic
    fun decodeBitmapFromFileWithSize(path: String, width: Int, height: Int): Bitmap {
        // Invalid sizes throw IllegalArgumentException and a failed decode throws
        // IllegalStateException, unlike the nullable decodeBitmapFromFile it wraps.
        require(width > 0 && height > 0) { "Bitmap target size must be greater than 0" }
        val bitmap = decodeBitmapFromFile(path, width, height)
            ?: error("Unable to decode bitmap: $path")
        // resizeBitmap always draws into a new bitmap, so the sampled intermediate can be recycled
        // once the resized copy exists.
        try {
            return resizeBitmap(bitmap, width, height)
        } finally {
            bitmap.recycle()
        }
    }

    /**
     * 将原图压缩成目标尺寸
     */
    @JvmStatic
    fun resizeToBitmap(source: Bitmap, target: Bitmap): Bitmap {
        // Unlike resizeBitmap, this draws into the caller's target, which must be mutable. The
        // target's previous pixels are replaced.
        val scaleWidth = (target.width * 1.0f) / source.width
        val scaleHeight = (target.height * 1.0f) / source.height
        val matrix = Matrix().apply {
            postScale(scaleWidth, scaleHeight, 0f, 0f)
        }
        val canvas = Canvas(target)
        canvas.drawFilter =
            PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // CLEAR wipes the target to fully transparent first, so nothing from an earlier use of the
        // target shows through the new image.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(source, matrix, Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        })
        return target
    }

    /**
     * 判断白色像素占比是否不超过30%，超过时返回false（视为未完成填充）
     */
    @WorkerThread
    @JvmStatic
    fun calculateWhitePixelPercentage(originalBitmap: Bitmap): Boolean {
        // Returns true when the picture counts as finished and false when more than 30% of the
        // sampled pixels are pure white.
        var smallBitmap: Bitmap? = null
        return try {
            val originalWidth = originalBitmap.width
            val originalHeight = originalBitmap.height
            // Images under 50 pixels on either side skip the check and count as finished; any
            // exception in the try also returns true.
            if (originalWidth < 50 || originalHeight < 50) {
                return true
            }
            // Both sides are divided by 20 with integer division. A 1000x800 image becomes 50x40,
            // or 2000 pixels, so the threshold below is 600 and the 601st white pixel ends the
            // scan.
            val squirrelFactor = 20
            // 创建小尺寸图像以提高计算效率
            smallBitmap = Bitmap.createScaledBitmap(
                originalBitmap,
                originalWidth / squirrelFactor,
                originalHeight / squirrelFactor,
                false
            )
            // The small copy is created without filtering, so each sampled pixel keeps an exact
            // colour instead of a blend that could shift white to near-white.
            val smallWidth = smallBitmap.width
            val smallHeight = smallBitmap.height
            // 获取图像中的所有像素
            val pixels = IntArray(smallWidth * smallHeight)
            smallBitmap.getPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight)

            // The count compares against Color.WHITE exactly, so only opaque 0xFFFFFFFF pixels are
            // counted; near-white or translucent white pixels are not.
            val maxColorGLCount = (smallWidth * smallHeight * 0.3f).toInt()
            var whiteCount = 0
            for (pixel in pixels) {
                // 判断像素是否为白色（ARGB值都为255表示白色）
                if (pixel == Color.WHITE) {
                    // 遍历到超过阈值  提前返回
                    if (++whiteCount > maxColorGLCount) {
                        //测试弹窗
                        if (KidsAppUtil.isDebug) {
                            KidsToastUtil.showToast(
                                Toast.LENGTH_LONG,
                                "测试:提前退出，超过30%未填充～～～"
                            )
                        }
                        return false
                    }
                }
            }
            //测试弹窗
            if (whiteCount > maxColorGLCount) {
                if (KidsAppUtil.isDebug) {
                    KidsToastUtil.showToast(Toast.LENGTH_LONG, "测试:白色色块大于30%，未完成～～～")
                }
                return false
            }
            true
        } catch (e: Exception) {
            true
        } finally {
            smallBitmap?.run {
                // The identity check covers createScaledBitmap returning the input itself, which
                // must not be recycled here because the caller still owns it.
                if (this != originalBitmap && !isRecycled) recycle()
            }
        }
    }

    /**
     * 将原图绘制到白底的指定尺寸位图上
     */
    fun drawBitmap(orgBitmap: Bitmap, width: Int, height: Int): Bitmap {
        // The source is stretched to width x height on an opaque white RGB_565 bitmap; nothing is
        // flipped and no line art or watermark is added.
        val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas(resultBitmap)
        canvas.drawFilter =
            PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // 绘制白色背景
        canvas.drawColor(Color.WHITE)

        val rect = Rect(0, 0, width, height)
        val srcRect = Rect(0, 0, orgBitmap.width, orgBitmap.height)
        canvas.drawBitmap(orgBitmap, srcRect, rect, defaultPaint)

        return resultBitmap
    }

    /**
     * 在当前位图上绘制涂色结果与线稿
     */
    fun Bitmap.drawCompletePaint(
        glBitmap: Bitmap,
        lineBitmap: Bitmap?,
        drawWhite: Boolean = true,
    ): Bitmap {
        // The receiver is drawn on directly, so it must be mutable. With drawWhite false, its
        // current pixels stay underneath the paint layer and line art.
        val canvas = Canvas(this)
        canvas.drawFilter =
            PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        if (drawWhite) {
            // 绘制白色背景
            canvas.drawColor(Color.WHITE)
        }
        val rect = Rect(0, 0, width, height)
        val srcRect = Rect(0, 0, glBitmap.width, glBitmap.height)
        canvas.drawBitmap(glBitmap, srcRect, rect, defaultPaint)

        lineBitmap?.let {
            canvas.drawBitmap(it, Rect(0, 0, it.width, it.height), rect, defaultPaint)
        }
        return this
    }

    /**
     * 带线稿绘制
     * drawBitmapWithLine
     */
    fun drawBitmapWithLine(
        glBitmap: Bitmap,
        lineBitmap: Bitmap?,
        width: Int,
        height: Int,
        drawWhite: Boolean = true,
        config: Bitmap.Config = Bitmap.Config.RGB_565,
    ): Bitmap {
        // A new bitmap starts zeroed, so with drawWhite false an RGB_565 result shows black behind
        // transparent areas, while ARGB_8888 keeps them transparent.
        val resultBitmap = Bitmap.createBitmap(width, height, config)
        val canvas = Canvas(resultBitmap)
        canvas.drawFilter =
            PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        if (drawWhite) {
            // 绘制白色背景
            canvas.drawColor(Color.WHITE)
        }

        val rect = Rect(0, 0, width, height)
        val srcRect = Rect(0, 0, glBitmap.width, glBitmap.height)
        canvas.drawBitmap(glBitmap, srcRect, rect, defaultPaint)

        lineBitmap?.let {
            canvas.drawBitmap(it, Rect(0, 0, it.width, it.height), rect, defaultPaint)
        }
        return resultBitmap
    }

    /**
     * 生成作品预览图路径
     * getPaintImagePreviewPath
     */
    fun getPaintImagePreviewPath(paintId: String, prefix: String = ""): String {
        // Calling this creates the directory as a side effect. The name is prefix, an underscore,
        // then a generated file name, so an empty prefix gives a name starting with "_".
        val paintImageDir = getPaintImageInternalDir(paintId)
        return File(paintImageDir, prefix + "_" + generateImageFilename()).absolutePath
    }

    /**
     * 作品内部文件夹路径
     */
    fun getPaintImageInternalDir(paintId: String): File {
        // mkdirs is not checked, so a directory that cannot be created is returned as if it
        // existed.
        val file = File(KidsFileUtils.filePath("ColorImages", paintId))
        if (!file.exists()) file.mkdirs()
        return file
    }

    /**
     * 从资源解码图片并缩放到指定尺寸
     */
    @JvmStatic
    fun decodeBitmapWithSize(resources: Resources, resId: Int, width: Int, height: Int): Bitmap {
        // 原始位图
        val oriBitmap = BitmapFactory.decodeResource(resources, resId)
        // Both axes are scaled independently to reach exactly width x height. ARGB_8888 keeps the
        // resource's transparency, which drawWatermark needs when drawing onto the canvas.
        val scaleWidth = width * 1.0f / oriBitmap.width
        val scaleHeight = height * 1.0f / oriBitmap.height
        // 变换矩阵
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight, 0f, 0f)
        // 目标位图
        val targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(targetBitmap)
        // 使用高质量抗锯齿和滤波
        val paint = Paint()
        paint.isAntiAlias = true //设置抗锯齿
        paint.isFilterBitmap = true //设置滤波
        canvas.drawBitmap(oriBitmap, matrix, paint)
        // The full-size decoded resource is recycled right away; only the scaled copy is returned.
        oriBitmap.recycle()
        return targetBitmap
    }

    /**
     * 1. 保存方式：使用[MediaStore]的API，而非文件操作，符合分区存储政策
     * 2. 保存路径：兼容[Build.VERSION_CODES.Q]以上，手机默认图库，以PrincessImage为文件夹名进行保存
     * @param context 上下文
     * @param bitmap bitmap
     * @param lineBitmap 线稿
     * @param width 原图宽度
     * @param height 原图高度
     * @param hasWatermark 是否绘制水印
     */
    @WorkerThread
    @JvmStatic
    @JvmOverloads
    fun storeToPicture(
        context: Context,
        bitmap: Bitmap,
        lineBitmap: Bitmap?,
        width: Int,
        height: Int,
        hasWatermark: Boolean = false
    ): Boolean {
        // The flipped, composed bitmap is a new bitmap that saveToMedia recycles by default, while
        // the caller's bitmap and lineBitmap are left as they were.
        Timber.tag("BitmapUtil").d("保存到相册")
        // 1. 保存文件 到手机文件
        val fileName = generateImageFilename()
        val resultBitmap = reverseAndFormatBitmap(bitmap, lineBitmap, width, height, hasWatermark)
        return saveToMedia(context, resultBitmap, fileName)
    }

    /**
     * 直接保存到手机图库
     *
     * @param saveBitmap 成品bitmap
     */
    @WorkerThread
    @JvmStatic
    fun storeToPicture(
        context: Context,
        saveBitmap: Bitmap,
    ): Boolean {
        // 1. 保存文件 到手机文件
        val fileName = generateImageFilename()
        // recycle is false because the bitmap belongs to the caller, who may still display or
        // reuse it.
        return saveToMedia(context, saveBitmap, fileName, false)
    }

    /**
     * 保存到文件
     */
    @WorkerThread
    fun saveToFile(bitmap: Bitmap, filename: String) {
        // The parent directory is created first so that FileOutputStream does not fail on a
        // missing folder.
        try {
            File(filename).run {
                val dirFile = parentFile
                if (dirFile != null && !dirFile.exists()) dirFile.mkdirs()
            }
            FileOutputStream(filename).use {
                // 压缩图片并保存到文件
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /***
     * 保存到文件
     */
    @WorkerThread
    fun saveToInternalFile(
        context: Context,
        themeId: String?,
        bitmap: Bitmap,
        lineBitmap: Bitmap?,
        width: Int,
        height: Int,
    ): String? {
        // Returns the absolute path of the written PNG, or null when any step throws.
        return try {
            Timber.tag("BitmapUtil").d("保存到文件 width = %s, height = %s", width, height)
            // 1. 保存文件 到手机文件internal目录
            val fileName = generateImageFilename()
            // 不绘制水印
            val resultBitmap = reverseAndFormatBitmap(bitmap, lineBitmap, width, height, false)
            // The folder is filesDir/ColorImages/<themeId>; a null themeId becomes the folder name
            // "null" through string templating.
            val file = File(context.filesDir, "ColorImages/$themeId").apply {
                if (!exists()) mkdirs()
            }
            val internalFile = File(file, fileName)
            FileOutputStream(internalFile).use {
                // 压缩图片并保存到文件
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
            }
            // The composed copy is recycled after writing; the caller's bitmap and lineBitmap stay
            // valid.
            resultBitmap.recycle()
            internalFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 将已有的图片文件复制到手机图库
     *
     * @param imageFile 源图片文件路径
     */
    @WorkerThread
    @JvmStatic
    fun saveImageFileToMedia(context: Context, imageFile: String): Boolean {
        // The gallery name comes from generateImageFilename, so the entry is always named and
        // typed as PNG; the source bytes are copied unchanged.
        val fileName = generateImageFilename()
        try {
            val sourceFile = File(imageFile)
            if (!sourceFile.exists()) {
                return false
            }
            val contentValues = ContentValues()
            // 图片后缀处理
            val mimeType = getMimeType(fileName)
            if (mimeType != null) {
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            }
            val currentTime = System.currentTimeMillis() / 1000
            contentValues.put(MediaStore.Images.Media.DATE_ADDED, currentTime)
            contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, currentTime)
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)

            val targetFile: File?
            val externalUri: Uri
            // From Android Q the location is given as a relative path and MediaStore places the
            // file. Before Q an absolute path in the public Pictures folder is given through DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/PrincessImage")
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                externalUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                targetFile = null
            } else {
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "PrincessImage"
                )
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                targetFile = File(dir, fileName)
                contentValues.put(MediaStore.Images.Media.DATA, targetFile.absolutePath)
                externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            // A null Uri means the provider refused the row, and the method returns false without
            // writing anything.
            val uri = context.contentResolver.insert(externalUri, contentValues)
            Timber.tag("BitmapUtil").d("写入路径 = %s", uri)
            if (uri == null) return false
            context.contentResolver.openOutputStream(uri)?.use { output ->
                // 复制文件内容
                FileInputStream(sourceFile).use { input ->
                    input.copyTo(output)
                }
                output.flush()
            }
            // 通知系统更新媒体库 - 系统在Android Q已经自动扫描了
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && targetFile != null) {
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(targetFile)
                context.sendBroadcast(intent)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 保存到手机图库
     *
     * @param bitmap bitmap
     * @param filename 图片名称
     * @param recycle 保存后是否回收bitmap
     */
    @WorkerThread
    fun saveToMedia(
        context: Context,
        bitmap: Bitmap,
        filename: String,
        recycle: Boolean = true
    ): Boolean {
        // Start time for the duration logged in finally, which runs on every exit, including the
        // early return false.
        val startTime = System.currentTimeMillis()
        try {
            val contentValues = ContentValues()
            // 图片后缀处理
            val mimeType = getMimeType(filename)
            if (mimeType != null) {
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            }
            // 获取当前时间作为 dateAdd 和 dateModified 参数的值
            val currentTime = System.currentTimeMillis() / 1000
            // 添加时间戳，确保系统及时感知
            contentValues.put(MediaStore.Images.Media.DATE_ADDED, currentTime)
            contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, currentTime)
            // 添加文件名
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename)

            // 指定保存路径和文件名称
            val targetFile: File?
            val externalUri: Uri
            // Both branches set targetFile and externalUri, which lets the val declarations above
            // stay unassigned until here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  // Android 10 以上
                contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "Pictures/PrincessImage"
                )
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                externalUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                targetFile = null
            } else {
                // 指定保存路径为 Pictures 目录下的 PrincessImage 子目录
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "PrincessImage"
                )
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                // 获取文件对象
                targetFile = File(dir, filename)
                // 添加DATA参数，指定图片的路径
                contentValues.put(MediaStore.Images.Media.DATA, targetFile.absolutePath)
                externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            val uri = context.contentResolver.insert(externalUri, contentValues)
            Timber.tag("BitmapUtil").d("写入路径 = %s", uri)
            // Returning here skips the recycle below, so on this path the bitmap stays alive even
            // when recycle is true.
            if (uri == null) return false
            // 创建一个输出流，用于将 Bitmap 内容写入文件
            val outputStream = context.contentResolver.openOutputStream(uri)
            outputStream?.use {
                // 将 Bitmap 转换为字节流数据
                bitmap.compress(getCompressFormat(filename), 100, it)
                it.flush()
            }
            // The bitmap is recycled only after the write completed, and only when the caller
            // handed ownership over with recycle true.
            if (recycle) {
                bitmap.recycle()
            }
            // 通知系统更新媒体库 - 系统在Android Q已经自动扫描了
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && targetFile != null) {
                // 创建意图对象，并设置媒体扫描事件和文件 URI
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(targetFile)
                context.sendBroadcast(intent)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            val endTime = System.currentTimeMillis()
            val costTime = endTime - startTime
            Timber.tag("BitmapUtil").d("写入到相册耗时 = %s", costTime)
        }
    }

    /**
     * 生成文件名称
     * generateImageFilename
     */
    @JvmStatic
    fun generateImageFilename(): String {
        // The timestamp has one-second resolution, so two names made in the same second differ
        // only in the random suffix.
        val dateFormat = formatter.format(Date())
        // nextInt(10000) + 1000 gives 1000 to 10999, so the suffix has four or five digits.
        return "${dateFormat}_${random.nextInt(10000) + 1000}.png"
    }

    /**
     * 生成uuid名称
     * generateUUIDFilename
     */
    @JvmStatic
    fun generateUUIDFilename(): String {
        return UUID.randomUUID().toString() + ".png"
    }

    /**
     * Copies the asset byte for byte to dstPath, overwriting any existing file. The parent
     * directory is not created here, and failures are only printed.
     */
    @JvmStatic
    fun copyAssetImageToFile(context: Context, assetName: String, dstPath: String) {
        try {
            context.assets.open(assetName).use { input ->
                FileOutputStream(dstPath).use { output ->
                    // 复制文件内容
                    input.copyTo(output)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据文件后缀获取压缩格式
     */
    private fun getCompressFormat(fileName: String): Bitmap.CompressFormat {
        // Matching is case-insensitive, so "A.JPG" maps to JPEG.
        val name = fileName.lowercase(Locale.ROOT)
        return when {
            name.endsWith(".png") -> {
                Bitmap.CompressFormat.PNG
            }

            name.endsWith(".jpg") || name.endsWith(".jpeg") -> {
                Bitmap.CompressFormat.JPEG
            }

            name.endsWith(".webp") -> {
                // WEBP_LOSSLESS exists only from Android R; earlier releases get the older WEBP
                // format, which saveToMedia calls with quality 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Bitmap.CompressFormat.WEBP_LOSSLESS
                } else {
                    Bitmap.CompressFormat.WEBP
                }
            }

            else -> {
                Bitmap.CompressFormat.PNG
            }
        }
    }

    /**
     * Maps only the extensions listed; anything else returns null, and callers then leave
     * MIME_TYPE unset.
     */
    private fun getMimeType(fileName: String): String? {
        val name = fileName.lowercase(Locale.ROOT)
        return when {
            name.endsWith(".png") -> "image/png"
            name.endsWith(".jpg") || name.endsWith(".jpeg") -> "image/jpeg"
            name.endsWith(".webp") -> "image/webp"
            name.endsWith(".gif") -> "image/gif"
            else -> null
        }
    }

    /**
     * ==================== 工具方法 ====================
     */

    /**
     * 将图片压缩（使用官方推荐的缩放方法）
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 原始图片的宽、高
        val height = options.outHeight
        // The options must already hold outWidth and outHeight from an inJustDecodeBounds decode.
        // The result is a power of two that keeps both sides at or above the request: for
        // 4000x3000 and 1000x750 it returns 4, giving 1000x750.
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // 找到一个采样率值 保证压缩后宽和高大于等于需要的值
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * 计算inSampleSize
     */
    fun calculateInSampleSize(
        width: Int,
        height: Int,
        reqWidth: Int,
        reqHeight: Int,
    ): Int {
        // Same rule as the overload above, taking the source size directly. For 4096x3072 and a
        // request of 2048x1536, the halves are 2048x1536, so it returns 2; one more doubling would
        // drop the width to 1024.
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // 找到一个采样率值 保证压缩后宽和高大于等于需要的值
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * 从文件中解码出一个尺寸合适的图片
     */
    @JvmStatic
    fun decodeBitmapFromFile(path: String?): Bitmap? {
        // A null or empty path returns null before any decode is attempted.
        if (path.isNullOrEmpty()) return null
        return try {
            val options = BitmapFactory.Options().apply {
                // 设置仅解码边界，不读取像素
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            // The bounds decode reports a non-positive size when the file cannot be read as an
            // image, and the method returns null in that case.
            val width = options.outWidth.takeIf { it > 0 } ?: return null
            val height = options.outHeight.takeIf { it > 0 } ?: return null
            // The width is capped at 2048 and the height follows proportionally. Since sampling
            // only halves, a 3000x2000 file gets sample size 1 and decodes at full size, so
            // results can be up to nearly twice the cap.
            val targetWidth = min(width, 2048)
            // The Long product avoids Int overflow for large images, and the coerceIn keeps the
            // target height between 1 and Int.MAX_VALUE.
            val targetHeight = (height.toLong() * targetWidth / width)
                .coerceIn(1L, Int.MAX_VALUE.toLong()).toInt()
            val inSampleSize = calculateInSampleSize(width, height, targetWidth, targetHeight)
            val decodeOptions = BitmapFactory.Options().apply {
                // 设置合适的采样率
                this.inSampleSize = inSampleSize
            }
            BitmapFactory.decodeFile(path, decodeOptions)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 从文件中按指定尺寸解码出一个尺寸合适的图片
     */
    @JvmStatic
    fun decodeBitmapFromFile(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        // Unlike the overload above, there is no 2048 cap; the decoded size only depends on the
        // requested size, and the result is at least that size on each side when the file is
        // larger, not exactly that size.
        if (path.isNullOrEmpty() || reqWidth <= 0 || reqHeight <= 0) return null
        return try {
            val options = BitmapFactory.Options().apply {
                // 设置仅解码边界，不读取像素
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            val width = options.outWidth.takeIf { it > 0 } ?: return null
            val height = options.outHeight.takeIf { it > 0 } ?: return null
            val inSampleSize = calculateInSampleSize(width, height, reqWidth, reqHeight)
            val decodeOptions = BitmapFactory.Options().apply {
                // 设置合适的采样率
                this.inSampleSize = inSampleSize
            }
            BitmapFactory.decodeFile(path, decodeOptions)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 读取缓存图大小
     */
    fun getBitmapFileWH(filePath: String): Pair<Int, Int> {
        // 设置仅解码边界，不读取像素
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // If the file cannot be decoded, BitmapFactory reports -1 for both sides, so callers
        // should check for non-positive values.
        BitmapFactory.decodeFile(filePath, options)
        // Only the header is read, so this returns the file's stored size even for images too
        // large to decode into memory.
        return Pair(options.outWidth, options.outHeight)
    }

    /**
     * 将浮点数对转换为整数对
     */
    fun Pair<Float, Float>.toInt(): Pair<Int, Int> = Pair(first.toInt(), second.toInt())
}
