package com.jalnoren.plugin.base.utils.downloadutils;

import com.jalnoren.plugin.base.plugins.pao.DownloadManagerPao;

/**
 * The pool task DownloadManager.download posts:
 * queues the file at info.url into info.path + info.fileType, with no expected MD5, and reports
 * every state through RecordingDownloadListener, which records it and hands it to the listener.
 */
class DownloadEnqueueTask implements Runnable {
    private final DownloadManager manager;
    private final DownloadInfo info;
    private final DownloadManager.DownloadListener listener;

    DownloadEnqueueTask(DownloadManager manager, DownloadInfo info, DownloadManager.DownloadListener listener) {
        this.manager = manager;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        DownloadManagerPao.enqueueDownload(info.url, null, info.path + info.fileType, null, null,
                new RecordingDownloadListener(manager, listener));
    }
}
