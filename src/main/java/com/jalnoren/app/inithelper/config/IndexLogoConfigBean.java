package com.jalnoren.app.inithelper.config;

/**
 * 首页logo配置 (server config "indexLogoConfig")
 */
public class IndexLogoConfigBean extends BaseConfigBean {
    /** logo image URL */
    private String img;
    /** route the logo opens when tapped */
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
