/*
 * Adds four page-level strings to the engine's PageFieldData: a background image, a background
 * colour, a title colour and a type. Each is returned unchanged by its getter, overwritten by its
 * setter, and null until set.
 */
package com.jalnoren.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.PageFieldData;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, which any code
 * that finds these fields by name relies on.
 */
@Keep
public class WorldPageFieldDataBean extends PageFieldData {
    private String bgImg;
    private String bgColor;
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
