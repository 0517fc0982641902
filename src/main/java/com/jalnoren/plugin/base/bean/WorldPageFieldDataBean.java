/*
 * Adds four string values to PageFieldData, each stored and returned unchanged through its own
 * getter and setter, with no checks, and null when never set.
 */
package com.jalnoren.plugin.base.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.PageFieldData;

@Keep
public class WorldPageFieldDataBean extends PageFieldData {
    private String bgColor;
    private String bgImg;
    private String titleColor;
    private String type;

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getType() {
        return type;
    }

    /**
     * The colour text is stored as given; no format is checked.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setType(String type) {
        this.type = type;
    }
}
