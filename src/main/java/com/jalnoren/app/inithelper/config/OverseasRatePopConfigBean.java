package com.jalnoren.app.inithelper.config;

/**
 * 海外评价弹窗配置 (server config "overseasRatePopConfig")
 */
public class OverseasRatePopConfigBean extends BaseConfigBean {
    private int showPosition;
    /** most times the popup shows for this config; 0 means no limit */
    private int showTimes;
    private String title;
    private String subTitle;
    private String tipsAudioUrl;

    public int getShowPosition() {
        return showPosition;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTipsAudioUrl() {
        return tipsAudioUrl;
    }
}
