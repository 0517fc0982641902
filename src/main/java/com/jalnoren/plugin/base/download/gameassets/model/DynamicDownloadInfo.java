/*
 * Mutable public-field record of one dynamically downloaded file: its key, url, downloaded and
 * total sizes, integer progress, error code and message, root path, and a state value marked with
 * DynamicState. Only the key has a getter, and toString prints every field.
 */
package com.jalnoren.plugin.base.download.gameassets.model;

import androidx.annotation.Keep;

/**
 * 描述：每个动态下载文件的状态信息和下载信息
 */
@Keep
public class DynamicDownloadInfo {
    public static final String TAG = "com.jalnoren.plugin.base.download.gameassets.model.DynamicDownloadInfo";

    public String key;
    public String url;
    public long downloadSize;
    public long totalSize;
    public int progress;
    public int errorCode;
    public String errorMsg;
    public String rootPath;
    @DynamicState
    public int state;


    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "DynamicProgressInfo{" + "key='" + key + '\'' + ", url='" + url + '\'' + ", downloadSize=" + downloadSize + ", totalSize=" + totalSize + ", progress=" + progress + ", state=" + state + ", errorCode=" + errorCode + ", errorMsg='" + errorMsg + '\'' + ", rootPath='" + rootPath + '\'' + '}';
    }
}
