package com.jalnoren.app.inithelper.config;

/**
 * 海外Banner广告位配置 (server config "overseasBannerAdConfig")
 */
public class OverseasBannerAdConfig extends BaseConfigBean {
    /** banner icon image path */
    public String guidIcon;
    /** banner route */
    public String routeUrl;
}
