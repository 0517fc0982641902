/*
 * Config bean for the home page look: two font colours plus, for each of several buttons, an
 * animated WebP icon and a static image, all held as strings. Callers read every value through
 * getters; only the two font colours can also be set here.
 */
package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

/**
 * Description：首页背景图 cms 实体类
 */
@Keep
public class IndexBgPicConfigBean extends BaseConfigBean {

    /**
     * Marked deprecated together with its getter; nothing in this class writes it, so it holds
     * only what the bean was filled with.
     */
    @Deprecated
    private String bgColor;
    @Deprecated
    private String bgPic;

    /** 区域名称字体颜色 */
    private String areaFontColor;
    /** 分区名称字体颜色 */
    private String cateFontColor;

    /** webp动图 启动 */
    private String startWebpIcon;
    /** 启动 */
    private String startImgIcon;
    /** webp动图 订阅 */
    private String vipWebpIcon;
    /** 订阅 */
    private String vipImgIcon;;
    /** webp动图 取消订阅 */
    private String noVipWebpIcon;
    /** 取消订阅 */
    private String noVipImgIcon;
    /** webp动图 uc */
    private String ucWebpIcon;
    /** uc */
    private String ucImgIcon;
    /** webp动图 搜索 */
    private String searchWebpIcon;
    /** 搜索 */
    private String searchImgIcon;

    @Deprecated
    public String getBgColor() {
        return bgColor;
    }

    @Deprecated
    public String getBgPic() {
        return bgPic;
    }

    public String getAreaFontColor() {
        return areaFontColor;
    }

    public String getCateFontColor() {
        return cateFontColor;
    }

    /**
     * Each button has a WebP getter and an image getter; either returns null when its field was
     * never assigned, so callers must handle a missing icon.
     */
    public String getStartWebpIcon() {
        return startWebpIcon;
    }

    public String getStartImgIcon() {
        return startImgIcon;
    }

    public String getVipWebpIcon() {
        return vipWebpIcon;
    }

    public String getVipImgIcon() {
        return vipImgIcon;
    }

    public String getNoVipWebpIcon() {
        return noVipWebpIcon;
    }

    public String getNoVipImgIcon() {
        return noVipImgIcon;
    }

    public String getUcWebpIcon() {
        return ucWebpIcon;
    }

    public String getUcImgIcon() {
        return ucImgIcon;
    }

    public String getSearchWebpIcon() {
        return searchWebpIcon;
    }

    public String getSearchImgIcon() {
        return searchImgIcon;
    }

    /**
     * Only the two font colours have setters, so no icon field can be changed through this class.
     */
    public void setAreaFontColor(String areaFontColor) {
        this.areaFontColor = areaFontColor;
    }

    public void setCateFontColor(String cateFontColor) {
        this.cateFontColor = cateFontColor;
    }
}
