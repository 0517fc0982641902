/*
 * Downloads dress-up model component packages in the background and hands each finished zip to an
 * unzip task. Each call to downloadModelDressUp reports a click event, builds a
 * PackageDownloadInfo whose target path is keyed by the item's classifications and the MD5 of its
 * URL, and starts it on the shared download manager. The callback posts that same info object on
 * the event bus for progress and failure. On finish it passes the file to an UnzipTask under the
 * GAME_UNZIP tag. isAutoApply reads the auto-apply flag back from a download's extra info.
 */
package com.ralbetec.jalnoren.color.helper

import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.sharjah.SharjahEvent
import com.jalnoren.color.analytics.sharjah.SharjahPoint
import com.jalnoren.color.download.ColorModelConfigHelper
import com.jalnoren.color.download.FileUrlMd5ValueHelper
import com.jalnoren.color.download.PackageDownloadCallback
import com.jalnoren.color.download.PackageDownloadInfo
import com.jalnoren.color.download.PackageDownloadInstanceEnum
import com.jalnoren.color.download.PackageDownloadManager
import com.jalnoren.color.utils.KidsAppUtil
import com.jalnoren.color.utils.KidsFileUtils
import com.jalnoren.color.utils.ZipUtil
import com.jalnoren.color.utils.kt.AppDispatchers
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.thread.KidsThreadUtil
import com.ralbetec.jalnoren.color.ui.view.dress.DressUpCompItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.UnzipTask
import java.io.File

object DiyDownloadHelper {

    /**
     * PackageDownloadInfo's extInfo key
     */
    const val DOWNLOAD_EXT_AUTO_APPLY = "DOWNLOAD_SUCCESS_AUTO_APPLY"

    /**
     * SupervisorJob stops one failed launch from cancelling the scope, so later calls can still
     * start downloads; all work runs on the subLoopWorker dispatcher.
     */
    private val scope = CoroutineScope(AppDispatchers.subLoopWorker.value + SupervisorJob())

    /**
     * Unzips the downloaded package into the given directory; false if the file is missing or unzipping fails.
     */
    private fun unZipResource(zipFile: File?, unzipDirPath: String): Boolean {
        if (zipFile != null && zipFile.exists()) {
            try {
                ZipUtil.unzip(zipFile.absolutePath, unzipDirPath)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }

    /**
     * Returns at once, because reporting, path building and starting the download all happen
     * inside the launched coroutine; autoApply is only passed on to the unzip task.
     */
    fun downloadModelDressUp(item: DressUpCompItem, autoApply: Boolean = true) {
        scope.launch {
            val classify = item.item.classify
            AiolosPoint(AiolosEvent.DIY_MODEL_COMP_DOWN_CLICK).apply {
                pageName = classify
                extra = "default"
            }.report()
            SharjahPoint(SharjahEvent.DIY_MODEL_COMP_DOWN_CLICK).apply {
                addParam("模特", "function")
                addParam(classify, "materialID")
            }.report()

            // Holds the root directory path for downloaded zips, taken from the data dir or the
            // files dir depending on KidsAppUtil.useDataDir.
            val isUse = if (KidsAppUtil.useDataDir) {
                KidsFileUtils.dataPath("clsCompResDown", "model001")
            } else {
                KidsFileUtils.filePath("clsCompResDown", "model001")
            }

            // The zip is saved at root/inClassify/classify/md5.zip, for example
            // root/hair/hair01/ab12.zip, so each file URL gets its own file within each category.
            val info = PackageDownloadInfo(item.item.fileUrl).apply {
                targetUrl = String.format(
                    "%s/%s/%s/%s.zip",
                    isUse,
                    item.inClassify,
                    item.item.classify,
                    FileUrlMd5ValueHelper.getFileMd5(item.item.fileUrl)
                )
            }
            PackageDownloadManager.getInstance(PackageDownloadInstanceEnum.PACKAGE_DOWN)
                .startDownload(
                    object : PackageDownloadCallback() {

                        override fun onCancel(packageDownloadInfo: PackageDownloadInfo?) {}

                        // Marks the shared info as failed with state 5 and an error text such as
                        // "404-timeout" before posting it, so subscribers receive the same object
                        // they already got progress updates for.
                        override fun onFailure(errorMsg: String?, errorCode: Int) {
                            info.downloadState = 5
                            info.errorMsg = "$errorCode-$errorMsg"
                            KidsRxBus.post(KidsEvent.DOWNLOAD_PROGRESS, info)

                            AiolosPoint(AiolosEvent.DIY_MODEL_COMP_DOWN_RESULT).apply {
                                pageName = classify
                                extra = "失败"
                            }.report()
                        }

                        override fun onFinish(
                            packageDownloadInfo: PackageDownloadInfo,
                            downloadFile: File
                        ) {
                            // The unzip target mirrors the download layout under the model001
                            // config path, but uses the MD5 as a directory name instead of a .zip
                            // file.
                            val fullUnzipDirPath = String.format(
                                "%s/%s/%s/%s",
                                ColorModelConfigHelper.getConfigPath("model001"),
                                item.inClassify,
                                item.item.classify,
                                FileUrlMd5ValueHelper.getFileMd5(item.item.fileUrl)
                            )

                            // Unzipping is handed to KidsThreadUtil under the GAME_UNZIP tag
                            // instead of running inside the callback; the task also receives the
                            // auto-apply flag, the item and its classify.
                            KidsThreadUtil.executeInSingle(
                                KidsThreadUtil.SingleTag.GAME_UNZIP,
                                UnzipTask(
                                    downloadFile,
                                    fullUnzipDirPath,
                                    packageDownloadInfo,
                                    autoApply,
                                    item,
                                    classify
                                )
                            )
                        }

                        override fun onPause(packageDownloadInfo: PackageDownloadInfo?) {}

                        // Progress is a whole percentage from integer division: 512 of 2048 bytes
                        // gives 25 and is posted, while 10 of 2048 gives 0 and is not. The event
                        // carries info, not the byte counts.
                        override fun onProgress(currentBytes: Long, totalBytes: Long) {
                            val progress = currentBytes * 100 / totalBytes
                            if (progress > 0) {
                                KidsRxBus.post(KidsEvent.DOWNLOAD_PROGRESS, info)
                            }
                        }
                    }, info)
        }
    }

    /**
     * Missing extra info gives false; a present value is parsed with toBoolean, so only "true" in
     * any letter case counts.
     */
    val PackageDownloadInfo.isAutoApply: Boolean
        get() = getExtInfo(DOWNLOAD_EXT_AUTO_APPLY)?.toBoolean() ?: false
}
