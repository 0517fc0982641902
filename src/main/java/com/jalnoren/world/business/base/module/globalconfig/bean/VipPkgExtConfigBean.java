/*
 * Bean of display and purchase settings for one VIP package: texts, colors, a package type, a SKU
 * and a Huawei discount type. It is read under the config name "vipPkgExtConfig", without the
 * multiProcess flag that ExceptionConfig sets. Colors stay as strings here, so parsing them is up
 * to the caller. The one derived value is the button label: a formatted version can be set at
 * runtime, and getBtnFormattedText prefers it over the raw btnText.
 */
package com.jalnoren.world.business.base.module.globalconfig.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalnoren.world.business.base.module.globalconfig.BaseConfig;
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName;

/**
 * @desc VIP相关的扩充配置
 */
@GlobalConfigName("vipPkgExtConfig")
@Keep
public class VipPkgExtConfigBean extends BaseConfig {

    /**
     * 标题
     */
    private String title;

    /**
     * 操作说明
     */
    private String operationText;

    /**
     * 折扣标签
     */
    private String discountTag;

    /**
     * 选中颜色
     */
    private String selectColor;

    /**
     * 包标签
     */
    private String markText;

    /**
     * 背景颜色
     */
    private String bgColor;

    /**
     * 按钮文案
     */
    private String btnText;

    /**
     * 按钮文案排版后的，不参与序列化
     */
    private transient String btnFormattedText;

    /**
     * 按钮文案颜色
     */
    private String btnTextColor;

    /**
     * 按钮背景颜色
     */
    private String btnBgColor;

    /**
     * annotation文案
     */
    private String annotationText;

    /**
     * 包类型
     */
    private int packageType;

    /**
     * 包sku
     */
    private String packageSku;

    /**
     * 华为优惠类型
     */
    private int huaWeiPreferentialType;

    public String getAnnotationText() {
        return annotationText;
    }

    public void setAnnotationText(String annotationText) {
        this.annotationText = annotationText;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public void setBtnBgColor(String btnBgColor) {
        this.btnBgColor = btnBgColor;
    }

    /**
     * Falls back to btnText when the formatted text is null or empty; for example, with btnText
     * "Subscribe" and nothing set, it returns "Subscribe". Because the field is transient it is
     * not written out with the rest of the bean, so a config read back from its serialized form
     * uses the fallback until setBtnFormattedText is called.
     */
    public String getBtnFormattedText() {
        if (TextUtils.isEmpty(btnFormattedText)) {
            return btnText;
        } else {
            return btnFormattedText;
        }
    }

    /**
     * Passing an empty string has the same effect as null: the getter ignores it and shows
     * btnText.
     */
    public void setBtnFormattedText(String btnFormattedText) {
        this.btnFormattedText = btnFormattedText;
    }

    public String getBtnText() {
        return btnText;
    }

    /**
     * Changing the raw text does not clear a formatted text already set, and getBtnFormattedText
     * still returns that formatted text.
     */
    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnTextColor() {
        return btnTextColor;
    }

    public void setBtnTextColor(String btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public String getMarkText() {
        return markText;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public String getOperationText() {
        return operationText;
    }

    public void setOperationText(String operationText) {
        this.operationText = operationText;
    }

    /**
     * Reads 0 when the config omits it, as any unset int field here does; the value is passed
     * through with no check.
     */
    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getPackageSku() {
        return packageSku;
    }

    public void setPackageSku(String packageSku) {
        this.packageSku = packageSku;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Also 0 when unset; it is only stored and returned here.
     */
    public int getHuaWeiPreferentialType() {
        return huaWeiPreferentialType;
    }

    public void setHuaWeiPreferentialType(int huaWeiPreferentialType) {
        this.huaWeiPreferentialType = huaWeiPreferentialType;
    }
}
