/*
 * Two public ad thresholds whose defaults come from field initializers and can be overwritten
 * directly.
 */
package com.jalnoren.app.inithelper.config;

import androidx.annotation.Keep;

@Keep
public class OverseasAdConfigBean extends BaseConfigBean {

    public int rewardMinAppStartTimes = 2;//启动多少才开始展示视频激励
    public long interstitialIntervalSecondsShow = 60L;//请求插屏广告间隔
}
