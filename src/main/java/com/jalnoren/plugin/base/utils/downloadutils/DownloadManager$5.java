/*
 * Hands each download event to convertInfo with a null manager and keeps nothing. The conversion's
 * DownloadInfo constructor still makes any missing target directory.
 */
package com.jalnoren.plugin.base.utils.downloadutils;

import com.jalnoren.plugin.base.bean.BaseDownloadInfo;
import com.jalnoren.plugin.base.interfaces.DownloadListener;

class DownloadManager$5 implements DownloadListener {
    @Override
    public final void onCancel(BaseDownloadInfo info) {
        DownloadManager.convertInfo(null, info);
    }

    @Override
    public final void onFinish(BaseDownloadInfo info) {
        DownloadManager.convertInfo(null, info);
    }

    /**
     * The count and countDown values are unused; only the info is converted.
     */
    @Override
    public final void onError(BaseDownloadInfo info, int count, String countDown) {
        DownloadManager.convertInfo(null, info);
    }

    @Override
    public final void onStart(BaseDownloadInfo status) {
        DownloadManager.convertInfo(null, status);
    }
}
