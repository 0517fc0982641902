/*
 * Holds one ad request's tracking record as a mutable bag of values: public identity fields that
 * Gson maps to capitalized JSON keys, private counters, limits, prices and flags reached through
 * getters and setters, and a set of integer reason codes. No method computes or checks anything;
 * each accessor reads or writes exactly one field, so callers decide what each value means and
 * when it is set. Fields that are never set keep Java defaults of zero, false or null. toString
 * flattens most fields into one line for logs.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * @desc 广告跟踪信息
 */
public class AdTrackInfo {

    /**
     * Reason codes stored in mReason through setReason. Because 0 is also the default of an int
     * field, a record whose reason was never set reads as REASON_FAIL.
     */
    public static final int REASON_FAIL = 0;
    public static final int REASON_UNITID_NULL = 1;
    public static final int REASON_CAPS_BY_DAY = 2;
    public static final int REASON_CAPS_BY_HOUR = 3;
    public static final int REASON_IN_SHOW_INTERVAL = 4;
    public static final int REASON_NOT_SUPPORT = 5;
    public static final int REASON_OWN_DATA_LIMIT = 6;
    public static final int REASON_REQUEST_FAIL_CAPS_BY_HOUR = 7;
    public static final int REASON_SHOW_FAIL_CAPS_BYHOUR = 8;
    /**
     * The codes skip 9 and 10, so the values run 0 to 8 and then 11 to 19; code that walks the
     * range or indexes an array by reason must allow for that gap.
     */
    public static final int REASON_PLACEMENT_CAPS_BY_DAY = 11;
    public static final int REASON_PLACEMENT_CAPS_BY_HOUR = 12;
    public static final int REASON_PLACEMENT_IN_SHOWINTERVAL = 13;
    public static final int REASON_PLACEMENT_LOADING = 14;
    public static final int REASON_EMPY_SOURCE = 15;
    public static final int REASON_NO_VAIL_ADSOURCE = 16;
    public static final int REASON_CACHE = 17;
    public static final int REASON_PLACEMENT_EMPTY = 18;
    public static final int REASON_PLACEMENT_REQUEST_FAIL_CAPS_BY_HOUR = 19;
    //ab分组
    @SerializedName("ABGroupNo")
    public String abGroupNo;
    //模板id
    @SerializedName("TemplateID")
    public int templateID;
    //流量场号id
    @SerializedName("TrafficPlatFormID")
    public int trafficPlatFormID;
    //流量分组id
    @SerializedName("TrafficGroupID")
    public int trafficGroupID;
    //应用id
    @SerializedName("SourceID")
    public int sourceID;
    //广告供应id
    @SerializedName("AdVertiserID")
    public int adVertiserID;
    //场景id
    @SerializedName("SceneID")
    public int sceneID;
    //广告appid
    @SerializedName("AdAppID")
    public String adAppID;
    //广告appkey
    @SerializedName("AdAppKey")
    public String adAppKey;
    //广告id
    @SerializedName("AdID")
    public int adID;
    //素材id
    @SerializedName("MaterialID")
    public int materialID;
    //此次请求的广告活跃标签
    public String activeTagIDs;
    //此次请求的链路id
    public String trackID;

    //广告格式
    private int mFormat;
    //广告版本号
    private String mAdVersion;
    /**
     * 模式
     */
    private int mHybridType;
    /**
     * 每次请求对应的id
     */
    private String mRequestId;
    /**
     * 广告单元id
     */
    private String mAdUnitId;
    /**
     * 广告位id
     */
    private String mPlacementId;
    /**
     * 广告单元字符串
     */
    private String mAdUnitString;
    /**
     * 是否需要重新请求刷新
     */
    private boolean mRefresh;
    /**
     * 是否加载
     */
    private boolean mIsLoad;
    /**
     * 是否预加载
     */
    private boolean mPreLoad;
    /**
     * 原因
     */
    private int mReason;
    /**
     * 整体层级限制 （最大可请求的层级）
     */
    private int mHierarchyLimit;
    /**
     * 广告位展示间隔
     */
    private int mPlacementShowInterval;
    /**
     * 广告单元展示间隔
     */
    private int mAdUnitShowInterval;

    /**
     * 聚合SDK
     */
    private String mAdProviderType;

    /**
     * Read only through isFromHB and written only through setFromHB; it stays false until set.
     */
    private boolean mFromHB;

