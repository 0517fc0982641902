/*
 * Adapts library download events for DownloadManager. For each of the four events it converts the
 * BaseDownloadInfo, stores the result in the manager's downloadingInfos under its path (replacing
 * any earlier entry), and then forwards it to the wrapped listener. Because the store comes before
 * the notification, a listener that queries the manager sees the updated entry. Entries stored
 * here feed the state-1 check in download.
 */
package com.jalnoren.plugin.base.utils.downloadutils;

import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.jalnoren.plugin.base.interfaces.DownloadListener;

class RecordingDownloadListener implements DownloadListener {
    public final DownloadManager.DownloadListener listener;
    public final DownloadManager manager;

    public RecordingDownloadListener(DownloadManager manager, DownloadManager.DownloadListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onCancel(BaseDownloadInfo info) {
        DownloadInfo current = DownloadManager.convertInfo(this.manager, info);
        this.manager.downloadingInfos.put(current.path, current);
        this.listener.onInfoReady(current);
    }

    @Override
    public final void onFinish(BaseDownloadInfo info) {
        DownloadInfo current = DownloadManager.convertInfo(this.manager, info);
        this.manager.downloadingInfos.put(current.path, current);
        this.listener.onInfoReady(current);
    }

    /**
     * The count and countDown values are not used; only the info is recorded and forwarded.
     */
    @Override
    public final void onError(BaseDownloadInfo info, int count, String countDown) {
        DownloadInfo current = DownloadManager.convertInfo(this.manager, info);
        this.manager.downloadingInfos.put(current.path, current);
        this.listener.onInfoReady(current);
    }

    @Override
    public final void onStart(BaseDownloadInfo info) {
        DownloadInfo current = DownloadManager.convertInfo(this.manager, info);
        this.manager.downloadingInfos.put(current.path, current);
        this.listener.onInfoReady(current);
    }
}
