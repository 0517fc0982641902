/*
 * Plain holder for the app's key, channel, package name and version as a report carries them; its
 * private fields are set and read only through these accessors, with no checks or conversion.
 */
package com.jalnoren.aiolos.pojo;

/**
 * The app a report comes from.
 */
public class AppBean {
    private String appkey;
    private String channel;
    private String packagename;
    private String version;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
