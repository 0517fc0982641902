/*
 * Contract for banner ads keyed by an owner or tag string: check availability, show, hide, remove
 * one, or remove all.
 */
package com.jalnoren.world.business.base.module.ad.interfaces;

public interface IAdSDKBanner {

    /**
     * 显示广告的提供者
     */
    boolean checkBanner();

    boolean hasBanner(String tag);

    /**
     * 隐藏Banner
     */
    void hideBanner(String bannerOwner);

    /**
     * 展示Banner
     */
    void showBanner(String bannerOwner, boolean needJumpToMarket);

    /**
     * 移除Banner
     */
    void removeBanner(String bannerOwner);

    /**
     * 移除所有Banner
     */
    void removeAllBanner();
}
