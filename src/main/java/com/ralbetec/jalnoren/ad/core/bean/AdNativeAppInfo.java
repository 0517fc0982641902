/*
 * Holds the app details for a native ad: name, developer, version, three optional links and
 * optional permission data set later.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * 功能描述：自渲染广告应用信息
 */
public class AdNativeAppInfo {

    private String appName;
    private String version;
    private String developer;
    private String permissionUrl;
    private String privacyUrl;
    private String functionDescUrl;

    private String permissionData;

    /**
     * Leaves all three links null.
     */
    public AdNativeAppInfo(String appName, String developer, String version) {
        this(appName, developer, version, null, null, null);
    }

    /**
     * Trims the name, developer and version, and turns null into an empty string, so "  Demo  "
     * becomes "Demo". The three links are stored unchanged and may be null. Note that the
     * parameter order is name, developer, then version.
     */
    public AdNativeAppInfo(String appName, String developer, String version, String permissionUrl, String privacyUrl, String functionDescUrl) {
        this.appName = appName == null?"":appName.trim();
        this.developer = developer == null?"":developer.trim();
        this.version = version == null?"":version.trim();
        this.permissionUrl = permissionUrl;
        this.privacyUrl = privacyUrl;
        this.functionDescUrl = functionDescUrl;
    }

    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public String getDeveloper() {
        return developer == null ? "" : developer;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }

    public String getPermissionData() {
        return permissionData;
    }

    public void setPermissionData(String permissionData) {
        this.permissionData = permissionData;
    }

}
