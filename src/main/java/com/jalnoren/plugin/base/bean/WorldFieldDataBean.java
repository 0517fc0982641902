/*
 * Holds thirty values of one record on top of FieldDataBean, each in a private field with exactly
 * one getter and one setter that copy it in or out with no checks, conversion or derived values.
 * The nested PackageFunEntity holds one string and one int, and is attached to the record through
 * packageFun. No field depends on another and no order of calls is required. A field that was
 * never set reads as null, 0 or 0.0.
 */
package com.jalnoren.plugin.base.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.FieldDataBean;

@Keep
public class WorldFieldDataBean extends FieldDataBean {
    private String indexPicUrl;
    private String name;
    private String defaultIcon;
    private String selectIcon;
    /**
     * Both prices are double and start at 0.0, so an unset price cannot be told apart from a price
     * that was set to zero.
     */
    private double albumPrice;
    private double albumVipPrice;
    private String horizontalUrl;
    private String horizontalDefaultUrl;
    private String verticalUrl;
    private String verticalDefaultUrl;
    private String webpUrl;
    private String title;
    /**
     * An int, so it reads 0 until set; no range is checked anywhere in this class.
     */
    private int androidMinGEVerID;
    private String webUrl;
    private String packageScence;
    /**
     * Holds a reference to a PackageFunEntity and is null until set; the getter returns that same
     * object, so changes made through it are seen by this bean too.
     */
    private PackageFunEntity packageFun;
    private String stage;
    private String appIconUrl;
    private String fontColor;
    private String indexWebpUrl;
    private String fileUrl;
    /**
     * fileMD5 and langFileMD5 are plain strings; nothing in this class computes a digest or
     * compares one with a file.
     */
    private String fileMD5;
    private String langFileUrl;
    private String langFileMD5;
    /**
     * langFileSize is kept as text, not a number, so any arithmetic on it needs the caller to
     * parse it first.
     */
    private String langFileSize;
    private String appIconDefaultUrl;
    /**
     * A String, not a boolean, and getIsAutoRecommend returns it unchanged, so null or any text
     * can come back.
     */
    private String isAutoRecommend;
    private String packageID;
    private String packageIdent;
    private String setType;

    /**
     * Every getter here returns the stored value as it is; none substitutes a default for null or
     * zero.
     */
    public double getAlbumPrice() {
        return albumPrice;
    }

    public double getAlbumVipPrice() {
        return albumVipPrice;
    }

    public int getAndroidMinGEVerID() {
        return androidMinGEVerID;
    }

    public String getAppIconDefaultUrl() {
        return appIconDefaultUrl;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getHorizontalDefaultUrl() {
        return horizontalDefaultUrl;
    }

    public String getHorizontalUrl() {
        return horizontalUrl;
    }

    public String getIndexPicUrl() {
        return indexPicUrl;
    }

    public String getIndexWebpUrl() {
        return indexWebpUrl;
    }

    public String getIsAutoRecommend() {
        return isAutoRecommend;
    }

    public String getLangFileMD5() {
        return langFileMD5;
    }

    public String getLangFileSize() {
        return langFileSize;
    }

    public String getLangFileUrl() {
        return langFileUrl;
    }

    public String getName() {
        return name;
    }

    public PackageFunEntity getPackageFun() {
        return packageFun;
    }

    public String getPackageID() {
        return packageID;
    }

    public String getPackageIdent() {
        return packageIdent;
    }

    public String getPackageScence() {
        return packageScence;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getSetType() {
        return setType;
    }

    public String getStage() {
        return stage;
    }

    public String getTitle() {
        return title;
    }

    public String getVerticalDefaultUrl() {
        return verticalDefaultUrl;
    }

    public String getVerticalUrl() {
        return verticalUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    /**
     * Every setter stores its argument without validation: null clears a reference field, and any
     * double, including a negative value or NaN, is accepted.
     */
    public void setAlbumPrice(double albumPrice) {
        this.albumPrice = albumPrice;
    }

    public void setAlbumVipPrice(double albumVipPrice) {
        this.albumVipPrice = albumVipPrice;
    }

    public void setAndroidMinGEVerID(int androidMinGEVerID) {
        this.androidMinGEVerID = androidMinGEVerID;
    }

    public void setAppIconDefaultUrl(String appIconDefaultUrl) {
        this.appIconDefaultUrl = appIconDefaultUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setHorizontalDefaultUrl(String horizontalDefaultUrl) {
        this.horizontalDefaultUrl = horizontalDefaultUrl;
    }

    public void setHorizontalUrl(String horizontalUrl) {
        this.horizontalUrl = horizontalUrl;
    }

    public void setIndexPicUrl(String indexPicUrl) {
        this.indexPicUrl = indexPicUrl;
    }

    public void setIndexWebpUrl(String indexWebpUrl) {
        this.indexWebpUrl = indexWebpUrl;
    }

    public void setIsAutoRecommend(String isAutoRecommend) {
        this.isAutoRecommend = isAutoRecommend;
    }

    public void setLangFileMD5(String langFileMD5) {
        this.langFileMD5 = langFileMD5;
    }

    public void setLangFileSize(String langFileSize) {
        this.langFileSize = langFileSize;
    }

    public void setLangFileUrl(String langFileUrl) {
        this.langFileUrl = langFileUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the reference itself, so the caller and this bean share one PackageFunEntity from
     * then on.
     */
    public void setPackageFun(PackageFunEntity packageFun) {
        this.packageFun = packageFun;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }

    public void setPackageScence(String packageScence) {
        this.packageScence = packageScence;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setSetType(String setType) {
        this.setType = setType;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerticalDefaultUrl(String verticalDefaultUrl) {
        this.verticalDefaultUrl = verticalDefaultUrl;
    }

    public void setVerticalUrl(String verticalUrl) {
        this.verticalUrl = verticalUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    /**
     * Static nested class, so it can be created without an outer WorldFieldDataBean; it carries
     * only its own two values and their plain accessors.
     */
    public static class PackageFunEntity {
        private String funData;
        /**
         * configID reads 0 until set, like every int in this file.
         */
        private int    configID;

        public int getConfigID() {
            return configID;
        }

        public String getFunData() {
            return funData;
        }

        /**
         * Any int is stored, negative ones included.
         */
        public void setConfigID(int configID) {
            this.configID = configID;
        }

        public void setFunData(String funData) {
            this.funData = funData;
        }
    }
}