    /**
     * 广告单元该小时内展示次数
     */
    private int mHourShowTime;

    /**
     * 广告单元当天展示次数
     */
    private int mDayShowTime;

    /**
     * 广告单元小时展示限制次数
     */
    private int mHourShowLimit;
    /**
     * 广告单元每天展示限制次数
     */
    private int mDayShowLimit;

    /**
     * 广告单元当前层级
     */
    private int mCurrentHierarchy;

    /**
     * 广告fillTime
     */
    private long mFillTime;

    /**
     * 广告位当天展示次数
     */
    protected int mPlacementDayShowTime;
    /**
     * 广告位当小时展示次数
     */
    protected int mPlacementHourShowTime;
    /**
     * 广告位当小时请求失败的数量
     */
    protected int mPlacementHourRequestFailTime;
    /**
     * 广告源当小时请求失败数量
     */
    protected int mSourceHourRequestFailTime;
    /**
     * 广告源当小时展示失败数量
     */
    protected int mSourceHourShowFailTime;

    /**
     * 广告位的加载状态
     */
    public int mLoadStatus = 0;

    /**
     * 广告的错误信息
     */
    private AdError mAdError;

    /**
     * 价格信息
     */
    private float mPrice;
    /**
     * These three floats, mLossReason and mPrice are independent: nothing here derives one from
     * another, so each must be set on its own, and each reads 0 until then.
     */
    private float mShowRevenue;
    private float mSecondPrice;
    private int mLossReason;

    /**
     * 是否忽略采集
     */
    private boolean ignoreCollect;
    /**
     * AppStat上报时候附加到场景中的原因字段
     */
    private String mAppStatShowSceneReason;

    /**
     * 该广告源在返回广告后，是否竞价成功
     */
    private boolean mWin;

    /**
     * 埋点追踪标签类型
     */
    private int trackingType;

    /**
     * 是否有熔断复苏埋点
     */
    public boolean hasFuseRecoverInfo;
    /**
     * 是否有剩余复苏信息
     */
    public boolean hasResidueRecoverInfo;

    /**
     * Returns null until setAdError is called; toString then prints it as the text null.
     */
    public AdError getAdError() {
        return mAdError;
    }

