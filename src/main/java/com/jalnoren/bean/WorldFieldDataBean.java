/*
 * Extends the engine's FieldDataBean with a flat set of package-level values. These cover identity
 * strings, paired horizontal and vertical image urls with defaults, icon and colour strings, a
 * content file and a language file each with an MD5 string, two prices, and a nested
 * PackageFunEntity. Each field has one getter that returns it unchanged and one setter that
 * overwrites it. Nothing is derived, checked or defaulted here, so strings and packageFun start as
 * null and the numbers as 0. Fields inherited from FieldDataBean are not touched by this class.
 */
package com.jalnoren.bean;

import com.ralbetec.android.engine.bean.FieldDataBean;

/**
 *
 * 地图相关的fieldData数据
 */
public class WorldFieldDataBean extends FieldDataBean {
    /**
     * Held as a plain int; no code here compares it with anything, so any version test must be
     * made by the code that reads it.
     */
    private int androidMinGEVerID;// 兼容的最小版本
    private String packageIdent;
    private String name;
    /**
     * Each orientation has a main url and a default url in separate fields. The bean never falls
     * back from one to the other, and the same holds for the index, webp and app icon urls below.
     * A caller choosing among them must handle null itself.
     */
    private String horizontalDefaultUrl;
    private String horizontalUrl;
    private String verticalDefaultUrl;
    private String verticalUrl;
    private String fontColor;
    /**
     * fileMD5 and langFileMD5 are only stored next to their urls; nothing in this class compares
     * them with file contents.
     */
    private String fileUrl;
    private String fileMD5;
    private String langFileUrl;
    private String langFileMD5;
    /**
     * langFileSize is a String, not a number, so any reader must parse it and deal with null or
     * non-numeric text.
     */
    private String langFileSize;
    private String packageScence;
    private String selectIcon;
    private String defaultIcon;
    private String packageID;
    /**
     * getPackageFun returns the same object that was passed to setPackageFun, not a copy, so
     * changes made through it are seen by everyone holding this bean.
     */
    private PackageFunEntity packageFun;
    private String indexPicUrl;
    private String indexWebpUrl;
    private String webpUrl;
    private String appIconUrl;
    private String appIconDefaultUrl;
    private String webUrl;
    /**
     * title and name are separate fields, and neither is filled from the other.
     */
    private String title;
    private String stage;
    /**
     * Kept as a String rather than a boolean, so which texts count as true is decided by whoever
     * reads it.
     */
    private String isAutoRecommend;
    /**
     * setType is a field name, not a method; its accessors are getSetType and setSetType.
     */
    private String setType;
    /**
     * Both prices are doubles that start at 0.0 and are stored exactly as given, with no rounding
     * or currency attached.
     */
    private double albumPrice;
    private double albumVipPrice;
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



    public String getWebpUrl() {
        return webpUrl;
    }



    public String getWebUrl() {
        return webUrl;
    }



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

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * A static nested class, so it can be created without an outer WorldFieldDataBean instance. It
     * pairs an int configID, which is 0 until set, with funData, which is a String that nothing
     * here parses.
     */
    public static class PackageFunEntity {
        private int configID;
        private String funData;


        public int getConfigID() {
            return configID;
        }



        public String getFunData() {
            return funData;
        }



        public void setConfigID(int configID) {
            this.configID = configID;
        }



        public void setFunData(String funData) {
            this.funData = funData;
        }
    }
}
