package com.ralbetec.android.browser.route.routetable.pojo;

import androidx.annotation.Keep;

/** The app version and channel code a web page asks for. */
@Keep
public class RouteResultPackageInfoBean {
    private String appVersion;
    private String chCode;

    public RouteResultPackageInfoBean(String appVersion, String chCode) {
        this.appVersion = appVersion;
        this.chCode = chCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChCode() {
        return chCode;
    }
}
