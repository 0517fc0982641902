/*
 * Serializable data holder for one subscription package: display texts, prices, flags, trial and
 * duration settings, a sort position and a target link. Implementing Serializable lets instances
 * be written to streams, for example placed in an Intent or Bundle. No serialVersionUID is
 * declared, so adding, removing or retyping a field changes the computed version, and older
 * serialized copies then fail to read. Accessors are plain, with no checks or conversions.
 */
package com.jalnoren.world.business.base.module.subscribe.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Function: 订阅商品
 */
@Keep
public class Product implements Serializable {

    private String activityText;
    private String apple_ProductID;
    private String description;
    private String iconUrl;
    /**
     * isBase, isDefault, isHide and isRecommend are ints, not booleans, and default to 0; nothing
     * here limits them to 0 or 1.
     */
    private int isBase;
    private int isDefault;
    private int isHide;
    private int isRecommend;
    /**
     * Unlike the other is-prefixed fields, isTop is a String, so it must be compared as text, not
     * as a number.
     */
    private String isTop;
    /**
     * live_Time_Num and live_Time_Type form a pair of ints; this class neither joins them nor
     * checks that they agree.
     */
    private int live_Time_Num;
    private int live_Time_Type;
    private String markText;
    private String name;
    /**
     * original_Price is a String while price is a double, so comparing the two first means parsing
     * original_Price, which can fail on non-numeric text.
     */
    private String original_Price;
    private int packageID;
    private String packageTag;
    private int packageType;
    private int platForm;
    /**
     * As a binary floating-point value, price cannot hold amounts such as 0.1 exactly; round or
     * format it before showing or comparing amounts.
     */
    private double price;
    private int processID;
    private String rid;
    /**
     * Plain int; no sorting happens here, so callers must order products by it themselves.
     */
    private int sortIndex;
    private String subscribeMarket;
    private int subscribeType;
    private String targetTitle;
    private String targetUrl;
    /**
     * trialPrice is a String like original_Price, while trialType and the trial_Time fields are
     * ints.
     */
    private String trialPrice;
    private int trialType;
    /**
     * trial_Time_Num and trial_Time_Type pair up like the live_Time fields and are checked no more
     * than those.
     */
    private int trial_Time_Num;
    private int trial_Time_Type;

    public String getActivityText() {
        return activityText;
    }

    public String getApple_ProductID() {
        return apple_ProductID;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsBase() {
        return isBase;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsHide() {
        return isHide;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getIsTop() {
        return isTop;
    }

    public int getLive_Time_Num() {
        return live_Time_Num;
    }

    public int getLive_Time_Type() {
        return live_Time_Type;
    }

    public String getMarkText() {
        return markText;
    }

    public String getName() {
        return name;
    }

    public String getOriginal_Price() {
        return original_Price;
    }

    public int getPackageID() {
        return packageID;
    }

    public String getPackageTag() {
        return packageTag;
    }

    public int getPackageType() {
        return packageType;
    }

    public int getPlatForm() {
        return platForm;
    }

    public double getPrice() {
        return price;
    }

    public int getProcessID() {
        return processID;
    }

    public String getRid() {
        return rid;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getSubscribeMarket() {
        return subscribeMarket;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTrialPrice() {
        return trialPrice;
    }

    public int getTrialType() {
        return trialType;
    }

    public int getTrial_Time_Num() {
        return trial_Time_Num;
    }

    public int getTrial_Time_Type() {
        return trial_Time_Type;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public void setApple_ProductID(String apple_ProductID) {
        this.apple_ProductID = apple_ProductID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsBase(int isBase) {
        this.isBase = isBase;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Stores the text as given; it is not turned into a number or a flag.
     */
    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setLive_Time_Num(int live_Time_Num) {
        this.live_Time_Num = live_Time_Num;
    }

    public void setLive_Time_Type(int live_Time_Type) {
        this.live_Time_Type = live_Time_Type;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal_Price(String original_Price) {
        this.original_Price = original_Price;
    }

    public void setPackageID(int packageID) {
        this.packageID = packageID;
    }

    public void setPackageTag(String packageTag) {
        this.packageTag = packageTag;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    /**
     * Stores the double as given, with no rounding or range check.
     */
    public void setPrice(double price) {
        this.price = price;
    }

    public void setProcessID(int processID) {
        this.processID = processID;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSubscribeMarket(String subscribeMarket) {
        this.subscribeMarket = subscribeMarket;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTrialPrice(String trialPrice) {
        this.trialPrice = trialPrice;
    }

    public void setTrialType(int trialType) {
        this.trialType = trialType;
    }

    /**
     * Sets only the count half of the trial pair; trial_Time_Type must be set separately to match.
     */
    public void setTrial_Time_Num(int trial_Time_Num) {
        this.trial_Time_Num = trial_Time_Num;
    }

    public void setTrial_Time_Type(int trial_Time_Type) {
        this.trial_Time_Type = trial_Time_Type;
    }
}
