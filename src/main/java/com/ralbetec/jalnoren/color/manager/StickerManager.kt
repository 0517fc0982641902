/*
 * Builds the sticker list by merging the user's saved sticker drawings with a default template
 * list read from app assets, and keeps showing the defaults once they have been shown. It also
 * composes and saves sticker preview images, and downloads and unzips sticker paint packages.
 * initDefaultStickerTemplate must finish before getStickerList, or defaultStickers stays empty and
 * no defaults appear. Download progress, success and failure are all posted on KidsRxBus under
 * DOWNLOAD_PROGRESS with a PackageDownloadInfo, whose downloadState is 999 after a successful
 * unzip and 5 on failure.
 */
package com.ralbetec.jalnoren.color.manager

import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.WorkerThread
import com.jalnoren.color.download.PackageDownloadCallback
import com.jalnoren.color.download.PackageDownloadInfo
import com.jalnoren.color.download.PackageDownloadInstanceEnum
import com.jalnoren.color.download.PackageDownloadManager
import com.jalnoren.color.utils.ZipUtil
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.MD5
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.LazySpObservableProperty
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.data.data.DiyStickerCreationData
import com.ralbetec.jalnoren.color.data.data.IStickerPaintData
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.helper.ThemePathHelper
import com.ralbetec.jalnoren.color.util.BitmapUtil
import java.io.File
import java.io.IOException
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StickerManager {

    /**
     * 默认贴纸模版列表
     */
    var defaultStickers: List<IStickerPaintData> = emptyList()
    /**
     * Set to true after any load attempt, even one that failed and left the list empty, so later
     * calls never retry the asset read.
     */
    var defaultTemplateLoaded = false

    /**
     * 是否使用过默认贴纸模版
     */
    private var usedDefaultStickerTemplate: Boolean by object :
        LazySpObservableProperty<Boolean>({
            KidsSpUtil.getValue(
                SpKeyColor.ShowedDefaultStickerTemplate,
                object : com.google.gson.reflect.TypeToken<Boolean>() {}.type
            )
        }) {
        // Returning true always accepts the new value in memory, while the SP write happens on a
        // background thread and only when the value actually changes.
        override fun beforeChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean): Boolean {
            if (oldValue != newValue) {
                // 值变化时异步写入 SP
                KidsThreadUtil.execute(Runnable {
                    KidsSpUtil.putValue(SpKeyColor.ShowedDefaultStickerTemplate, newValue)
                }, "cacheValueLazy")
            }
            return true
        }
    }

    /**
     * Flattens every record into one entry per canvas preview, all sharing the record's themId,
     * for example two records with 2 and 1 canvases give 3 entries, sorted newest first by
     * lastUpdateTime.
     */
    suspend fun getStickerList(): List<IStickerPaintData> = withContext(Dispatchers.Default) {
        val manager = DrawRecordManager.getInstance()
        val recordList = manager.getStickerDrawRecords()
        val creationDataList = mutableListOf<DiyStickerCreationData>()
        for (item in recordList) {
            val paintId = item.themId
            for (canvas in item.canvasPreviewList) {
                creationDataList.add(toStickerData(paintId, canvas))
            }
        }
        if (creationDataList.size > 1) {
            creationDataList.sortByDescending { it.lastUpdateTime }
        }

        // 如果记录列表为空，且默认模板不为空，则需要展示默认模板
        // 如果使用过默认贴纸模版，需要一直显示
        if ((creationDataList.isNullOrEmpty() && defaultStickers.isNotEmpty()) ||
            usedDefaultStickerTemplate
        ) {
            // 记得设置使用过默认贴纸
            usedDefaultStickerTemplate = true
            // Defaults come before the user's creations, and once the flag is set they stay even
            // after creations exist: no records and 3 defaults gives 3 entries and sets the flag,
            // and a later call with 2 creations gives 3 defaults plus 2 creations.
            ArrayList(defaultStickers) + creationDataList
        } else {
            creationDataList
        }
    }

    /**
     * Runs on the IO dispatcher because it reads an asset file.
     */
    suspend fun initDefaultStickerTemplate() = withContext(Dispatchers.IO) {
        if (defaultTemplateLoaded) {
            return@withContext
        }

        val builder = StringBuilder()
        try {
            BBModuleManager.getContext().assets.open("res_theme/stickers/template.json")
                .use { inputStream ->
                    val bytes = ByteArray(inputStream.available())
                    // The buffer is sized from available() and filled in a single read, and that
                    // result is treated as the whole template file.
                    inputStream.read(bytes)
                    builder.append(String(bytes))
                }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val json = builder.toString()
        // A failed read leaves the text empty, and a null parse result also falls back to an empty
        // list.
        defaultStickers = if (json.isNotEmpty()) {
            KidsGsonUtil.fromJson<List<DiyStickerCreationData>>(
                json,
                object : com.google.gson.reflect.TypeToken<List<DiyStickerCreationData>>() {}.type
            )
        } else {
            null
        } ?: listOf()
        defaultTemplateLoaded = true
    }

    // 将渲染图与线稿合成后保存为贴纸预览图，返回图片路径
    @WorkerThread
    fun saveStickerBitmap(paintId: String, renderBitmap: Bitmap, lineBitmap: Bitmap? = null): String {
        var combinedBitmap: Bitmap?
        val size: Int = 1024
        // Both bitmaps are drawn onto one 1024 by 1024 ARGB_8888 bitmap, which is recycled after
        // saving, so callers get only the path, and that path depends only on paintId.
        combinedBitmap =
            BitmapUtil.drawBitmapWithLine(renderBitmap, lineBitmap, size, size, false, Bitmap.Config.ARGB_8888)
        val bitmapPath: String = BitmapUtil.getPaintImagePreviewPath(paintId)
        BitmapUtil.saveToFile(combinedBitmap, bitmapPath)
        combinedBitmap?.recycle()
        return bitmapPath
    }

    // 下载贴纸绘画资源，md5 优先取链接中的 Md5Value 参数
    fun downloadPaintInSticker(paintId: String, paintUrl: String) {
        val downloadUri = Uri.parse(paintUrl)
        // Uses the Md5Value query parameter when present, otherwise an MD5 of the whole URL, as
        // the expected checksum of the downloaded file.
        val md5Value = downloadUri.getQueryParameter("Md5Value") ?: MD5.md5(paintUrl)

        val subUrl = paintUrl.split("?")
        val downloadInfo = PackageDownloadInfo(paintUrl)

        val fileName = paintUrl.substring(subUrl[0].lastIndexOf("/") + 1)
        downloadInfo.targetUrl =
            File(ThemePathHelper.getDiyStickerDownPath(), fileName).absolutePath
        downloadInfo.destFileMd5 = md5Value
        PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
            .startDownload(
                object : PackageDownloadCallback() {
                    override fun onProgress(currentBytes: Long, totalBytes: Long) {
                        // Integer percent, so an update is posted only once it reaches 1, for
                        // example 500 of 100000 bytes gives 0 and is not posted, and the request's
                        // downloadInfo object is what gets posted.
                        val progress = currentBytes * 100 / totalBytes
                        if (progress > 0) {
                            KidsRxBus.post(
                                KidsEvent.DOWNLOAD_PROGRESS,
                                downloadInfo
                            )
                        }
                    }

                    override fun onFinish(
                        packageDownloadInfo: PackageDownloadInfo?,
                        downloadFile: File?
                    ) {
                        if (packageDownloadInfo == null || downloadFile == null) {
                            return
                        }

                        // The target path is replaced with the file the manager actually wrote
                        // before unzipping.
                        packageDownloadInfo.targetUrl = downloadFile.absolutePath
                        val file = File(packageDownloadInfo.targetUrl)
                        // Unzipping runs on the worker tagged GAME_UNZIP rather than in the
                        // download callback.
                        KidsThreadUtil.executeInSingle(KidsThreadUtil.SingleTag.GAME_UNZIP) {
                            val finalPaintPath = ThemePathHelper.getDiyStickerUnzipResPath(paintId)
                            try {
                                ZipUtil.unzip(file.absolutePath, finalPaintPath)
                                packageDownloadInfo.downloadState = 999
                                // Marks the sticker data as updated before posting, so listeners
                                // that reload see the unzipped paint.
                                DrawRecordManager.getInstance().setStickerDataUpdated()
                                KidsRxBus.post(KidsEvent.DOWNLOAD_PROGRESS, packageDownloadInfo)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // State 5 is the same failure state that onFailure sets, so
                                // listeners handle both cases alike.
                                packageDownloadInfo.downloadState = 5
                                packageDownloadInfo.errorMsg = e.message ?: ""
                                KidsRxBus.post(KidsEvent.DOWNLOAD_PROGRESS, packageDownloadInfo)
                            }
                        }
                    }

                    // Pause and cancel post no event.
                    override fun onPause(packageDownloadInfo: PackageDownloadInfo?) {}
                    override fun onFailure(errorMsg: String?, errorCode: Int) {
                        downloadInfo.downloadState = 5
                        // Joins code and message, for example 404 and "Not Found" give "404-Not
                        // Found".
                        downloadInfo.errorMsg = "$errorCode-$errorMsg"
                        KidsRxBus.post(KidsEvent.DOWNLOAD_PROGRESS, downloadInfo)
                    }

                    override fun onCancel(packageDownloadInfo: PackageDownloadInfo?) {}
                }, downloadInfo
            )
    }

    fun toStickerData(
        paintId: String,
        bean: CanvasPreviewRecordBean
    ): DiyStickerCreationData {
        val data = DiyStickerCreationData()
        data.paintId = paintId
        data.drawId = bean.drawId
        // Prefers creationPath and falls back to previewPath when it is null.
        data.savePath = bean.creationPath ?: bean.previewPath
        data.lastUpdateTime = bean.lastUpdateTime
        return data
    }
}
