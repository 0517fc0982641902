/*
 * Abstract listener for one download's lifecycle: start, progress, success, cancel and error are
 * all left to subclasses, and ResponseProgressBody calls onProgress with bytes downloaded so far
 * and the total.
 */
package com.jalnoren.plugin.base.download;

import java.io.File;

/**
 * 下载回调统一接口
 */
public abstract class PackageDownloadCallback {

    public abstract void onError(String msg, int errorCode);

    /**
     * 取消下载
     */
    public abstract void onCancel(PackageDownloadInfo downloadInfo);

    /**
     * @param progress 已下载字节
     * @param total    总字节
     */
    public abstract void onProgress(long progress, long total);

    /**
     * 下载成功
     */
    public abstract void onSuccess(PackageDownloadInfo downloadInfo, File destFile);

    public abstract void onStart(PackageDownloadInfo downloadInfo);
}
