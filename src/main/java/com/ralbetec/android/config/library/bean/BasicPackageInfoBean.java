/*
 * Holds basic package settings as plain mutable fields: a config-data processing switch, a debug
 * entry switch, a package type, an interface base URL and a pad flag, each read and written only
 * through its getter and setter.
 */
package com.ralbetec.android.config.library.bean;

import constants.DialogType;

/**
 * 包信息基本信息Bean
 */
public class BasicPackageInfoBean {
    /**
     * Uncommented switch read through isConfigDataProcessSwitch; like every boolean field here, it
     * is false until set.
     */
    private boolean configDataProcessSwitch;
    /**
     * App内测开发调试环境入口开关
     */
    private boolean isDebug;
    /**
     * 包类型
     */
    @DialogType.DialogTypeDef
    private int packageType;
    /**
     * 接口地址
     */
    private String baseUrl;
    /**
     * 是否是pad
     */
    private boolean isPad;
    public boolean isPad() {
        return isPad;
    }

    public void setPad(boolean pad) {
        isPad = pad;
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }


    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public boolean isConfigDataProcessSwitch() {
        return configDataProcessSwitch;
    }

    public void setConfigDataProcessSwitch(boolean configDataProcessSwitch) {
        this.configDataProcessSwitch = configDataProcessSwitch;
    }
}
