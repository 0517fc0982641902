package com.ralbetec.jalnoren.ad.strategy.server.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner placement's configValue (JSON): size, times (s), buttons and backgrounds.
 */
public class AdFillBannerBean extends AdFillBaseBean {
    public int showDirection;
    public int width;
    public int height;
    public int dislikeButton;
    public int closeAction;
    public List<AdFillBannerBgBean> bgId = new ArrayList<>();
    public float showDelayTime;
    public int showTime;
    public int clickButtonType;
    public int clickButtonShow;
    public int nativeClickAvailableView;
    public int nativeClickAction;
    public int closeButtonSize;
    public int isShowCloseButtonForNormal;
    public int isShowCloseButtonForNative;

    /** One background colour with its weight. */
    public static class AdFillBannerBgBean {
        public int color;
        public int weight;
    }
}
