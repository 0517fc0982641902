/*
 * Listener for the stages of a download, each reported with its BaseDownloadInfo; errors also
 * carry a numeric code and a message.
 */
package com.jalnoren.plugin.base.interfaces;

import com.jalnoren.plugin.base.bean.BaseDownloadInfo;

/**
 * 下载监听
 */
public interface DownloadListener {
    void onStart(BaseDownloadInfo DownloadInfo);
    void onError(BaseDownloadInfo DownloadInfo, int errCode, String errMsg);
    void onCancel(BaseDownloadInfo DownloadInfo);
    void onFinish(BaseDownloadInfo DownloadInfo);
}
