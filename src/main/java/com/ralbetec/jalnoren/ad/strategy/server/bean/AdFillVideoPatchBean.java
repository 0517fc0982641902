package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * A video-patch placement's configValue (JSON); times in seconds.
 */
public class AdFillVideoPatchBean extends AdFillBaseBean {
    public int firstTime;
    public int showScene;
    public int isFullViewClick;
}
