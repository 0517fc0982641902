/*
 * Update record read by WorldDownloadManager.applyProgress: key selects the tracked download, the
 * progress fields are merged into it, and needCreate lets a missing entry be built first.
 */
package com.jalnoren.plugin.base.gamecore.download;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WorldBaseDownloadInfo {

    public String key;
    /**
     * 进度
     */
    public int progress;
    /**
     * 下载状态
     */
    public int state;
    public long totalBytes;
    public long downloadedBytes;
    /**
     * 异常描述
     */
    public String errorMsg;
    public String md5;
    public int count;
    public int type;
    public String ident;
    /**
     * 找不到对应的下载信息时是否新建
     */
    public boolean needCreate;

    @Override
    public final String toString() {
        // Prints only key, progress, state and errorMsg, and always writes extras as null.
        return "WorldBaseDownloadInfo{" +
                "key='" + key + '\'' +
                ", progress=" + progress +
                ", state=" + state +
                ", errorMsg='" + errorMsg + '\'' +
                ", extras=" + null +
                '}';
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
