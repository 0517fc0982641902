/*
 * PackageDownloadCallback with no fields and no effects outside its own methods. Progress counts,
 * error text and failure codes passed to it are ignored.
 */
package com.jalnoren.color.utils.downloadutils;

import com.jalnoren.color.download.PackageDownloadCallback;
import com.jalnoren.color.download.PackageDownloadInfo;

import java.io.File;

class DownloadManager$1 extends PackageDownloadCallback
{

    /**
     * Every callback takes its event and returns. onCancel, onFinish and onPause read the target
     * URL.
     */
    @Override
    public final void onCancel(PackageDownloadInfo info) {
        info.getTargetUrl();
    }

    @Override
    public final void onFailure(String error, int errorCode) {
    }

    @Override
    public final void onFinish(PackageDownloadInfo info, File file) {
        // The downloaded File passed in is not used.
        info.getTargetUrl();
    }

    @Override
    public final void onPause(PackageDownloadInfo info) {
        info.getTargetUrl();
    }

    @Override
    public final void onProgress(long current, long total) {
    }
}
