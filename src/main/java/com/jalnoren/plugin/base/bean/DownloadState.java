/*
 * Android @IntDef annotation type whose nested constants list the download states 0 to 8. Lint
 * flags other values wherever @DownloadState marks an int. The codes are plain ordinals, not bit
 * flags, so states are not combined.
 */
package com.jalnoren.plugin.base.bean;

import androidx.annotation.IntDef;

/**
 * 下载的状态
 */
@IntDef({
        DownloadState.STATE_UNDOWNLOAD,
        DownloadState.STATE_DOWNLOADING,
        DownloadState.STATE_PAUSEDOWNLOAD,
        DownloadState.STATE_WAITINGDOWNLOAD,
        DownloadState.STATE_DOWNLOADFAILED,
        DownloadState.STATE_DOWNLOADED,
        DownloadState.STATE_INSTALLED,
        DownloadState.STATE_DOWNLOADSTART,
        DownloadState.STATE_CANCEL})
public @interface DownloadState {
    int STATE_UNDOWNLOAD = 0;              //未下载
    int STATE_DOWNLOADING = 1;             //正在下载
    int STATE_PAUSEDOWNLOAD = 2;           //下载暂停
    int STATE_WAITINGDOWNLOAD = 3;         //等待下载
    int STATE_DOWNLOADFAILED = 4;          //下载失败
    int STATE_DOWNLOADED = 5;              //已下载
    int STATE_INSTALLED = 6;               //已安装
    int STATE_DOWNLOADSTART = 7;             //下载开始
    int STATE_CANCEL = 8;             //下载被取消
}
