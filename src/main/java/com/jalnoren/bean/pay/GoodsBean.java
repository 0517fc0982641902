/*
 * Carries one purchasable item's data: names, texts, prices, trial and duration settings, ordering
 * and flags. Each accessor only reads or writes its own field, with no check or conversion. The
 * class is Serializable, so its field names and types make up the serialized form, and changing
 * them changes what can be read back.
 */
package com.jalnoren.bean.pay;

import com.jalnoren.bean.IKeepInnerBean;

import java.io.Serializable;

/**
 * Description：商品Bean
 */
public class GoodsBean implements Serializable, IKeepInnerBean {
    private String activityText;
    private String apple_ProductID;
    private String description;
    private String iconUrl;
    /**
     * The is* fields are plain ints rather than booleans. The setters store whatever number they
     * get, so callers must agree on which values count as set.
     */
    private int isBase;
    private int isDefault;
    private int isHide;
    private int isRecommend;
    /**
     * Live and trial durations are each split into a count field and a type field that must be
     * read together. Nothing in this class combines or validates the pair.
     */
    private int live_Time_Num;
    private int live_Time_Type;
    private String markText;
    private String name;
    /**
     * original_Price and trialPrice are strings while price is a double, so comparing or computing
     * with them needs parsing first.
     */
    private String original_Price;
    private int packageID;
    private String packageTag;
    private int packageType;
    private int platForm;
    /**
     * Held as a double, so fractional amounts carry binary floating-point rounding; for example,
     * 0.1 plus 0.2 is not exactly 0.3.
     */
    private double price;
    private int processID;
    private String rid;
    /**
     * Only stored here; this class does no sorting.
     */
    private int sortIndex;
    private String subscribeMarket;
    private int subscribeType;
    private String targetTitle;
    private String targetUrl;
    private String trialPrice;
    private int trialType;
    private int trial_Time_Num;
    private int trial_Time_Type;
    public String getActivityText() {
        return this.activityText;
    }

    public String getApple_ProductID() {
        return this.apple_ProductID;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getIsBase() {
        return this.isBase;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    public int getIsHide() {
        return this.isHide;
    }

    public int getIsRecommend() {
        return this.isRecommend;
    }

    public int getLive_Time_Num() {
        return this.live_Time_Num;
    }

    public int getLive_Time_Type() {
        return this.live_Time_Type;
    }

    public String getMarkText() {
        return this.markText;
    }

    public String getName() {
        return this.name;
    }

    public String getOriginal_Price() {
        return this.original_Price;
    }

    public int getPackageID() {
        return this.packageID;
    }

    public String getPackageTag() {
        return this.packageTag;
    }

    public int getPackageType() {
        return this.packageType;
    }

    public int getPlatForm() {
        return this.platForm;
    }

    public double getPrice() {
        return this.price;
    }

    public int getProcessID() {
        return this.processID;
    }

    public String getRid() {
        return this.rid;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public String getSubscribeMarket() {
        return this.subscribeMarket;
    }

    public int getSubscribeType() {
        return this.subscribeType;
    }

    public String getTargetTitle() {
        return this.targetTitle;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public String getTrialPrice() {
        return this.trialPrice;
    }

    public int getTrialType() {
        return this.trialType;
    }

    public int getTrial_Time_Num() {
        return this.trial_Time_Num;
    }

    public int getTrial_Time_Type() {
        return this.trial_Time_Type;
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

    public void setTrial_Time_Num(int trial_Time_Num) {
        this.trial_Time_Num = trial_Time_Num;
    }

    public void setTrial_Time_Type(int trial_Time_Type) {
        this.trial_Time_Type = trial_Time_Type;
    }
}
