package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * A native placement's configValue (JSON); times in seconds.
 */
public class AdFillNativeBean extends AdFillBaseBean {
    public int showPlaceID;
    public int dislikeButton;
    public int firstTime;
    public int sceneShowDelayTime;
    public int showTime;
    public int isFullViewClick;
}
