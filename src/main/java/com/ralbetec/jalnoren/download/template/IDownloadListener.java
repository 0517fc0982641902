/*
 * DownloadManager calls onPending on the caller's thread, then onStart and onProgress once per
 * chunk on a worker thread. It then calls onPaused, onCompleted or onFailed, or nothing on cancel.
 */
package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadInfo;

/** Told of each step of a download. */
public interface IDownloadListener {
    void onStart(BaseDownloadTask task, DownloadInfo info);

    void onPending(BaseDownloadTask task, DownloadInfo info);

    void onProgress(BaseDownloadTask task, DownloadInfo info);

    void onPaused(BaseDownloadTask task, DownloadInfo info);

    void onCompleted(BaseDownloadTask task, DownloadInfo info);

    void onFailed(BaseDownloadTask task, DownloadInfo info, int errorCode, String errorMsg);
}
