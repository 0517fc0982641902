package com.ralbetec.jalnoren.ad.self.internal.bean;

import com.google.gson.annotations.SerializedName;

/**
 * adConfig of a house ad that opens another app: through its open platform (openType 0 with a
 * key pair) or its deep link, else the H5 page.
 */
public class AdOwnOpenExternalApp {
    @SerializedName("openType")
    public int openType;
    @SerializedName("openApp")
    public String openApp;
    @SerializedName("openAppKey")
    public String openAppKey;
    @SerializedName("openSecretKey")
    public String openSecretKey;
    @SerializedName("appKey")
    public String appKey;
    @SerializedName("padAppKey")
    public String padAppKey;
    @SerializedName("padDeeplink")
    public String padDeeplink;
    @SerializedName("deeplink")
    public String deeplink;
    @SerializedName("h5Link")
    public String h5Link;
    @SerializedName("h5LinkTitle")
    public String h5LinkTitle;
}
