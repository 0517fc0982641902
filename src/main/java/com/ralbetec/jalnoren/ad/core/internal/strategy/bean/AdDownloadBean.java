package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * One download an ad started (API or house ad app, or a cached video), a row of the table of the
 * same name. state takes DownloadManager's status values (2 running, 4 paused, 8 done, 16 failed).
 */
public class AdDownloadBean {
    public long _id;
    public int type;
    public String uniqueId;
    public long downloadId;
    public String downloadUrl;
    public String path;
    public int state;
    public long downloadTime;
    public String name;
    public String description;
    public String startDownloadUrl;
    public String downloadedUrl;
    public String startInstallUrl;
    public String installedUrl;

    @Override
    public String toString() {
        return "AdDownloadBean{type=" + type + ", uniqueId=" + uniqueId + ", downloadId=" + downloadId
                + ", downloadUrl=" + downloadUrl + ", path=" + path + ", state=" + state + "}";
    }
}
