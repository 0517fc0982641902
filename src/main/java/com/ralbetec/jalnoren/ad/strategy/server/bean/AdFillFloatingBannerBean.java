package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * A floating-banner placement's configValue (JSON); times in seconds.
 */
public class AdFillFloatingBannerBean extends AdFillBaseBean {
    public boolean isShowOnMV;
    public int firstTime;
}
