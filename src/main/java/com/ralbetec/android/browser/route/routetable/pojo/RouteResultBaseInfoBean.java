/*
 * Carries five strings about an app, all set once in the constructor and read through getters.
 * Only appName is a public field, so only it can also be written directly.
 */
package com.ralbetec.android.browser.route.routetable.pojo;

import androidx.annotation.Keep;

@Keep
public class RouteResultBaseInfoBean {

    public String appName;
    private String packageName;
    private String productID;
    private String versionCode;
    private String channelCode;

    /**
     * Stores the arguments as given, with no null or empty checks, so any getter may return null.
     */
    public RouteResultBaseInfoBean(String appName, String packageName, String productID, String versionCode, String channelCode) {
        this.appName = appName;
        this.packageName = packageName;
        this.productID = productID;
        this.versionCode = versionCode;
        this.channelCode = channelCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductID() {
        return productID;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

}
