/*
 * Defines the events a download reports: finish with info and file, failure with message and code,
 * progress, cancel and pause.
 */
package com.jalnoren.download;

import androidx.annotation.WorkerThread;

import java.io.File;

public abstract class DownloadCallback {
    public abstract void onFinish(PackageDownloadInfo resDownloadInfo, File file);

    public abstract void onFailure(String message, int code);

    @WorkerThread
    public abstract void onProgress(long progress, long total);

    public abstract void onCancel(PackageDownloadInfo packageDownloadInfo);

    public abstract void onPause(PackageDownloadInfo packageDownloadInfo);
}
