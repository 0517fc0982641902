/*
 * Runs file downloads on a three-thread pool, keeping at most one active task per URL in a shared
 * map. download() queues run(), which locks the target path, sends a ranged request when part of
 * the file exists, streams the body to disk and tells each listener of progress. pauseByUrl and
 * cancelByUrl only set flags; the read loop checks them between chunks and stops there. Every way
 * out of run() except cancel removes the task and sends one final callback.
 */
package com.ralbetec.jalnoren.download;

import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files by URL, one task per URL, continuing a partial file when the request allows it;
 * listeners hear start, progress, pause, completion and failure.
 */
public class DownloadManager {
    private static final Map<String, BaseDownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Up to three downloads run at once; further tasks wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * One lock per file path, so two tasks writing the same path run one after the other, even
     * when their URLs differ.
     */
    private static final Map<String, ReentrantLock> fileLocks = new ConcurrentHashMap<>();

    /**
     * If a task for this URL is neither paused nor canceled, the listener joins it and no new
     * request starts. Otherwise a new task replaces the map entry, and onPending fires on the
     * caller's thread before the task is queued.
     */
    public static void download(DownloadConfig config, IDownloadListener listener) {
        BaseDownloadTask running = tasks.get(config.url);
        if (running != null && !running.paused && !running.canceled) {
            if (listener != null && !running.listeners.contains(listener)) running.listeners.add(listener);
            return;
        }
        BaseDownloadTask task = new BaseDownloadTask(config);
        if (listener != null) task.listeners.add(listener);
        tasks.put(config.url, task);
        for (IDownloadListener l : task.listeners) l.onPending(task, task.info);
        executor.execute(() -> run(task));
    }

    private static void run(BaseDownloadTask task) {
        File file = new File(task.config.path);
        // Lock entries are created on first use of a path and stay in the map after the download.
        ReentrantLock fileLock = fileLocks.computeIfAbsent(task.config.path, k -> new ReentrantLock());
        fileLock.lock();
        try {
            // With reDownload false, an existing file is kept and its length becomes the resume
            // offset.
            if (task.config.reDownload && file.exists()) file.delete();
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            long start = file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(task.config.url);
            // For example, a 1000-byte partial file sends Range bytes=1000-.
            if (start > 0) request.header("Range", "bytes=" + start + "-");
            for (IDownloadListener l : task.listeners) l.onStart(task, task.info);
            try (Response response = client.newCall(request.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    fail(task, response.code(), response.message());
                    return;
                }
                // Appends only when the server answered 206 Partial Content. On any other success
                // the stream opens without append, which truncates the file, and counting restarts
                // at 0.
                boolean append = start > 0 && response.code() == 206;
                long length = response.body().contentLength();
                task.info.downloadSize = append ? start : 0;
                // With 1000 bytes kept and a 206 body of 500, downloadSize is 1000 and totalSize
                // is 1500. An unknown length (-1) makes totalSize -1, and getProgress then reports
                // 0.
                task.info.totalSize = length < 0 ? -1 : task.info.downloadSize + length;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                    byte[] buf = new byte[16384];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        // Checked before each 16 KiB chunk is written, so a chunk read after a
                        // pause is dropped and the file length still matches downloadSize. A flag
                        // set before the request is only noticed here, once the response body has
                        // arrived.
                        if (task.paused || task.canceled) {
                            // The two-argument remove takes out only this task, so a newer task
                            // already registered under the same URL stays.
                            tasks.remove(task.config.url, task);
                            // Cancel gives no callback; only a pause tells the listeners.
                            if (task.paused) for (IDownloadListener l : task.listeners) l.onPaused(task, task.info);
                            return;
                        }
                        out.write(buf, 0, n);
                        task.info.downloadSize += n;
                        for (IDownloadListener l : task.listeners) l.onProgress(task, task.info);
                    }
                }
            }
            // Reached after the streams close, so the file is complete on disk when onCompleted
            // fires.
            tasks.remove(task.config.url, task);
            for (IDownloadListener l : task.listeners) l.onCompleted(task, task.info);
        } catch (Exception e) {
            // Network and file errors report code -1, and a null message becomes the text "null".
            fail(task, -1, String.valueOf(e.getMessage()));
        } finally {
            fileLock.unlock();
        }
    }

    private static void fail(BaseDownloadTask task, int code, String msg) {
        tasks.remove(task.config.url, task);
        for (IDownloadListener l : task.listeners) l.onFailed(task, task.info, code, msg);
    }

    /**
     * The task stays in the map until its read loop sees the flag; a download() call for the URL
     * in between starts a new task, which waits for this one's file lock.
     */
    public static void pauseByUrl(String url) {
        BaseDownloadTask task = url == null ? null : tasks.get(url);
        if (task != null) task.paused = true;
    }

    /**
     * Removed at once, so a download() call right after starts a new task even while the old one
     * is still finishing its current chunk.
     */
    public static void cancelByUrl(String url) {
        BaseDownloadTask task = url == null ? null : tasks.remove(url);
        if (task != null) task.canceled = true;
    }

    public static void removeDownloadListenerByUrl(String url, IDownloadListener listener) {
        BaseDownloadTask task = url == null ? null : tasks.get(url);
        if (task != null) task.listeners.remove(listener);
    }
}
