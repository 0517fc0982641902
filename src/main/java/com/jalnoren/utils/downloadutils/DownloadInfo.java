package com.jalnoren.utils.downloadutils;

/**
 * Where a downloaded url is kept: path (folder and file name, without extension) plus fileType
 * (".mp3", or null when the url has none).
 */
public class DownloadInfo {
    public final String url;
    public final String path;
    public final String fileType;
    /** 5 once the file is downloaded and complete. */
    public int state;

    public DownloadInfo(String url, String path, String fileType) {
        this.url = url;
        this.path = path;
        this.fileType = fileType;
    }
}
