package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/**
 * A house-ad unit's display settings, parsed from its selfConfigValue JSON (SOMNativeHelper.getAdFillOwnBean).
 * picType 2 is an irregular image, 4 an in-app H5 page; isShowBanner 1 keeps the banner in rest mode.
 */
public class AdFillOwnBean {
    public int picType;
    public int inAppH5ShowTime;
    public int isShowBanner;
    public int restModeType;
}
