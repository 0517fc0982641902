/*
 * Holds the state of one plain file download as public mutable fields: key, URL, paths, md5,
 * progress, byte count, state code, type, error details and a force-update flag. Every field can
 * be read or written directly, and all but forceUpdate also through a matching getter and setter.
 * Nothing here checks values or keeps fields consistent with each other.
 */
package com.ralbetec.jalnoren.packmanager.download;

public class BaseDownloadInfo {

    //	下载相关
    public String key;
    /**
     * Kept as a plain int with no range check; setProgress accepts any value, including negatives
     * or values above 100.
     */
    public int progress;
    public long downloadSize;
    public int state;
    public String url;
    public String rootPath;
    public String downloadFilePath;//下载到本地的路径
    /**
     * Only stored and returned; nothing in this class compares it with the downloaded file.
     */
    public String md5;
    public int downloadType;
    //错误信息
    public int errorCode;
    public String errorMsg;
    /**
     * 是否使用强制更新策略
     */
    public boolean forceUpdate;


    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getKey() {
        return key;
    }

    public String getMd5() {
        return md5;
    }

    public int getProgress() {
        return progress;
    }

    public String getRootPath() {
        return rootPath;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists every field except md5, so two objects that differ only in checksum print the same
        // text.
        return "BaseDownloadInfo{" +
                "key='" + key + '\'' +
                ", progress=" + progress +
                ", downloadSize=" + downloadSize +
                ", state=" + state +
                ", url='" + url + '\'' +
                ", rootPath='" + rootPath + '\'' +
                ", downloadFilePath='" + downloadFilePath + '\'' +
                ", downloadType=" + downloadType +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", forceUpdate=" + forceUpdate +
                '}';
    }
}
