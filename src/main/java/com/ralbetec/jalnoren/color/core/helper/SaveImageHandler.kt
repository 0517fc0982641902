/*
 * Produces and stores finished painting images. The suspend methods first get the paint resource's
 * line bitmap and pass it with the GL-rendered bitmap through BitmapUtil.reverseAndFormatBitmap on
 * Dispatchers.Default. saveRecord writes a bitmap to private storage on Dispatchers.IO and reports
 * the path to colorStack. The blocking companion helpers cover the rest: saveCreationToFile stores
 * community creations and updates their DrawRecordManager record, saveAlbum copies an image to the
 * gallery, and cleanCreation clears a creation. saveCreationToFile and cleanCreation also drop the
 * drawing's cached upload URL.
 */
package com.ralbetec.jalnoren.color.core.helper

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.annotation.WorkerThread

import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.KidsToastUtil
import com.jalnoren.color.utils.UIUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.jalnoren.color.utils.sp.removeSpValue
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.DrawColorStack
import com.ralbetec.jalnoren.color.core.base.BasePaintResHelper
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.IColorLog
import com.ralbetec.jalnoren.color.util.checkPermission

import com.jalnoren.plugin.color.R

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 封装保存绘画图片的逻辑
 */
internal class SaveImageHandler(
    private val paintResHelper: BasePaintResHelper,
    private val colorStack: DrawColorStack
) : IColorLog {

    override fun appendBracket(): Boolean {
        return true
    }

    /**
     * The caller picks the output size here, and the last argument is true; the overload below
     * passes false and takes its size from the paint resource.
     */
    suspend fun getReverseBitmap(glBitmap: Bitmap, width: Int, height: Int): Bitmap {
        return withContext(Dispatchers.Default) {
            // 获取Bitmap
            val lineBitmap = paintResHelper.getLineBitmap()
            return@withContext BitmapUtil.reverseAndFormatBitmap(glBitmap, lineBitmap, width, height, true)
        }
    }

    /**
     * Writes on Dispatchers.IO at half the paint resource's size, so 2048x1536 is stored as
     * 1024x768. The returned path goes to colorStack only when a theme id exists; otherwise the
     * file is written but not recorded.
     */
    suspend fun saveRecord(bitmap: Bitmap, recycle: Boolean = true) {
        withContext(Dispatchers.IO) {
            val lineBitmap = paintResHelper.getLineBitmap()
            val pre = System.currentTimeMillis()
            val diyPath = BitmapUtil.saveToInternalFile(
                context = BBModuleManager.getContext(),
                themeId = paintResHelper.getThemeId(),
                bitmap = bitmap,
                lineBitmap = lineBitmap,
                width = paintResHelper.getWidth() / 2,
                height = paintResHelper.getHeight() / 2
            )
            paintResHelper.getThemeId()?.let {
                colorStack.onSaveDraw(it, diyPath)
            }
            li("保存到私有目录耗时 = %s", System.currentTimeMillis() - pre)
            // With recycle left at its default of true, the caller's bitmap is unusable once this
            // returns, so callers that still need it must pass false.
            if (recycle) {
                bitmap.recycle()
            }
        }
    }

    override fun subTag(): String {
        return "保存图片"
    }

    /**
     * Output is the full paint size, halved when UIUtil.isMemoryAtLeast(3) is true, so 2000x1600
     * becomes 1000x800. Integer division drops odd remainders: a width of 1001 becomes 500.
     */
    suspend fun getReverseBitmap(glBitmap: Bitmap): Bitmap {
        return withContext(Dispatchers.Default) {
            // 获取Bitmap
            val lineBitmap = paintResHelper.getLineBitmap()
            var width = paintResHelper.getWidth()
            var height = paintResHelper.getHeight()
            if (UIUtil.isMemoryAtLeast(3)) {
                width /= 2
                height /= 2
            }
            return@withContext BitmapUtil.reverseAndFormatBitmap(glBitmap, lineBitmap, width, height, false)
        }
    }

    companion object {
        /**
         * 保存社区作品图片到本地并写保存记录
         *
         * @param isModelPaint 是否是模板填色
         * @param category 作品分类id
         */
        @JvmStatic
        @WorkerThread
        fun saveCreationToFile(
            themeId: String,
            drawId: String,
            saveBitmap: Bitmap,
            category: Int,
            isModelPaint: Boolean = false
        ): Boolean {
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Community,
                "保存社区作品图片到本地，主题id = %s,作品id = %s,分类id = %s ModelPaint = %s",
                themeId,
                drawId,
                category,
                isModelPaint
            )
            // When no record exists for this drawing, the method returns false before touching any
            // file or the cached upload URL.
            val drawRecord = if (isModelPaint) {
                DrawRecordManager.getInstance().getModelPaintPreviewRecord(themeId, drawId)
            } else {
                DrawRecordManager.getInstance().getCanvasDrawRecord(themeId, drawId)
            } ?: return false
            // A new picture drops the upload URL a failed publish cached for this drawing, even if saving fails.
            removeSpValue(SpKeyColor.CacheUploadImageUrl, drawId)
            val path = ThemePathHelper.getThemeDiyPath(themeId, drawId)
            // A fresh UUID filename on each call means a new save never overwrites an earlier
            // image file in the drawing's folder.
            val diyFile = File(path, BitmapUtil.generateUUIDFilename())
            // The preview path depends only on themeId and the fixed name "paint_creation", so
            // every save for the same theme overwrites one preview file.
            val diyPreviewFilePath = BitmapUtil.getPaintImagePreviewPath(themeId, "paint_creation")
            val diyImgFilePath = diyFile.absolutePath
            BitmapUtil.saveToFile(saveBitmap, diyImgFilePath)
            BitmapUtil.saveToFile(saveBitmap, diyPreviewFilePath)
            // The record is updated only when the main image file exists; the preview file is not
            // checked.
            if (diyFile.exists()) {
                DrawRecordManager.getInstance().saveCreation(
                    themeId,
                    drawId,
                    diyImgFilePath,
                    diyPreviewFilePath,
                    saveBitmap.width,
                    saveBitmap.height,
                    category,
                    isModelPaint
                )
            }
            //删除作品缓存图片
            FileUtils.deleteFile(drawRecord.creationPath)
            // Both paths are read from drawRecord, which was fetched at the start of this call.
            FileUtils.deleteFile(drawRecord.paintCreationPath)
            KidsLogUtil.log(
                Log.DEBUG,
                KidsLogTag.Community,
                "完成保存社区作品图，主题id = %s,作品id = %s,分类id = %s",
                themeId,
                drawId,
                category
            )
            return true
        }

        /**
         * 保存图片到相册
         */
        @JvmStatic
        @WorkerThread
        fun saveAlbum(saveBitmap: Bitmap) {
            // 保存到相册前先校验权限
            val context = BBModuleManager.getContext()
            // The storage permission is checked only below Android Q (API 29). Without it, a toast
            // is shown and nothing is saved.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && !checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                KidsLogUtil.log(
                    Log.DEBUG,
                    KidsLogTag.DrawColor,
                    "保存图片到相册失败，没有存储权限"
                )
                KidsToastUtil.showToastRes(R.string.theme_save_permission_tip, Toast.LENGTH_LONG)
                return
            }
            // Success or failure reaches the user only as a toast, because the method returns
            // nothing to its caller.
            val success = BitmapUtil.storeToPicture(
                context = BBModuleManager.getContext(),
                saveBitmap = saveBitmap
            )
            if (success) {
                KidsToastUtil.showToastRes(R.string.theme_save_success, Toast.LENGTH_LONG)
            } else {
                KidsToastUtil.showToastRes(R.string.theme_save_failure, Toast.LENGTH_LONG)
            }
        }

        /**
         * 清除作品
         */
        @JvmStatic
        @WorkerThread
        fun cleanCreation(themeId: String, drawId: String, isModelPaint: Boolean = false) {
            val drawRecordBean = DrawRecordManager.getInstance()
                .cleanCreation(themeId, drawId, isModelPaint)
            // The cleared creation's cached upload URL goes too (as saveCreationToFile drops it).
            removeSpValue(SpKeyColor.CacheUploadImageUrl, drawId)
            // DrawRecordManager.cleanCreation returns a path string, and a file is deleted only
            // when that string is neither null nor empty.
            if (!drawRecordBean.isNullOrEmpty()) {
                FileUtils.deleteFile(drawRecordBean)
            }
        }
    }
}
