/*
 * Serializable record of one download, keyed by its request url, holding the target url, byte
 * counts, local file name, state, title, file md5 and a string map for extra values.
 * ResponseProgressBody updates total, progress and state while reading and puts the object into a
 * map that PackageDownloadPrefsUtil writes with Java serialization, so the field names and types
 * form the saved format.
 */
package com.jalnoren.plugin.base.download;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 文件下载信息
 */
@Keep
public class PackageDownloadInfo implements Serializable {

    /**
     * 请求下载的url（唯一 key）
     */
    private String url;
    /**
     * 目标url
     */
    private String targetUrl;
    /**
     * 下载总字节
     */
    private long total;
    /**
     * 当前已下载字节
     */
    private long progress;
    /**
     * 保存本地的文件名
     */
    private String fileName;
    /**
     * 下载状态
     */
    private int downloadState;

    /**
     * 资源名称
     */
    private String title;

    /**
     * 存放在本地的文件的md5值
     */
    private String destFileMd5;

    /**
     * 扩展用的键值对
     */
    private HashMap<String, String> extInfo = new HashMap<>();

    /**
     * Only the url is set here; the numbers start at 0 and the strings at null until setters fill
     * them.
     */
    public PackageDownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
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

    /**
     * ResponseProgressBody stores the resume offset plus bytes read, e.g. 5000 + 300 = 5300.
     */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDestFileMd5() {
        return destFileMd5;
    }

    public void setDestFileMd5(String destFileMd5) {
        this.destFileMd5 = destFileMd5;
    }

    /**
     * A second put with the same key replaces the earlier value; HashMap also accepts null keys
     * and values.
     */
    public void setExtInfo(String key, String value) {
        extInfo.put(key, value);
    }

    /**
     * 没有对应键时返回null，使用时需要判断空
     */
    public String getExtInfo(String key) {
        return extInfo.get(key);
    }

    @Override
    public String toString() {
        // extInfo is left out of this text.
        return "ResDownloadInfo{" + "url='" + url + '\'' + ", targetUrl='" + targetUrl + '\'' + ", total=" + total + ", progress=" + progress + ", fileName='" + fileName + '\'' + ", downloadState=" + downloadState + ", title='" + title + '\'' + ", destFileMd5='" + destFileMd5 + '\'' + '}';
    }
}
