package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * A full-video placement's configValue (JSON).
 */
public class AdFillFullVideoBean extends AdFillBaseBean {
    public int isFullViewClick;
}
