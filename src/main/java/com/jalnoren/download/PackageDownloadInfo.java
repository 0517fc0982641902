/*
 * Carries the state of one package download as a plain mutable bean passed to DownloadCallback
 * methods: source URL, target path, title, file name, expected MD5, size, progress and a state
 * code. It is Serializable and marked @Keep, so its class and fields survive code shrinking.
 */
package com.jalnoren.download;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PackageDownloadInfo implements Serializable {
    /**
     * total and progress are set independently; nothing here keeps progress at or below total.
     */
    private long                    total;
    private long                    progress;
    private String                  url;
    /**
     * 业务APP的apk包路径
     */
    private String                  targetUrl;
    private String                  fileName;
    /**
     * Starts at 0. This class gives its values no fixed set and accepts any int.
     */
    private int                     downloadState;
    /**
     * 下载文件的标题
     */
    private String                  title;
    private String                  destFileMd5;

    /**
     * Only url is set here; the other fields start as 0 or null until their setters run.
     */
    public PackageDownloadInfo(String url) {
        this.url = url;
    }

    public String getDestFileMd5() {
        return destFileMd5;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getFileName() {
        return fileName;
    }

    public long getProgress() {
        return progress;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public void setDestFileMd5(String destFileMd5) {
        this.destFileMd5 = destFileMd5;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Lists every field, printing null fields as the text "null".
     */
    @Override
    public String toString() {
        return "ResDownloadInfo{" +
                "url='" + url + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", total=" + total +
                ", progress=" + progress +
                ", fileName='" + fileName + '\'' +
                ", downloadState=" + downloadState +
                ", title='" + title + '\'' +
                ", destFileMd5='" + destFileMd5 + '\'' +
                '}';
    }
}
