/*
 * Starts and controls downloads through OkHttpDownloadManager, saving each one to a
 * cache-directory file named from the URL's SHA-1 plus an extension. startDownload skips work only
 * when the manager reports COMPLETED and that file exists. Otherwise it deletes the old file and
 * database record, and builds a CommonDownloadListener subclass that forwards events to an
 * optional IDownloadProgressListener on the UI thread, or to the log. It then hands that listener
 * to the manager. Pause, resume, cancel and status queries go straight to the manager, keyed by
 * URL alone.
 */
package com.ralbetec.jalnoren.ad.apibase.util.download

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadListener
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadManager
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.jvm.JvmStatic
import unnamed.LogReporter

object OkDownloadUtil {
    private const val TAG = "OkDownloadUtil"

    /**
     * Same as the four-argument form with no progress listener, so events are only logged.
     */
    @JvmStatic
    fun startDownload(
        context: Context,
        downloadUrl: String,
        targetType: Int
    ) {
        startDownload(context, downloadUrl, targetType, null)
    }


    @JvmStatic
    fun startDownload(
        context: Context,
        downloadUrl: String,
        contentType: Int,
        progressListener: IDownloadProgressListener?
    ) {
        LogUtil.i(TAG) { "content type:$contentType,Url:$downloadUrl" }
        // Starts true, so any status other than COMPLETED with the file present leads to a fresh
        // download from scratch; this includes DOWNLOADING and PAUSED.
        var isDownloadBroken = true
        if (TextUtils.isEmpty(downloadUrl)) {
            return
        }
        try {
            val filePath = urlToFilePath(context, downloadUrl, contentType)
            val downloadStatus =
                OkHttpDownloadManager.getInstance().getDownloadStatus(downloadUrl)
            val isFileExists = File(filePath).exists()
            // Example: status COMPLETED but the cached file has been removed gives isFileExists
            // false, so isDownloadBroken stays true and the download runs again.
            if (downloadStatus != null && downloadStatus !== DownloadStatus.NOT_FOUND) {
                when (downloadStatus) {
                    // 下载完成下如果文件不存在则重新下载
                    DownloadStatus.COMPLETED -> isDownloadBroken = !isFileExists

                    else -> {}
                }
            }
            if (isDownloadBroken) {
                // Removes the previous file and the database record for this type and URL before
                // the listener's start callback inserts a new record.
                cleanupBeforeDownload(context, downloadUrl, contentType, filePath)
                // Each hook posts to the UI thread when a progress listener is given and only logs
                // otherwise. Progress updates without a listener are dropped.
                val downloadListener: OkHttpDownloadListener = object : CommonDownloadListener(context, downloadUrl, filePath, contentType) {
                    override fun onDownloadPausedInternal(url: String) {
                        if (progressListener != null) {
                            ThreadHelper.postUiThread {
                                progressListener.updateState(
                                    IDownloadProgressListener.DownloadState.PAUSED, url
                                )
                            }
                        } else {
                            LogUtil.i(TAG) { "Download paused: $url" }
                        }
                    }
                    override fun onDownloadStartedInternal(url: String) {
                        if (progressListener != null) {
                            ThreadHelper.postUiThread {
                                progressListener.updateState(
                                    IDownloadProgressListener.DownloadState.DOWNLOADING, url
                                )
                            }
                        } else {
                            LogUtil.i(TAG) { "Download started: $url" }
                        }
                    }

                    override fun onProgressUpdateInternal(
                        url: String,
                        downloadedSize: Long,
                        totalSize: Long
                    ) {
                        if (progressListener != null) {
                            // Whole percent: 512 of 2048 bytes gives 51200 / 2048 = 25. A total of
                            // zero or less reports 0 instead of dividing. The product stays Long,
                            // so it does not overflow Int for large files.
                            var progress = 0
                            if (totalSize > 0) {
                                progress =
                                    (downloadedSize * 100 / totalSize).toInt()
                            }
                            val finalProgress = progress
                            ThreadHelper.postUiThread {
                                progressListener.setProgress(finalProgress)
                            }
                        }
                    }

                    // Passes the saved file path rather than the URL as updateState's second
                    // argument, then sets progress to 100 whatever the last update was.
                    override fun onDownloadCompletedInternal(url: String, savePath: String) {
                        if (progressListener != null) {
                            ThreadHelper.postUiThread {
                                progressListener.updateState(
                                    IDownloadProgressListener.DownloadState.COMPLETED, savePath
                                )
                                progressListener.setProgress(100)
                            }
                        } else {
                            LogUtil.i(TAG) { "Download completed: $url to $savePath" }
                        }
                    }

                    override fun onDownloadFailedInternal(
                        url: String,
                        responseCode: Int,
                        errorMsg: String
                    ) {
                        if (progressListener != null) {
                            ThreadHelper.postUiThread {
                                progressListener.updateState(
                                    IDownloadProgressListener.DownloadState.FAILED, url
                                )
                                progressListener.setProgress(0)
                            }
                        } else {
                            LogUtil.e(TAG) { "onDownloadFailed:$errorMsg($responseCode), Url:$url" }
                        }
                    }

                    // The state enum has no cancel value, so a cancel is shown as FAILED with
                    // progress reset to 0, the same as a failure.
                    override fun onDownloadCanceledInternal(url: String) {
                        if (progressListener != null) {
                            ThreadHelper.postUiThread {
                                progressListener.updateState(
                                    IDownloadProgressListener.DownloadState.FAILED, url
                                )
                                progressListener.setProgress(0)
                            }
                        } else {
                            LogUtil.i(TAG) { "Download canceled: $url" }
                        }
                    }
                }

                // The manager gets the same URL and path that the listener uses for its database
                // row and file deletion.
                OkHttpDownloadManager.getInstance()
                    .startDownload(downloadUrl, filePath, downloadListener)
            }
        } catch (e: Exception) {
            // Any exception from building the path, querying status, cleaning up or starting is
            // logged and swallowed, so the caller gets no signal that nothing started.
            LogUtil.e("OkHttpUtil") { "startDownRequest exception with: ${e.message}" }
        }
    }

