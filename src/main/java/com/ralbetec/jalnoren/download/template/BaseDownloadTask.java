/*
 * Holds the state of one download that DownloadManager's worker and callers share; info takes its
 * url and filePath from the config when the task is built.
 */
package com.ralbetec.jalnoren.download.template;

import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/** One running download: its request, its state and the listeners told of it. */
public class BaseDownloadTask {
    public final DownloadConfig config;
    public final DownloadInfo info = new DownloadInfo();
    public final CopyOnWriteArrayList<IDownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a flag set by pauseByUrl or cancelByUrl on another thread is seen by the read
     * loop.
     */
    public volatile boolean paused;
    public volatile boolean canceled;

    public BaseDownloadTask(DownloadConfig config) {
        this.config = config;
        info.url = config.url;
        info.filePath = config.path;
    }
}
