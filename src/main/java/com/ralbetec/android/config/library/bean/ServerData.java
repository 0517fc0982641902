/*
 * Wraps a server reply as version data plus config data; configData is typed Object, so readers
 * must check or convert it before use.
 */
package com.ralbetec.android.config.library.bean;

/**
 * 服务端返回公共配置Bean
 */
public class ServerData {
    private VerData verData;
    private Object configData;

    public VerData getVerData() {
        return verData;
    }

    public void setVerData(VerData verData) {
        this.verData = verData;
    }

    public Object getConfigData() {
        return configData;
    }

    public void setConfigData(Object configData) {
        this.configData = configData;
    }

}
