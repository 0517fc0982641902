package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * A splash placement's configValue (JSON); times in seconds.
 */
public class AdFillSplashBean extends AdFillBaseBean {
    public int arouseTime;
    public int isFullScreenClick;
    public int fillStyle;
    public int arouseTimeout;
    public int clickButtonType;
}
