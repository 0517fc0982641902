/*
 * Carries home-page theming from config: a background color and picture, two font colors, and five
 * icons, each given once in a webp field and once in an img field. Getters return the stored
 * strings as is, or null when absent, and nothing here chooses between the webp and img variants.
 */
package com.jalnoren.app.inithelper.config;

import androidx.annotation.Keep;

@Keep
public class IndexBgPicConfigBean extends BaseConfigBean {
    private String bgColor;
    private String bgPic;
    private String areaFontColor;
    private String cateFontColor;

    /**
     * This group parallels the img group below, field for field.
     */
    private String vipWebpIcon;
    private String noVipWebpIcon;
    private String ucWebpIcon;
    private String startWebpIcon;
    private String searchWebpIcon;

    private String vipImgIcon;
    private String noVipImgIcon;
    private String ucImgIcon;
    private String startImgIcon;
    private String searchImgIcon;

    public String getAreaFontColor() {
        return areaFontColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgPic() {
        return bgPic;
    }

    public String getCateFontColor() {
        return cateFontColor;
    }

    public String getNoVipImgIcon() {
        return noVipImgIcon;
    }

    public String getNoVipWebpIcon() {
        return noVipWebpIcon;
    }

    public String getSearchImgIcon() {
        return searchImgIcon;
    }

    public String getSearchWebpIcon() {
        return searchWebpIcon;
    }

    public String getStartImgIcon() {
        return startImgIcon;
    }

    public String getStartWebpIcon() {
        return startWebpIcon;
    }

    public String getUcImgIcon() {
        return ucImgIcon;
    }

    public String getUcWebpIcon() {
        return ucWebpIcon;
    }

    public String getVipImgIcon() {
        return vipImgIcon;
    }

    public String getVipWebpIcon() {
        return vipWebpIcon;
    }

    /**
     * Only the two font colors have setters, so they are the only values this class lets callers
     * replace.
     */
    public void setAreaFontColor(String areaFontColor) {
        this.areaFontColor = areaFontColor;
    }

    public void setCateFontColor(String cateFontColor) {
        this.cateFontColor = cateFontColor;
    }
}
