package com.ralbetec.jalnoren.download.okhttp;

/** State of a download kept by OkHttpDownloadManager; NOT_FOUND when no task has the URL. */
public enum DownloadStatus {
    PENDING, NOT_FOUND, DOWNLOADING, PAUSED, COMPLETED, FAILED, CANCELED
}
