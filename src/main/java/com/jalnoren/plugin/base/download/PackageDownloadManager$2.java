/*
 * Callback that ignores every download event: start, progress, cancel, error and success all have
 * empty bodies, so a download given this callback reports nothing to its caller.
 */
package com.jalnoren.plugin.base.download;

import java.io.File;

class PackageDownloadManager$2 extends PackageDownloadCallback {
    @Override
    public final void onStart(PackageDownloadInfo info) {}

    @Override
    public final void onProgress(long progress, long total) {}

    @Override
    public final void onCancel(PackageDownloadInfo info) {}

    @Override
    public final void onError(String message, int code) {}

    @Override
    public final void onSuccess(PackageDownloadInfo info, File file) {}
}
