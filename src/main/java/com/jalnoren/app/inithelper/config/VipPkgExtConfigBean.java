package com.jalnoren.app.inithelper.config;

/**
 * 订阅商品扩展配置 (server config "vipPkgExtConfig"); the subscription page reads its fields.
 */
public class VipPkgExtConfigBean extends BaseConfigBean {
    private String title;
    private String annotationText;
    private String markText;
    private String btnText;
    private String packageSku;
    private String discountTag;
    private String defaultPackageSku;
    /** The button text as laid out at run time; not from the server. */
    private transient String btnFormattedText;

    public String getTitle() {
        return title;
    }

    public String getAnnotationText() {
        return annotationText;
    }

    public String getMarkText() {
        return markText;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getPackageSku() {
        return packageSku;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public String getDefaultPackageSku() {
        return defaultPackageSku;
    }

    /** btnText until a laid-out text is set. */
    public String getBtnFormattedText() {
        return android.text.TextUtils.isEmpty(btnFormattedText) ? btnText : btnFormattedText;
    }

    public void setBtnFormattedText(String btnFormattedText) {
        this.btnFormattedText = btnFormattedText;
    }
}
