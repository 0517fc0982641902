/*
 * Holds only an empty DownloadHolder class and an empty ResDownloadListener interface.
 */
package com.jalnoren.color.utils.downloadutils;

/**
 * desc: 下载管理
 */
public class DownloadManager {

    public static class DownloadHolder {
    }

    public static interface ResDownloadListener {
    }

}
