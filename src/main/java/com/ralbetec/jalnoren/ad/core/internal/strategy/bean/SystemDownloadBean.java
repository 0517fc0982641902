/*
 * Holds a download request as private fields with a getter and a setter each. showNotification
 * starts true; every other field starts at Java's default of 0, null or false until set. The
 * static getPostfix maps a type code to a file suffix and neither reads nor writes the postfix
 * field.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * What an ad asks the system downloader to fetch: the file, its name and description for the
 * notification, whether to confirm first, and the report urls.
 */
public class SystemDownloadBean {
    private int type;
    private String uniqueId;
    private String url;
    private String name;
    private String desc;
    /**
     * Stored separately from type; setType does not fill it in.
     */
    private String postfix;
    private String downloadDialogTitle;
    /**
     * Off unless set, so the download starts without a confirmation step.
     */
    private boolean downloadConfirm;
    /**
     * The only field with a non-default start value: the notification stays on unless turned off.
     */
    private boolean showNotification = true;
    /**
     * The four report urls are only held here; this class makes no request with them.
     */
    private String startDownloadUrl;
    private String downloadedUrl;
    private String startInstallUrl;
    private String installedUrl;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    /**
     * Returns the stored field, which is null until setPostfix is called, unlike the static
     * overload.
     */
    public String getPostfix() { return postfix; }
    /** File suffix of a download type: 1 video, 2 audio, else an app. */
    public static String getPostfix(int type) { return type == 1 ? ".mp4" : type == 2 ? ".mp3" : ".apk"; }
    /**
     * Any string is kept as given, including null, with no check against type.
     */
    public void setPostfix(String postfix) { this.postfix = postfix; }
    public String getDownloadDialogTitle() { return downloadDialogTitle; }
    public void setDownloadDialogTitle(String title) { this.downloadDialogTitle = title; }
    public boolean isDownloadConfirm() { return downloadConfirm; }
    public void setDownloadConfirm(boolean downloadConfirm) { this.downloadConfirm = downloadConfirm; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean showNotification) { this.showNotification = showNotification; }
    public String getStartDownloadUrl() { return startDownloadUrl; }
    public void setStartDownloadUrl(String startDownloadUrl) { this.startDownloadUrl = startDownloadUrl; }
    public String getDownloadedUrl() { return downloadedUrl; }
    public void setDownloadedUrl(String downloadedUrl) { this.downloadedUrl = downloadedUrl; }
    public String getStartInstallUrl() { return startInstallUrl; }
    public void setStartInstallUrl(String startInstallUrl) { this.startInstallUrl = startInstallUrl; }
    public String getInstalledUrl() { return installedUrl; }
    public void setInstalledUrl(String installedUrl) { this.installedUrl = installedUrl; }
}
