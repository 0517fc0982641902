package com.ralbetec.jalnoren.gameassets.base.model;

import androidx.annotation.Keep;

/**
 * Download state of one asset pack: key, sizes, progress (0-100), state (-1 unknown, 1 pending,
 * 3 downloading, 5 installed, ...), error and the folder it is installed in.
 */
@Keep
public class DynamicDownloadInfo {
    public String key;
    public String url;
    public long downloadSize;
    public long totalSize;
    public int progress;
    public int errorCode;
    public String errorMsg;
    public String rootPath;
    public int state;

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "DynamicDownloadInfo{key='" + key + "', url='" + url + "', downloadSize=" + downloadSize
                + ", totalSize=" + totalSize + ", progress=" + progress + ", state=" + state + ", errorCode="
                + errorCode + ", errorMsg='" + errorMsg + "', rootPath='" + rootPath + "'}";
    }
}
