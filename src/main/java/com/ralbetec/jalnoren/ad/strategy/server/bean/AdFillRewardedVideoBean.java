package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * A reward-video placement's configValue (JSON); times in seconds.
 */
public class AdFillRewardedVideoBean extends AdFillBaseBean {
    public int giveRewardTime;
    public int isFullViewClick;
    public int nativeAdPods;
}
