package com.jalnoren.color.download;

import java.io.File;

/**
 * 包内容的下载 Callback
 */
public abstract class PackageDownloadCallback {

    /**
     * progress includes bytes from an earlier interrupted session. total comes from contentLength,
     * so it can be -1 when the length is unknown.
     */
    public abstract void onProgress(final long progress, final long total);

    /**
     * @param resDownloadInfo 下载的文件信息
     * @param file         下载到的本地文件
     */
    public abstract void onFinish(final PackageDownloadInfo resDownloadInfo, final File file);

    public abstract void onCancel(final PackageDownloadInfo resDownloadInfo);

    public abstract void onPause(final PackageDownloadInfo resDownloadInfo);

    /**
     *
     * @param error 错误信息
     * @param errorCode 错误码
     */
    public abstract void onFailure(final String error, final int errorCode);

}
