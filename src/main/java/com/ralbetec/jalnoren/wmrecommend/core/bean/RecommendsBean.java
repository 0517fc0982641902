package com.ralbetec.jalnoren.wmrecommend.core.bean;

/** A recommended app as the server sends it. */
public class RecommendsBean {
    private String packageNameKey;
    private String appName;
    private String deepLink;
    /** What the last click led to: 6 downloaded, 7 installed. */
    private int clickState;

    public String getPackageNameKey() {
        return packageNameKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }
}
