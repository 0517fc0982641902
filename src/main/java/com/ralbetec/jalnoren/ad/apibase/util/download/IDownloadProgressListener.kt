/*
 * Callback surface that delivers percentage progress, and state changes tagged with a URL or path,
 * to a UI.
 */
package com.ralbetec.jalnoren.ad.apibase.util.download

interface IDownloadProgressListener {
    enum class DownloadState {
        NORMAL,
        DOWNLOADING, // 下载中
        PAUSED,// 暂停下载
        COMPLETED, // 下载完成
        FAILED// 下载失败
    }
    fun setProgress(progress: Int)

    fun updateState(downloadState: DownloadState,downloadUrl:String)
}
