/*
 * Wraps one theme package download: execute runs the supplied taskAction in the given scope, and
 * onStateChanged turns the current downloadInfo into listener callbacks on the main dispatcher.
 * The finish and failure listeners are cleared after their first call, so each fires at most once.
 * If downloadInfo is null or of another type, onStateChanged reports nothing.
 */
package com.jalnoren.color.download.theme

import com.jalnoren.color.download.PackageDownloadInfo
import com.jalnoren.service.coloring.api.asset.bean.BundleDownloadInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 主题包下载任务
 */
class ThemeDownloadTask(
    val param: PackageDownloadParam,
    val scope: CoroutineScope,
    val taskAction: suspend (ThemeDownloadTask) -> Unit,
) : IThemeDownLog {

    var downloadInfo: Any? = null

    /**
     * 下载进度监听
     */
    @JvmField
    var progressListener: ((progress: Long, total: Long) -> Unit)? = null
    @JvmField
    var finishListener: ((task: ThemeDownloadTask, targetFile: File) -> Unit)? = null
    @JvmField
    var failureListener: ((errCode: Int, errMsg: String) -> Unit)? = null

    fun execute() {
        scope.launch { taskAction(this@ThemeDownloadTask) }
    }

    /**
     * 按下载状态转发进度、完成或失败
     */
    fun onStateChanged(errCode: Int?, errMsg: String?) {
        // Copied to a local so the type checks below can smart-cast a mutable property.
        val info = downloadInfo
        if (info is BundleDownloadInfo) {
            // When info is not also a PackageDownloadInfo, progress and total stay 0 and are
            // reported as (0, 1).
            val progress = if (info is PackageDownloadInfo) info.progress else 0L
            val total = if (info is PackageDownloadInfo) info.total else 0L
            scope.launch(Dispatchers.Main) {
                // Listeners never get a total below 1. For example, total 0 is reported as 1.
                progressListener?.invoke(progress, if (total <= 0) 1 else total)
            }
        } else if (info is PackageDownloadInfo) {
            // Only states 0, 1, 4 and 5 are handled. Any other state reports nothing.
            when (info.downloadState) {
                0, 1 -> {
                    val progress = info.progress
                    val total = info.total
                    scope.launch(Dispatchers.Main) {
                        progressListener?.invoke(progress, if (total <= 0) 1 else total)
                    }
                }

                4 -> {
                    val path = info.targetUrl
                    scope.launch {
                        val file = File(path.orEmpty())
                        // A finished state with no file at targetUrl, or a null path, is reported
                        // as failure 8192 instead.
                        if (file.exists()) {
                            log("通知下载完成 下载路径 = %s", file.absolutePath)
                            scope.launch(Dispatchers.Main) {
                                finishListener?.invoke(this@ThemeDownloadTask, file)
                                // Cleared after the call so that a later state 4 does not notify
                                // again.
                                finishListener = null
                            }
                        } else {
                            notifyFailure(8192, "下载文件不存在")
                        }
                    }
                }

                5 -> {
                    notifyFailure(errCode ?: 0, errMsg ?: "下载失败")
                }
            }
        }
    }

    /**
     * 通知下载失败
     */
    fun notifyFailure(errCode: Int, errMsg: String) {
        lw("通知下载是吧 err = %s %s", errCode, errMsg)
        scope.launch(Dispatchers.Main) {
            failureListener?.invoke(errCode, errMsg)
            // Cleared after the call so that a repeated failure reaches the listener only once.
            failureListener = null
        }
    }

    override fun subTag() = "下载任务"
}
