/*
 * Supplies a PackageDownloadCallback whose five overrides all do nothing, so download can start a
 * transfer without listening for any of its events.
 */
package com.jalnoren.color.download;

import java.io.File;

/**
 * 空下载任务回调
 */
class EmptyDownloadCallback extends PackageDownloadCallback {
    @Override
    public void onProgress(long progress, long total) {

    }

    @Override
    public void onFinish(PackageDownloadInfo info, File file) {

    }

    @Override
    public void onPause(PackageDownloadInfo info) {

    }

    @Override
    public void onCancel(PackageDownloadInfo info) {

    }

    @Override
    public void onFailure(String msg, int errorCode) {

    }
}
