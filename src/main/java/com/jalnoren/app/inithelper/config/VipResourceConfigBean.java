package com.jalnoren.app.inithelper.config;

/**
 * VIP资源包配置 (server config "vipResourceConfig")
 */
public class VipResourceConfigBean extends BaseConfigBean {
    /** comma-separated resource package idents */
    public String packageIdents;
}
