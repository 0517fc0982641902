package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * An interstitial placement's configValue (JSON); times in seconds.
 */
public class AdFillInterstitialBean extends AdFillBaseBean {
    public int firstTime;
    public int isFullViewClick;
    public int standbyTime;
    public int skipButtonTime;
    public int interstitialShowLimitTimeAfterRewarded;
}
