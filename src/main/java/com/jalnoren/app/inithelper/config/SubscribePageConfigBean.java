/*
 * Holds subscription page configuration: background color and image, audio tip, selling-point
 * image, default package SKU, package identifier and a list of carousel images. Every field has a
 * plain getter and setter, and only the carousel list getter substitutes a value for null.
 */
package com.jalnoren.app.inithelper.config;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅页配置
 */
@Keep
public class SubscribePageConfigBean extends BaseConfigBean {

    private String bgColor;
    private String audioTips;
    private String bgImg;
    private String sellPointImg;
    private String defaultPackageSku;
    private List<Image> newCarouselImgs;
    private String packageIdent;

    public String getAudioTips() {
        return audioTips;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getDefaultPackageSku() {
        return defaultPackageSku;
    }

    /**
     * For a null field it returns a fresh empty list each time without storing it, so items added
     * to that list are lost.
     */
    public List<Image> getNewCarouselImgs() {
        return newCarouselImgs == null ? new ArrayList<>() : newCarouselImgs;
    }

    public String getPackageIdent() {
        return packageIdent;
    }

    public String getSellPointImg() {
        return sellPointImg;
    }

    public void setAudioTips(String audioTips) {
        this.audioTips = audioTips;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setDefaultPackageSku(String defaultPackageSku) {
        this.defaultPackageSku = defaultPackageSku;
    }

    public void setNewCarouselImgs(List<Image> newCarouselImgs) {
        this.newCarouselImgs = newCarouselImgs;
    }

    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }

    public void setSellPointImg(String sellPointImg) {
        this.sellPointImg = sellPointImg;
    }

    /**
     * One carousel entry; width, height and isDiscount read 0 when never assigned.
     */
    @Keep
    public static class Image {
        public String img;
        public int width;
        public int height;
        public int isDiscount;
    }
}
