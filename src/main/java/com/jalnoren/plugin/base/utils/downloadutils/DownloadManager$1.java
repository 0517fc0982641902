/*
 * Receives converted download info and does nothing with it.
 */
package com.jalnoren.plugin.base.utils.downloadutils;

class DownloadManager$1 implements DownloadManager.DownloadListener {
    @Override
    public final void onInfoReady(DownloadInfo info) {
    }
}
