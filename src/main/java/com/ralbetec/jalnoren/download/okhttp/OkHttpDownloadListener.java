package com.ralbetec.jalnoren.download.okhttp;

/** Told of each state change of a DownloadTask, keyed by its URL. */
public interface OkHttpDownloadListener {
    void onDownloadStarted(String url);

    void onProgressUpdate(String url, long downloadedSize, long totalSize);

    void onDownloadPaused(String url);

    void onDownloadCompleted(String url, String filePath);

    void onDownloadFailed(String url, int responseCode, String errorMsg);

    void onDownloadCanceled(String url);
}
