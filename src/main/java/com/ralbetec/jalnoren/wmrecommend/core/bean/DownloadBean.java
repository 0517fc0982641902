package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** One stored system download of a recommended app (a row of the download_data table). */
public class DownloadBean {
    public long downloadId;
    public String path;
    /** The recommendation's package key. */
    public String uniqueId;
    /** 0: an APK to install. */
    public int type;
}
