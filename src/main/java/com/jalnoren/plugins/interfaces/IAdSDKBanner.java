/*
 * Banner ad contract with each banner keyed by a package string: show, hide and remove per key,
 * clear all, and checks for presence and display eligibility.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Describe：广告SDKBanner接口
 */
public interface IAdSDKBanner {

    /**
     * 展示Banner
     */
    public void showBanner(String pkg);

    /**
     * 隐藏Banner
     */
    public void hideBanner(String pkg);

    public void removeBanner(String pkg);

    public void removeAllBanner();

    public boolean hasBanner(String pkg);

    public boolean checkBanner();

    /**
     * 判断banner是否可以展示
     */
    public boolean isCanLoadBanner(int adSourcePriority);
}
