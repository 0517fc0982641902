/*
 * Patch settings from server config: patch type, hash and download URL.
 */
package com.jalnoren.app.inithelper.config;

/**
 * 热修复补丁配置 (server config "hotfixConfig")
 */
public class HotfixConfigBean extends BaseConfigBean {
    public int patchType;
    public String patchHash;
    public String downloadUrl;
}
