package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * What the leave-app warning names: the app about to open.
 */
public class ThirdPartyAppLaunchWarningDialogInfo {

    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
