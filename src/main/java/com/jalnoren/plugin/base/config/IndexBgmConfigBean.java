/*
 * Config bean carrying a single music URL, stored and returned unchanged by a plain getter and
 * setter.
 */
package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

/**
 * 世界地图BGM配置bean
 */
@Keep
public class IndexBgmConfigBean extends BaseConfigBean {
    /**
     * BGM 地址
     */
    private String bgmUrl;

    public String getBgmUrl() {
        return bgmUrl;
    }

    public void setBgmUrl(String bgmUrl) {
        this.bgmUrl = bgmUrl;
    }
}
