/*
 * Describes one pop-up or insert-screen picture from config: where it shows (type, meant to be one
 * of the TYPE_ constants), its images, target url, package data and optional audio. It also checks
 * whether a parent must verify first. Values are read through getters, and only audioUrl has a
 * setter, while configVerID and showNum are public fields that can be written directly.
 */
package com.jalnoren.app.inithelper.config;

import androidx.annotation.Keep;

import com.jalnoren.utils.WebProtocolUtils;

/**
 * 首页插屏
 */
@Keep
public class ActivityInsertPictureConfigBean extends BaseConfigBean {
    /**
     * The constants are plain ints, and getType returns whatever number was stored, including ones
     * outside 1 to 9.
     */
    public static final int TYPE_PARENT                 = 1;//家长页
    public static final int TYPE_SUBSCRIBE_PAGE         = 2;//订阅页
    public static final int TYPE_SUBSCRIBE_FLOAT        = 3;//订阅浮窗
    public static final int TYPE_HOME                   = 4;//首页
    public static final int TYPE_HOME_SUBSCRIBE         = 5;//首页弹出订阅页
    public static final int TYPE_SUBSCRIBE_SUCCESS      = 6;//订阅成功后弹窗
    public static final int TYPE_HOME_BACK              = 7;//首页返回弹窗
    public static final int TYPE_SUBSCRIBE_RETAIN       = 8;//订阅页退出挽留弹窗
    public static final int TYPE_HOME_ACTIVITY          = 9;//首页活动弹窗

    private int type;
    private String id;
    private String name;
    private int parentCheck;
    private String imgUrl;
    private String webpUrl;
    private String url;
    private int isDiscountShow;
    private String vipPackageID;
    private int packageNum;
    private String audioUrl;

    public int configVerID;
    public int showNum;

    /**
     * 是否需要验证
     */
    public boolean isNeedVerify() {
        // Either source suffices: parentCheck equal to 1 forces verification. Any other value,
        // such as 0, leaves the decision to WebProtocolUtils.parseHasParentCheck on url.
        return parentCheck == 1 || WebProtocolUtils.parseHasParentCheck(url);
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsDiscountShow() {
        return isDiscountShow;
    }

    public String getName() {
        return name;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public int getParentCheck() {
        return parentCheck;
    }

    public int getShowNum() {
        return showNum;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVipPackageID() {
        return vipPackageID;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
