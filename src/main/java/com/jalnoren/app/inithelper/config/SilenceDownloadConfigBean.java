package com.jalnoren.app.inithelper.config;

/**
 * 静默下载配置 (server config "silenceDownloadConfig")
 */
public class SilenceDownloadConfigBean extends BaseConfigBean {
    /** comma-separated package idents to download silently */
    public String packageIdents;
}