    public String getAdProviderType() {
        return mAdProviderType;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public int getAdUnitShowInterval() {
        return mAdUnitShowInterval;
    }

    public String getAdUnitString() {
        return mAdUnitString;
    }

    public String getAdVersion() {
        return mAdVersion;
    }

    public String getAppStatShowSceneReason() {
        return mAppStatShowSceneReason;
    }

    /**
     * Nothing here keeps the current hierarchy at or below mHierarchyLimit; both values are stored
     * exactly as given.
     */
    public int getCurrentHierarchy() {
        return mCurrentHierarchy;
    }

    public int getDayShowLimit() {
        return mDayShowLimit;
    }

    /**
     * Show counts and show limits are plain snapshots: no method here increments a count or
     * compares it with its limit, so a caller reporting 3 shows against a day limit of 5 must set
     * both numbers itself.
     */
    public int getDayShowTime() {
        return mDayShowTime;
    }

    public long getFillTime() {
        return mFillTime;
    }

    public int getFormat() {
        return mFormat;
    }

    public int getHierarchyLimit() {
        return mHierarchyLimit;
    }

    public int getHourShowLimit() {
        return mHourShowLimit;
    }

    public int getHourShowTime() {
        return mHourShowTime;
    }

    public int getHybridType() {
        return mHybridType;
    }

    /**
     * mLoadStatus is also public, so a direct write to the field and setLoadStatus both change
     * what this returns; it starts at 0.
     */
    public int getLoadStatus() {
        return mLoadStatus;
    }

    public int getLossReason() {
        return mLossReason;
    }

    public int getPlacementDayShowTime() {
        return mPlacementDayShowTime;
    }

    public int getPlacementHourRequestFailTime() {
        return mPlacementHourRequestFailTime;
    }

    public int getPlacementHourShowTime() {
        return mPlacementHourShowTime;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public int getPlacementShowInterval() {
        return mPlacementShowInterval;
    }

    public float getPrice() {
        return mPrice;
    }

    /**
     * Returns one of the REASON_ constants only if the caller stored one, since setReason accepts
     * any int.
     */
    public int getReason() {
        return mReason;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public float getSecondPrice() {
        return mSecondPrice;
    }

    public float getShowRevenue() {
        return mShowRevenue;
    }

    /**
     * Source-level failure counts are kept apart from the placement-level ones, so setting one
     * never changes the other.
     */
    public int getSourceHourRequestFailTime() {
        return mSourceHourRequestFailTime;
    }

    public int getSourceHourShowFailTime() {
        return mSourceHourShowFailTime;
    }

    public boolean isFromHB() {
        return mFromHB;
    }

    public boolean isIgnoreCollect() {
        return ignoreCollect;
    }

    public boolean isLoad() {
        return mIsLoad;
    }

    public boolean isPreLoad() {
        return mPreLoad;
    }

    public boolean isRefresh() {
        return mRefresh;
    }

    public boolean isWin() {
        return mWin;
    }

    public int getTrackingType() {
        return trackingType;
    }

    /**
     * Stores the reference as given, so later changes to that AdError object show up through
     * getAdError and in toString.
     */
    public void setAdError(AdError adError) {
        mAdError = adError;
    }

    public void setAdProviderType(String adProviderType) {
        mAdProviderType = adProviderType;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdUnitShowInterval(int adUnitShowInterval) {
        mAdUnitShowInterval = adUnitShowInterval;
    }

    public void setAdUnitString(String adUnitString) {
        mAdUnitString = adUnitString;
    }

    public void setAdVersion(String adVersion) {
        mAdVersion = adVersion;
    }

    public void setAppStatShowSceneReason(String appStatShowSceneReason) {
        mAppStatShowSceneReason = appStatShowSceneReason;
    }

    public void setCurrentHierarchy(int currentHierarchy) {
        mCurrentHierarchy = currentHierarchy;
    }

    public void setDayShowLimit(int dayShowLimit) {
        mDayShowLimit = dayShowLimit;
    }

    public void setDayShowTime(int dayShowTime) {
        mDayShowTime = dayShowTime;
    }

    public void setFillTime(long fillTime) {
        mFillTime = fillTime;
    }

    public void setFormat(int format) {
        mFormat = format;
    }

    public void setFromHB(boolean fromHB) {
        mFromHB = fromHB;
    }

    public void setHierarchyLimit(int hierarchyLimit) {
        mHierarchyLimit = hierarchyLimit;
    }

    public void setHourShowLimit(int hourShowLimit) {
        mHourShowLimit = hourShowLimit;
    }

    public void setHourShowTime(int hourShowTime) {
        mHourShowTime = hourShowTime;
    }

    public void setHybridType(int hybridType) {
        mHybridType = hybridType;
    }

    public void setIgnoreCollect(boolean ignoreCollect) {
        this.ignoreCollect = ignoreCollect;
    }

    public void setLoad(boolean load) {
        mIsLoad = load;
    }

    /**
     * Same effect as writing the public mLoadStatus field directly.
     */
    public void setLoadStatus(int loadStatus) {
        mLoadStatus = loadStatus;
    }

    public void setLossReason(int lossReason) {
        mLossReason = lossReason;
    }

    public void setPlacementDayShowTime(int placementDayShowTime) {
        mPlacementDayShowTime = placementDayShowTime;
    }

    public void setPlacementHourRequestFailTime(int placementHourRequestFailTime) {
        mPlacementHourRequestFailTime = placementHourRequestFailTime;
    }

    public void setPlacementHourShowTime(int placementHourShowTime) {
        mPlacementHourShowTime = placementHourShowTime;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public void setPlacementShowInterval(int placementShowInterval) {
        mPlacementShowInterval = placementShowInterval;
    }

    public void setPreLoad(boolean preLoad) {
        mPreLoad = preLoad;
    }

    public void setPrice(float price) {
        mPrice = price;
    }

    /**
     * Stores any int without checking it against the REASON_ constants, so a value such as 9 is
     * kept even though no constant uses it.
     */
    public void setReason(int reason) {
        mReason = reason;
    }

    public void setRefresh(boolean refresh) {
        mRefresh = refresh;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public void setSecondPrice(float secondPrice) {
        mSecondPrice = secondPrice;
    }

    public void setShowRevenue(float showRevenue) {
        mShowRevenue = showRevenue;
    }

    public void setSourceHourRequestFailTime(int sourceHourRequestFailTime) {
        mSourceHourRequestFailTime = sourceHourRequestFailTime;
    }

    public void setSourceHourShowFailTime(int sourceHourShowFailTime) {
        mSourceHourShowFailTime = sourceHourShowFailTime;
    }

    public void setTrackingType(int trackingType) {
        this.trackingType = trackingType;
    }

    public void setWin(boolean win) {
        mWin = win;
    }

    /**
     * Output is for logs and debugging, and no method here parses it back.
     */
    @Override
    public String toString() {
        // Builds the text by string concatenation: each String field is wrapped in single quotes,
        // so a null shows as 'null', and mAdError is printed through its own toString or as null.
        // The reward video fields declared below this method are still read here, because field
        // order does not matter inside a method body.
        return "AdTrackInfo{" +
                "mFormat=" + mFormat +
                ", mAdVersion='" + mAdVersion + '\'' +
                ", mHybridType=" + mHybridType +
                ", mRequestId='" + mRequestId + '\'' +
                ", mAdUnitId='" + mAdUnitId + '\'' +
                ", mPlacementId='" + mPlacementId + '\'' +
                ", mAdUnitString='" + mAdUnitString + '\'' +
                ", mRefresh=" + mRefresh +
                ", mIsLoad=" + mIsLoad +
                ", mPreLoad=" + mPreLoad +
                ", mReason=" + mReason +
                ", mHierarchyLimit=" + mHierarchyLimit +
                ", mPlacementShowInterval=" + mPlacementShowInterval +
                ", mAdUnitShowInterval=" + mAdUnitShowInterval +
                ", mAdProviderType='" + mAdProviderType + '\'' +
                ", mFromHB=" + mFromHB +
                ", mHourShowTime=" + mHourShowTime +
                ", mDayShowTime=" + mDayShowTime +
                ", mHourShowLimit=" + mHourShowLimit +
                ", mDayShowLimit=" + mDayShowLimit +
                ", mCurrentHierarchy=" + mCurrentHierarchy +
                ", mFillTime=" + mFillTime +
                ", mPlacementDayShowTime=" + mPlacementDayShowTime +
                ", mPlacementHourShowTime=" + mPlacementHourShowTime +
                ", mPlacementHourRequestFailTime=" + mPlacementHourRequestFailTime +
                ", mSourceHourRequestFailTime=" + mSourceHourRequestFailTime +
                ", mSourceHourShowFailTime=" + mSourceHourShowFailTime +
                ", mLoadStatus=" + mLoadStatus +
                ", mAdError=" + mAdError +
                ", mPrice=" + mPrice +
                ", mShowRevenue=" + mShowRevenue +
                ", mSecondPrice=" + mSecondPrice +
                ", mLossReason=" + mLossReason +
                ", ignoreCollect=" + ignoreCollect +
                ", mAppStatShowSceneReason='" + mAppStatShowSceneReason + '\'' +
                ", mWin=" + mWin +
                ", abGroupNo='" + abGroupNo + '\'' +
                ", templateID=" + templateID +
                ", trafficPlatFormID=" + trafficPlatFormID +
                ", trafficGroupID=" + trafficGroupID +
                ", sourceID=" + sourceID +
                ", adVertiserID=" + adVertiserID +
                ", sceneID=" + sceneID +
                ", adAppID='" + adAppID + '\'' +
                ", adAppKey='" + adAppKey + '\'' +
                ", adID=" + adID +
                ", materialID=" + materialID +
                ", trackID='" + trackID + '\'' +
                ", rewardVideoSkipCloseCount=" + rewardVideoSkipCloseCount +
                ", rewardVideoSkipCloseTime=" + rewardVideoSkipCloseTime +
                ", hasFuseRecoverInfo=" + hasFuseRecoverInfo +
                ", trackingType=" + trackingType +
                '}';
    }

    /**
     * Declared after toString but still part of every instance; Gson reads and writes it under the
     * RewardVideoSkipCloseCount key, and it is 0 when that key is absent.
     */
    @SerializedName("RewardVideoSkipCloseCount")
    public int rewardVideoSkipCloseCount;
    /**
     * Like the field above, it is filled from the RewardVideoSkipCloseTime key and left at 0 when
     * that key is missing.
     */
    @SerializedName("RewardVideoSkipCloseTime")
    public int rewardVideoSkipCloseTime;
}
