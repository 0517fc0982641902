package com.ralbetec.jalnoren.ad.core.bean;

/**
 * One global setting of the ad config: a code (such as "BANNER_DISABLE_RETRY") and its JSON
 * value.
 */
public class ConfigSettingInfo {

    private String configCode;
    private String configValue;

    public String getConfigCode() {
        return configCode;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
