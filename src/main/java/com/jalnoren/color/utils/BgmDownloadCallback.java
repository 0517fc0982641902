/*
 * Download callback for background-music packages that only logs: a finished download is logged at
 * debug level with the package's URL and target URL, and a failure with its error message.
 * Progress, cancel and pause events are accepted and ignored.
 */
package com.jalnoren.color.utils;

import android.util.Log;

import com.jalnoren.color.download.PackageDownloadCallback;
import com.jalnoren.color.download.PackageDownloadInfo;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;

import java.io.File;

class BgmDownloadCallback extends PackageDownloadCallback {
    @Override
    public void onProgress(long current, long total) {

    }

    @Override
    public void onFinish(PackageDownloadInfo info, File file) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Home, "【BGM】下载完成 ：" + info.getUrl() + " " + info.getTargetUrl());
    }

    @Override
    public void onCancel(PackageDownloadInfo info) {

    }

    @Override
    public void onFailure(String errMsg, int errCode) {
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Home, "【BGM】音频下载失败: " + errMsg);
    }

    @Override
    public void onPause(PackageDownloadInfo info) {

    }
}