    /**
     * 清理之前下载的文件和数据库记录
     */
    private fun cleanupBeforeDownload(
        context: Context,
        downloadUrl: String,
        contentType: Int,
        filePath: String
    ) {
        // 1. 删除已下载文件
        val file = File(filePath)
        // A file that cannot be deleted is only logged; the download still starts and writes to
        // the same path.
        if (file.exists()) {
            val deleted = file.delete()
            if (!deleted) {
                LogUtil.i(TAG) {
                    "cleanupBeforeDownload delete local file failed, type:$contentType, url:$downloadUrl, path:$filePath"
                }
            }
        }

        // 2. 删除数据库记录
        try {
            // A database failure is logged and does not stop the new download.
            DownloadDao.getInstance(BaseDBHelper.getInstance(context))
                .deleteByTypeAndUrl(contentType, downloadUrl)
        } catch (e: Exception) {
            LogUtil.e(
                { "cleanupBeforeDownload delete download record failed, type:$contentType, url:$downloadUrl" },
                e
            )
        }
    }

    /**
     * These controls take only the URL, so they act on whatever download the manager holds for it,
     * whatever its content type.
     */
    @JvmStatic
    fun pauseDownload(downloadUrl: String) {
        OkHttpDownloadManager.getInstance().pauseDownload(downloadUrl)
    }

    @JvmStatic
    fun resumeDownload(downloadUrl: String) {
        OkHttpDownloadManager.getInstance().resumeDownload(downloadUrl)
    }

    @JvmStatic
    fun cancelDownload(downloadUrl: String) {
        OkHttpDownloadManager.getInstance().cancelDownload(downloadUrl)
    }

    /**
     * Returns the manager's status unchanged; startDownload uses the same query to decide whether
     * to download again.
     */
    @JvmStatic
    fun queryDownloadStatus(downloadUrl: String): DownloadStatus {
        return OkHttpDownloadManager.getInstance().getDownloadStatus(downloadUrl)
    }

    /**
     * Uses everything after the last '.' in the URL's last path segment, query string included, e.g.
     * ".../a.mp4?x=1" gives ".mp4?x=1". The content type decides the extension only when that segment
     * has no dot; unknown types get .apk.
     */
    private fun getResourceExtension(url: String, targetType: Int): String {
        var imageUrl = url
        imageUrl = imageUrl.substringAfter("://").substringAfterLast("/", "")
        imageUrl = imageUrl.substringAfterLast(".", "")
        if (imageUrl.isNotEmpty()) {
            return "." + imageUrl
        }
        return when (targetType) {
            0 -> ".apk"
            1 -> ".mp4"
            2 -> ".mp3"
            else -> ".apk"
        }
    }

    /**
     * 下载地址：缓存目录/okhttp_download/url 的 SHA-1 + 扩展名
     */
    private fun urlToFilePath(
        context: Context,
        url: String,
        targetType: Int
    ): String {
        // The hashed name gives a fixed mapping from URL to file, and that mapping lets
        // startDownload check an earlier download by file existence. The same URL with two content
        // types maps to different files only when its last segment has no dot.
        return "${downloadSaveDirectory(context)}${File.separator}${urlToFileName(url)}${getResourceExtension(url, targetType)}"
    }

    private fun downloadSaveDirectory(context: Context): String? {
        val appContext = context.applicationContext
        val cacheDirPath: String
        // The external cache is used only when storage is mounted and externalCacheDir is
        // non-null; otherwise okhttp_download goes under the internal cache directory.
        val externalStorageAvailable = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        if (externalStorageAvailable) {
            val externalCacheDir = appContext.externalCacheDir
            if (externalCacheDir == null) {
                cacheDirPath = "${appContext.cacheDir.absolutePath}${File.separator}okhttp_download"
            } else {
                cacheDirPath = "${externalCacheDir.absolutePath}${File.separator}okhttp_download"
            }
        } else {
            cacheDirPath = "${appContext.cacheDir.absolutePath}${File.separator}okhttp_download"
        }
        val file = File(cacheDirPath)
        var exists = file.exists()
        // A plain file occupying the directory path is deleted so that the directory can be
        // created in its place.
        if (exists && !file.isDirectory) {
            if (!file.delete()) {
                LogReporter.report("File $cacheDirPath can not be deleted.")
                return null
            }
            exists = false
        }
        // mkdirs also creates missing parents; failure is reported and null is returned.
        if (!exists && !file.mkdirs()) {
            LogReporter.report("Directory $cacheDirPath can not be created.")
            return null
        }
        return cacheDirPath
    }


    private fun urlToFileName(url: String): String? {
        try {
            // SHA-1 gives a 20-byte digest of the URL's UTF-8 bytes, which becomes 40 hex
            // characters below.
            val hash = MessageDigest.getInstance("SHA-1")
                .digest(url.toByteArray(Charsets.UTF_8))
            return bytesToHexString(hash)
        } catch (e: NoSuchAlgorithmException) {
            ErrorLogger.log(e)
        }
        return null
    }


    private fun bytesToHexString(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // %02x on a Byte prints its unsigned value in two digits, so the byte -1 gives "ff"
            // and 10 gives "0a"; each byte adds exactly two characters.
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }
}
