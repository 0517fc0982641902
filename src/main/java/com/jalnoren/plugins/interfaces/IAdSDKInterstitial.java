package com.jalnoren.plugins.interfaces;

/**
 * Describe：广告SDK插屏接口
 */
public interface IAdSDKInterstitial {

    /**
     * 加载插屏
     */
    public void loadInterstitial();

    /**
     * 展示插屏
     */
    public void showInterstitial();

    /**
     * 插屏加载状态
     */
    public boolean isInterstitialLoaded();

    /**
     * 判断插屏是否可以展示
     */
    public boolean isInterstitialCanShow();
}
