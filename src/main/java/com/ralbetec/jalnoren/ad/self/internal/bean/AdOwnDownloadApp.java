package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * adConfig of a house ad that downloads an app (invokeTypeCode "DownLoadApp"); a pad has its own
 * app and link.
 */
public class AdOwnDownloadApp {
    @SerializedName("appName")
    public String appName;
    @SerializedName("title")
    public String title;
    /** 1 when the app is the maker's own (its downloads are reported to the own stats). */
    @SerializedName("isSelfProduct")
    public int isSelfProduct;
    @SerializedName("appKey")
    public String appKey;
    @SerializedName("link")
    public String link;
    @SerializedName("padAppKey")
    public String padAppKey;
    @SerializedName("padLink")
    public String padLink;
    /** 1 downloads at once, without the app page. */
    @SerializedName("isDirectDownload")
    public int isDirectDownload;
}
