/*
 * Carries display settings for one VIP package: color strings, title and label texts, button text,
 * the package SKU and a numeric package type, mostly through plain getters and setters. Two
 * getters derive values: getBtnFormattedText falls back to the raw btnText while no formatted text
 * is set, and getSelectColorFormatted parses selectColor into an ARGB int with a fixed fallback.
 * btnFormattedText is transient, so serializers that honor that modifier skip it and it is filled
 * only through its setter.
 */
package com.jalnoren.color.app.inithelper.config;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class VipPkgExtConfigBean extends BaseConfigBean {

    private String selectColor;
    private String bgColor;
    private String btnBgColor;
    private String btnTextColor;
    private String title;
    private String markText;
    private String discountTag;
    private String btnText;
    /**
     * Holds button text prepared by a caller; when empty, getBtnFormattedText returns btnText
     * instead.
     */
    private transient String btnFormattedText;
    private String packageSku;
    private int packageType;
    private String annotationText;
    private String operationText;

    /**
     * Explicit no-argument constructor; every field starts null or zero, and packageType starts at
     * 0.
     */
    public VipPkgExtConfigBean() {
    }

    public String getAnnotationText() {
        return annotationText;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public String getBtnFormattedText() {
        // A null or empty formatted text falls back to btnText, which may itself be null.
        if (TextUtils.isEmpty(btnFormattedText)) {
            return btnText;
        }
        return btnFormattedText;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public String getMarkText() {
        return markText;
    }

    public String getOperationText() {
        return operationText;
    }

    public String getPackageSku() {
        return packageSku;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public int getSelectColorFormatted() {
        String selectColorTag = getSelectColor();
        int selectColorFormatted;
        try {
            // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB, e.g. "#FF0000" gives
            // 0xFFFF0000.
            selectColorFormatted = Color.parseColor(selectColorTag);
        } catch (Exception e) {
            // A null selectColor or any string parseColor rejects ends here, so the caller always
            // gets a usable color int, the fixed opaque value 0xffffac08.
            selectColorFormatted = 0xffffac08;
        }
        return selectColorFormatted;
    }

    public String getTitle() {
        return title;
    }


    public void setAnnotationText(String annotationText) {
        this.annotationText = annotationText;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBtnBgColor(String btnBgColor) {
        this.btnBgColor = btnBgColor;
    }

    public void setBtnFormattedText(String btnFormattedText) {
        this.btnFormattedText = btnFormattedText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setBtnTextColor(String btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setOperationText(String operationText) {
        this.operationText = operationText;
    }

    public void setPackageSku(String packageSku) {
        this.packageSku = packageSku;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
