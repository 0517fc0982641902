package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * adConfig of a house ad that opens a web page (in the app, or the system browser when
 * isSystemBrowser is 1).
 */
public class AdOwnOpenWeb {
    @SerializedName("link")
    public String link;
    @SerializedName("title")
    public String title;
    @SerializedName("isLandscape")
    public int isLandscape;
    @SerializedName("isShowTitle")
    public int isShowTitle;
    @SerializedName("isSystemBrowser")
    public int isSystemBrowser;
}
