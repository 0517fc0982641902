/*
 * Bridges download-manager callbacks to a database row and to overridable hooks. onDownloadStarted
 * posts an insert to a worker thread and keeps the returned row id in dbRowId. Pause, completion,
 * cancel and failure each post an update of that row's state column, and cancel and failure also
 * delete the file at savePath. Every callback then calls its matching *Internal hook on the
 * calling thread, without waiting for the posted database work.
 */
package com.ralbetec.jalnoren.ad.apibase.util.download

import android.content.ContentValues
import android.content.Context
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadListener
import java.io.File

/**
 * 将下载状态记录到数据库的下载监听，子类通过 *Internal 方法接收回调
 */
open class CommonDownloadListener(
    val context: Context,
    val url: String,
    val savePath: String,
    val contentType: Int
) : OkHttpDownloadListener {

    /**
     * Database helpers below are obtained from this application context, not from the context
     * passed in.
     */
    val appCtx = context.applicationContext

    /**
     * Stays -1 until the insert posted by onDownloadStarted stores the new row id. State updates
     * are skipped while it is not positive, so events handled before that insert has run leave no
     * trace in the table.
     */
    var dbRowId: Long = -1

    open fun onDownloadStartedInternal(url: String) {}

    /**
     * Shared by cancel and failure: on the worker thread, sets state 16 on the row and removes the
     * partly written file.
     */
    private fun cancelOrFailProcess() {
        ThreadHelper.postWorkThread({
            // 处理取消和失败的情况
            if (dbRowId > 0) {
                val values = ContentValues()
                values.put("state", 16)
                DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx))
                    .updateAdDownloadBeanWithPk(dbRowId, values)
            }

            // 删除已下载文件
            val apkFile = File(savePath)
            if (apkFile.exists()) {
                apkFile.delete()
            }
        }, 0L)
    }

    override fun onDownloadCanceled(url: String) {
        cancelOrFailProcess()
        onDownloadCanceledInternal(url)
    }

    open fun onDownloadCanceledInternal(url: String) {
    }

    /**
     * Sets state 8 but, unlike cancel and failure, keeps the file; the hook receives the path
     * given by the manager, not savePath.
     */
    override fun onDownloadCompleted(url: String, filePath: String) {
        ThreadHelper.postWorkThread({
            // 处理下载完成的情况
            if (dbRowId > 0) {
                val values = ContentValues()
                values.put("state", 8)
                DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx))
                    .updateAdDownloadBeanWithPk(dbRowId, values)
            }
        }, 0L)
        onDownloadCompletedInternal(url, filePath)
    }

    open fun onDownloadCompletedInternal(url: String, filePath: String) {
    }

    /**
     * A null error message reaches the hook as an empty string, so overrides can take a non-null
     * String.
     */
    override fun onDownloadFailed(url: String, responseCode: Int, errorMsg: String?) {
        cancelOrFailProcess()
        onDownloadFailedInternal(url, responseCode, errorMsg ?: "")
    }

    open fun onDownloadFailedInternal(url: String, responseCode: Int, errorMsg: String) {}


    /**
     * Pause only changes the row to state 4; the partial file stays.
     */
    override fun onDownloadPaused(url: String) {
        ThreadHelper.postWorkThread({
            // 处理暂停的情况
            if (dbRowId > 0) {
                val values = ContentValues()
                values.put("state", 4)
                DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx))
                    .updateAdDownloadBeanWithPk(dbRowId, values)
            }
        }, 0L)
        onDownloadPausedInternal(url)
    }


    open fun onDownloadPausedInternal(url: String) {

    }

    /**
     * The row records contentType, url and savePath with Long.MIN_VALUE and an empty
     * SystemDownloadBean; the insert's result becomes dbRowId.
     */
    override fun onDownloadStarted(url: String) {
        ThreadHelper.postWorkThread({
            // 处理开始下载的情况
            dbRowId = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx))
                .insert(
                    contentType,
                    null,
                    Long.MIN_VALUE,
                    url,
                    savePath,
                    SystemDownloadBean()
                );
        }, 0L)
        onDownloadStartedInternal(url)
    }

    override fun onProgressUpdate(url: String, downloadedSize: Long, totalSize: Long) {
        // 处理下载进度更新的情况
        onProgressUpdateInternal(url, downloadedSize, totalSize)
    }

    open fun onProgressUpdateInternal(url: String, downloadedSize: Long, totalSize: Long) {}
}
