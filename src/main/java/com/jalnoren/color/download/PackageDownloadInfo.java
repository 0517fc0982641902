/*
 * Serializable record of one package download: its url and target url, byte progress and total,
 * file name, title, state code, md5 of the finished file, error message and a map of extra string
 * values. ResponseProgressBody updates progress, total and state while reading and stores the
 * object under its url. toString lists the main fields for logs.
 */
package com.jalnoren.color.download;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.PopupKeys;

/**
 * 资源下载实体
 */
@Keep
public class PackageDownloadInfo implements Serializable {
    /**
     * 下载状态
     */
    private int downloadState;
    /**
     * 下载完成的文件 Md5
     */
    private String destFileMd5;
    private String url;
    private String targetUrl;
    private long total;
    private long progress;
    private String fileName;
    private String title;
    /**
     * Extra string values by key. Setting a key again replaces its value, and a missing key reads
     * as null.
     */
    private HashMap<String, String> extInfo = new HashMap<>();
    private String errorMsg;

    /**
     * Only the url is set here; total, progress and downloadState start at 0.
     */
    public PackageDownloadInfo(String url) {
        this.url = url;
    }

    public String getDestFileMd5() {
        return destFileMd5;
    }

    public void setDestFileMd5(String destFileMd5) {
        this.destFileMd5 = destFileMd5;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtInfo(String key, String value) {
        extInfo.put(key, value);
    }

    /**
     * @return 扩展信息
     */
    public String getExtInfo(String key) {
        return extInfo.get(key);
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @NonNull
    public String getErrorMsg() {
        // Never returns null: a null or empty message reads as an empty string.
        return TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return PopupKeys.concat(new StringBuilder("ResDownloadInfo{url='").append(url).append("', targetUrl='")
                .append(targetUrl).append("', total=").append(total).append(", progress=").append(progress)
                .append(", fileName='").append(fileName).append("', downloadState=").append(downloadState)
                .append(", title='").append(title).append("', destFileMd5='"), destFileMd5, "'}", "");
    }
}
