/*
 * Listener for the lifecycle of a file download; every event receives the BaseDownloadInfo, and
 * onFailed also gets an error code and message.
 */
package com.jalnoren.interfaces;

import com.jalnoren.plugin.base.bean.BaseDownloadInfo;

/**
 * 描述：文件下载监听器
 */
public interface DownloadListener {
    void onCompleted(BaseDownloadInfo info);
    void onPause(BaseDownloadInfo info);
    void onStart(BaseDownloadInfo info);
    void onDownloading(BaseDownloadInfo info);
    void onFailed(BaseDownloadInfo info, int code, String msg);
}
