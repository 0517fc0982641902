/*
 * Keeps at most one DownloadTask per URL in a map on a single shared instance, and sends pause,
 * resume, cancel and status requests to the task stored for that URL. All tasks share one
 * OkHttpClient.
 */
package com.ralbetec.jalnoren.download.okhttp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/** Keeps one DownloadTask per URL on a shared OkHttp client; pause, resume, cancel and status go by URL. */
public class OkHttpDownloadManager {
    private static final OkHttpDownloadManager INSTANCE = new OkHttpDownloadManager();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpDownloadManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void startDownload(String url, String savePath, OkHttpDownloadListener listener) {
        DownloadTask running = tasks.get(url);
        // A PENDING or DOWNLOADING task blocks the call, and the new listener is dropped. A task
        // in any other state is replaced.
        if (running != null && (running.downloadStatus == DownloadStatus.PENDING || running.downloadStatus == DownloadStatus.DOWNLOADING)) return;
        DownloadTask task = new DownloadTask(url, savePath, listener);
        tasks.put(url, task);
        task.start();
    }

    public void pauseDownload(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) task.pause();
    }

    public void resumeDownload(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) task.resume();
    }

    public void cancelDownload(String url) {
        // The entry is removed even when downloadCall is null; cancel() is only called when it is
        // not.
        DownloadTask task = tasks.remove(url);
        if (task != null && task.downloadCall != null) task.cancel();
    }

    public DownloadStatus getDownloadStatus(String url) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        DownloadTask task = url == null ? null : tasks.get(url);
        return task == null ? DownloadStatus.NOT_FOUND : task.getDownloadStatus();
    }
}
