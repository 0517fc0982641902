/*
 * Holds one ad placement's configuration, filled by Gson from the JSON keys named in each
 * @SerializedName, together with its AdUnit sources and each unit's AdOwnData entries. Timing
 * values are kept as float seconds, or minutes for AdUnit cacheTime, and are exposed as int
 * milliseconds through the Ms getters. Several setters ignore non-positive input or clamp it, so
 * the initializer defaults stay in force. AdUnit sorts by price, takes its identity from provider,
 * app, unit, hybrid type and placement, and picks a refresh interval from price thresholds. Both
 * AdPlacement and AdUnit can be dumped to org.json objects and to strings for inspection.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import androidx.annotation.RestrictTo;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.ad.core.AdIdManager;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.DateUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gson writes fields directly by reflection and does not call the setters, so the positive-value
 * guards and the clamp below apply only to setter calls. Because the implicit no-arg constructor
 * runs first, an absent JSON key leaves the initializer default in place, for example 30 for
 * totalOverLoadTime.
 */
public class AdPlacement {

    @SerializedName("requestInterval")
    private int requestInterval;


    /**
     * Read from the key showInterval and kept in seconds. getShowIntervalLimitMs turns 1.5 into
     * 1500.
     */
    @SerializedName("showInterval")
    private float showIntervalLimit;//最小展示间隔,单位：秒



    @SerializedName("templateID")
    private int  templateID;



    @SerializedName("trafficGroupID")
    private int trafficGroupID;//流量组ID



    @SerializedName("trafficPlatFormID")
    private int trafficPlatFormID;//流量反哺平台ID



    /**
     * Read from the key totalTimeout. If that key is absent, the default of 30 seconds is kept,
     * and getTotalOverLoadTimeMs then reports 30000.
     */
    @SerializedName("totalTimeout")
    private float totalOverLoadTime = 30;//默认30秒
    
    /**
     * Read from the key biddingTotalTimeout. With the default of 3 seconds,
     * getBiddingTotalTimeoutMs reports 3000. This field has no guard against zero or negative
     * input.
     */
    @SerializedName("biddingTotalTimeout")
    private float biddingTotalTimeout = 3;//默认3秒

    @Override
    public String toString() {
        // Prints only the placement id, the units, the hierarchy fields, the total timeout and the
        // raw format code. The adUnitList part is built from the list's own toString, which calls
        // AdUnit.toString on each element.
        return "AdPlacement{" +
                "placementId='" + placementId + '\'' +
                ", adUnitList=" + adUnitList +
                ", hierarchyLimit=" + hierarchyLimit +
                ", hierarchyInterval=" + hierarchyInterval +
                ", totalOverLoadTime=" + totalOverLoadTime +
                ", format=" + format +
                '}';
    }

    //分层结构相关
    @SerializedName("adFormat")
    private int format;
    /**
     * Read from the key requestNum. The setter clamps any value below 1 up to 1, but a value that
     * Gson deserializes is stored as given.
     */
    @SerializedName("requestNum")
    private int hierarchyLimit = 1;//一次请求返回的广告源数量，最小为1
    /**
     * Kept in seconds. getHierarchyIntervalMs turns the default 2 into 2000.
     */
    @SerializedName("hierarchyInterval")
    private float hierarchyInterval = 2;//分层结构，各层广告位加载的间隔，单位秒
    @SerializedName("requestFailureLimitHour")
    private int requestFailureLimitHour;

    /**
     * Read from the key placeID. It starts as an empty string rather than null, so toJson and
     * toString show an empty id when the key is absent.
     */
    @SerializedName("placeID")
    private String placementId = "";


    /**
     * Only REQUEST_MODE_NUMBER is checked by toJson. Any other value, including 0, gets the
     * fixed-price label there.
     */
    @SerializedName("requestMode")
    private int requestMode = REQUEST_MODE_NUMBER;//请求方式 1：固定条数  2：固定价格  默认1

    public static final int REQUEST_MODE_NUMBER = 1;//按条数
    public static final int REQUEST_MODE_PRICE = 2;//按价格


    //展示
    @SerializedName("autoRefresh")
    private float autoRefreshInterval = 30;


    /**
     * Stored as an int because the key isAutoRequest carries a number. isPreLoad treats any
     * non-zero value as true, while getPreLoad returns the raw number.
     */
    @SerializedName("isAutoRequest")
    private int preLoad;//是否预加载，默认false

    /**
     * Read from the key useDuration and returned unchanged, with no unit conversion.
     */
    @SerializedName("useDuration")
    private float showAdAfteractivatedMinite = 0;


    @SerializedName("showLimitDay")
    private int capsByDay;//  每天展示上限


    @SerializedName("showLimitHour")
    private int capsByHour;//  小时展示上限

    /**
     * Iterators of a CopyOnWriteArrayList run over a snapshot, and each write copies the backing
     * array. Readers therefore never see a ConcurrentModificationException while another thread
     * changes the list.
     */
    @SerializedName("adSources")
    private CopyOnWriteArrayList<AdPlacement.AdUnit> adUnitList = new CopyOnWriteArrayList<>();


    @SerializedName("requestId")
    private String requestId = "";

    @SerializedName("configValue")
    private String configValue;


    /**
     * 0 means no custom logo and 1 means show it. isShowLogo treats any non-zero value as true.
     */
    @SerializedName("isShowLogo")
    private int  showLogo;  // 是否需要展示自定义广告 Logo 0：不需要展示， 1：展示 默认：0


    @SerializedName("biddingFloorPrice")
    private float biddingFloorPrice;

    //广告缓存是否开启，默认开启
    @SerializedName("enableCache")
    private boolean enableCache = true;


    //在请求之前，是否禁止已经有缓存的adUnit的请求。默认禁止
    @SerializedName("disableRequestWhenHasCache")
    private boolean disableRequestWhenHasCache = true;

    @SerializedName("isContrast")
    private int isContrast;

    @SerializedName("abGroupNo")
    private String abGroupNo;  // AB GROUP



    private boolean existGroMoreAd = false;

    private boolean existDeviceAdSourceEcpmAd = false;

    /**
     * Returns the live list rather than a copy, so adding or removing through it changes this
     * placement directly.
     */
    public CopyOnWriteArrayList<AdPlacement.AdUnit> getAdUnitList() {
        return adUnitList;
    }

    /**
     * RestrictTo with LIBRARY_GROUP marks this getter for use inside the same library group. Other
     * callers can use getAutoRefreshIntervalMs instead.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    public int getAutoRefreshIntervalMs() {
        // Multiplies seconds by 1000 and truncates toward zero. For example, 30 gives 30000 and
        // 1.2345 gives 1234.
        return (int) (autoRefreshInterval * 1000);
    }

    public float getBiddingFloorPrice() {
        return biddingFloorPrice;
    }

    public int getCapsByDay() {
        return capsByDay;
    }

    public int getCapsByHour() {
        return capsByHour;
    }


    public String getConfigValue() {
        return configValue;
    }

    public int getFormat() {
        return format;
    }

    public float getHierarchyInterval() {
        return hierarchyInterval;
    }

    public int getHierarchyIntervalMs() {
        // The float is multiplied by 1000 before the cast, so 2.5 seconds becomes 2500 ms.
        return (int) (hierarchyInterval * 1000);
    }

    public int getHierarchyLimit() {
        return hierarchyLimit;
    }


    public String getPlacementId() {
        return placementId;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public String getRequestId() {
        return requestId;
    }

    public float getShowAdAfteractivatedMinite() {
        return showAdAfteractivatedMinite;
    }


    public boolean isPreLoad() {
        // Any non-zero value counts as preload, so 2 or -1 also return true.
        return preLoad != 0;
    }

    public boolean isExistGroMoreAd() {
        return existGroMoreAd;
    }

    public boolean isShowLogo() {
        return showLogo != 0;
    }

    public void setAdUnitList(CopyOnWriteArrayList<AdPlacement.AdUnit> adUnitList) {
        // Replaces the reference outright. If null is passed, getAdUnitList returns null, and
        // toJson's size() call throws inside its try block, so the adUnitList key is left out.
        this.adUnitList = adUnitList;
    }

    public void setAutoRefreshInterval(float autoRefreshInterval) {
        // Zero or negative input is ignored, and the previous value, 30 by default, is kept.
        if (autoRefreshInterval>0){
            this.autoRefreshInterval = autoRefreshInterval;
        }
    }

    public void setBiddingFloorPrice(float biddingFloorPrice) {
        this.biddingFloorPrice = biddingFloorPrice;
    }

    public void setCapsByDay(int capsByDay) {
        this.capsByDay = capsByDay;
    }

    public void setCapsByHour(int capsByHour) {
        this.capsByHour = capsByHour;
    }


    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public void setExistGroMoreAd(boolean existGroMoreAd) {
        this.existGroMoreAd = existGroMoreAd;
    }

    public void setExistDeviceAdSourceEcpmAd(boolean existDeviceAdSourceEcpmAd) {
        this.existDeviceAdSourceEcpmAd = existDeviceAdSourceEcpmAd;
    }

    public boolean isExistDeviceAdSourceEcpmAd() {
        return existDeviceAdSourceEcpmAd;
    }

    public void setFormat(int format) {
        this.format = format;
    }


    public void setHierarchyInterval(float hierarchyInterval) {
        // Non-positive input is ignored, so the default of 2 seconds survives a 0 from the caller.
        if(hierarchyInterval>0) {
         this.hierarchyInterval = hierarchyInterval;
        }
    }

    public void setHierarchyLimit(int hierarchyLimit) {
        // Clamps to at least one source per request. For example, 0 and -3 both store 1, while 4
        // stores 4.
        this.hierarchyLimit =  hierarchyLimit < 1 ? 1 : hierarchyLimit;
    }

    public void setPlacementId(int placementId) {
        // Delegates to the String overload, so 1001 is stored as "1001".
        this.setPlacementId(String.valueOf(placementId));
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public void setShowAdAfteractivatedMinite(float showAdAfteractivatedMinite) {
        this.showAdAfteractivatedMinite = showAdAfteractivatedMinite;
    }

    public void setPreLoad(boolean preLoad) {
        // Stores the boolean as 1 or 0. The int overload further down stores any raw number
        // unchanged.
        this.preLoad = preLoad ? 1: 0;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo ? 1: 0;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isDisableRequestWhenHasCache() {
        return disableRequestWhenHasCache;
    }

    public void setDisableRequestWhenHasCache(boolean disableRequestWhenHasCache) {
        this.disableRequestWhenHasCache = disableRequestWhenHasCache;
    }

    public int getIsContrast() {
        return isContrast;
    }

    public void setIsContrast(int isContrast) {
        this.isContrast = isContrast;
    }

    public int getRequestFailureLimitHour() {
        return requestFailureLimitHour;
    }

    public void setRequestFailureLimitHour(int requestFailureLimitHour) {
        this.requestFailureLimitHour = requestFailureLimitHour;
    }

    public float getTotalOverLoadTime() {
        return totalOverLoadTime;
    }

    public int getTotalOverLoadTimeMs() {
        // A float above Integer.MAX_VALUE / 1000 seconds saturates at Integer.MAX_VALUE when cast,
        // following Java's narrowing rules.
        return (int) (totalOverLoadTime * 1000);
    }

    public float getBiddingTotalTimeout() {
        return biddingTotalTimeout;
    }

    public int getBiddingTotalTimeoutMs() {
        return (int) (biddingTotalTimeout * 1000);
    }

    public void setBiddingTotalTimeout(float biddingTotalTimeout) {
        this.biddingTotalTimeout = biddingTotalTimeout;
    }

    public void setTotalOverLoadTime(float totalOverLoadTime) {
        // A value of 0 or less is dropped, so the 30-second default, or the last positive value,
        // stays in use.
        if(totalOverLoadTime>0){
            this.totalOverLoadTime = totalOverLoadTime;
        }
    }

    public int getPreLoad() {
        return preLoad;
    }

    public int getShowLogo() {
        return showLogo;
    }

    public void setPreLoad(int preLoad) {
        this.preLoad = preLoad;
    }

    public void setShowLogo(int showLogo) {
        this.showLogo = showLogo;
    }

    public String getAbGroupNo() {
        return abGroupNo;
    }

    public void setAbGroupNo(String abGroupNo) {
        this.abGroupNo = abGroupNo;
    }

    public int getRequestInterval() {
        return requestInterval;
    }

    public void setRequestInterval(int requestInterval) {
        this.requestInterval = requestInterval;
    }

    public float getShowIntervalLimit() {
        return showIntervalLimit;
    }

    public int getShowIntervalLimitMs() {
        // Uses the same seconds-to-milliseconds truncation as the other Ms getters, so 0.5 gives
        // 500.
        return (int) (showIntervalLimit*1000);
    }


    public void setShowIntervalLimit(float showIntervalLimit) {
        this.showIntervalLimit = showIntervalLimit;
    }

    public int getTemplateID() {
        return templateID;
    }

    public void setTemplateID(int templateID) {
        this.templateID = templateID;
    }

    public int getTrafficGroupID() {
        return trafficGroupID;
    }

    public void setTrafficGroupID(int trafficGroupID) {
        this.trafficGroupID = trafficGroupID;
    }


    public int getTrafficPlatFormID() {
        return trafficPlatFormID;
    }

    public void setTrafficPlatFormID(int trafficPlatFormID) {
        this.trafficPlatFormID = trafficPlatFormID;
    }

    public JSONObject toJson() {
        // Builds a fresh JSONObject each call, with keys chosen for display rather than the
        // @SerializedName keys used on input, so the output is not meant to be parsed back into
        // this class.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("placementId",this.placementId);
            jsonObject.put("templateID",this.templateID);
            jsonObject.put("trafficGroupID",this.trafficGroupID);
            jsonObject.put("trafficPlatFormID",this.trafficPlatFormID);
            jsonObject.put("hierarchyLimit",this.hierarchyLimit);
            jsonObject.put("hierarchyInterval",this.hierarchyInterval);
            jsonObject.put("totalOverLoadTime",Float.valueOf(this.totalOverLoadTime));
            // Stores a readable name from AdFormat.getFormatName in place of the numeric format
            // code.
            jsonObject.put("format",AdFormat.getFormatName(this.format));


            jsonObject.put("showLimitDay",this.capsByDay);
            jsonObject.put("showLimitHour",this.capsByHour);
            jsonObject.put("showIntervalLimit",this.showIntervalLimit);
            jsonObject.put("autoRefreshInterval",this.autoRefreshInterval);
            jsonObject.put("useDuration",this.showAdAfteractivatedMinite);
            jsonObject.put("configValue",this.getConfigValue());
            jsonObject.put("autoRefreshInterval",this.autoRefreshInterval);
            jsonObject.put("preLoad",this.preLoad);
            jsonObject.put("configValue",this.getConfigValue());
            // Writes the derived boolean, so a stored 2 appears as true.
            jsonObject.put("isShowLogo",this.isShowLogo());
            // The floor price is written as a string, so 1.5f appears as "1.5".
            jsonObject.put("biddingFloorPrice",String.valueOf(this.biddingFloorPrice));

            // Only a requestMode of exactly 1 gets the fixed-count label. Every other value falls
            // to the fixed-price label.
            String requestModeStr = this.requestMode ==1 ? "固定条数" : "固定价格";
            jsonObject.put("reqeustMode",requestModeStr);


            JSONArray adUnitJsonArray = new JSONArray();
            // Each unit is serialized through its own toJson and collected into a JSONArray under
            // adUnitList.
            for (int i = 0; i < this.adUnitList.size(); i++) {
                AdUnit adUnit = this.adUnitList.get(i);
                adUnitJsonArray.put(adUnit.toJson());
            }

            jsonObject.put("adUnitList",adUnitJsonArray);

        }catch (Throwable throwable){
            // Any failure, such as JSONObject rejecting a NaN or infinite float, stops filling at
            // that key. The object built so far is still returned.
            throwable.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Describes one ad source inside a placement. Besides its configuration, it holds bidding
     * state that is set through its setters. It supplies getWeight for WeightHelper.IWeight and
     * implements Comparable for price ordering.
     */
    public static class AdUnit implements WeightHelper.IWeight,Comparable<AdUnit> {
        /**
         * Defaults to a fixed provider constant when the JSON has no adProviderType key. Because
         * the no-arg constructor runs before Gson fills fields, this default applies to
         * deserialized units.
         */
        @SerializedName("adProviderType")
        private AdProviderType adProviderType = AdProviderType.BAIDU;
        @SerializedName("adAppID")
        public String appId;
        @SerializedName("adAppKey")
        public String appKey;
        @SerializedName("adPlaceID")
        public String unitId;
        @SerializedName("hybridType")
        private int hybridType =0;
        @SerializedName("weight")
        private int weight;
        /**
         * Read from the key timeout and kept in seconds, 10 by default. setUnitOverLoadTime
         * ignores non-positive input.
         */
        @SerializedName("timeout")
        private float unitOverLoadTime = 10;//默认10秒
        /**
         * Starts as BIDDING_TYPE_WALLTERFALL. isBidding is true only for BIDDING_TYPE_BIDDING (2),
         * and toJson and toString label any other value as ordinary.
         */
        @SerializedName("biddingType")
        private int biddingType = 1;//竞价类型，2：竞价，其他：普通

        @SerializedName("placementId")
        private String placementId;

        @SerializedName("showLimitDay")
        public int  capsByDay;
        @SerializedName("showLimitHour")
        public int  capsByHour;

        @SerializedName("AdID")
        public int adID;

        @SerializedName("sourceID")
        private int  sourceID;

        @SerializedName("styleID")
        private int styleID;

        @SerializedName("triggerType")
        private int triggerType;


        public int ownShowType;
        @SerializedName("requestFailureLimitHour")
        public int requestFailureLimitHour;
        @SerializedName("showFailureLimitHour")
        public int showFailureLimitHour;
        @SerializedName("requestFailInterval")
        public float requestFailInterval;
        public String activeTagIDs;//封装数据 本字段不用请求
        public String trackID;//封装数据 本字段不用请求

        /**
         * Sets the sort order in compareTo and is compared against highPrice and midPrice in
         * getRefreshInterval.
         */
        @SerializedName("price")
        private float  price;//预估价格。

        /**
         * Only the value 1 makes isDeviceAdSourceEcpm return true.
         */
        private int isDeviceAdSourceEcpm;//是否开启设备级广告源价格，1：开启

        private int deviceAdSourceRange = 3;//设备级广告源条数，默认为3条

        @SerializedName("showRevenue")
        private float showRevenue = 0;//预估的展示收益，默认为0

        //高价阈值，为0时不起作用
        private float highPrice;
        //价格不低于highPrice时的自动刷新间隔，大于0时生效
        private int highPriceAutoRefresh;
        //中价阈值，为0时不起作用
        private float midPrice;
        //价格不低于midPrice时的自动刷新间隔，大于0时生效
        private int midPriceAutoRefresh;

        public static final int PRIORITY_DEFAULT = 0;
        /**
         * Values for the priority field. compareTo does not read this field, since it breaks price
         * ties by provider type instead.
         */
        public static final int PRIORITY_MANGUO = 10;
        @SerializedName("priority")
        private int priority = PRIORITY_DEFAULT;


        @SerializedName("adTemplateIDs")
        public String adTemplateIDs;//广告平台侧模板 ID

        @SerializedName("showInterval")
        private float  showInterval;//最小展示间隔

        /**
         * Kept in minutes, unlike the other timings. getCacheTimeMs multiplies by 60000, so the
         * default 30 becomes 1800000.
         */
        @SerializedName("cacheTime")
        private float cacheTime = 30;//默认30分钟

        @SerializedName("adVertiserID")
        private int adVertiserID;//广告主id

        /**
         * Read from the key adInfos. It stays null when that key is absent, so callers must handle
         * null as well as an empty list.
         */
        @SerializedName("adInfos")
        private List<AdOwnData> adOwnDataList;//广告源信息

        @SerializedName("requestIntervalLimitEnable")
        private boolean requestIntervalLimitEnable;//是否开启请求间隔控制

        /**
         * Defaults to true when the JSON omits successForResult.
         */
        @SerializedName("successForResult")
        private boolean  successForResult = true;//集调返回是否返回正确结果

        //请求过程中所耗的时间，默认2秒
        @SerializedName("requestCostTime")
        private float requestCostTime = 2;

        @SerializedName("gspType")
        private int gspType;//GSP模式
        /**
         * Values for gspType. An absent key leaves gspType at 0, which equals
         * GSP_TYPE_SECOND_PRICE_ORIGIN.
         */
        public static final int GSP_TYPE_SECOND_PRICE_RAISED = 1;
        public static final int GSP_TYPE_SECOND_PRICE_ORIGIN = 0;

        private boolean hasSendBiddingResult = false;

        private boolean biddingWin = false;

        private boolean isC2sBidingType = false;//广告服务器竞价

        public void setC2sBidingType(boolean isC2sBidingType) {
            this.isC2sBidingType = isC2sBidingType;
        }

        @SerializedName("biddingErrorMsg")
        public String biddingErrorMsg;//广告服务器竞价错误信息
        @SerializedName("primeRit")
        private String primeRit;

        /**
         * Fallback returned by getRefreshInterval when neither price threshold applies.
         */
        private long refreshInterval;

        /**
         * Read as a percentage, and getRebate divides it by 100.
         */
        @SerializedName("rebatePercent")
        private float rebatePercent;


        public long getRefreshInterval() {
            // Checks the high tier first, then the mid tier, then falls back. A threshold of 0
            // turns its tier off, and a tier whose interval is 0 or less is skipped. For example,
            // with highPrice 50, highPriceAutoRefresh 20, midPrice 20 and midPriceAutoRefresh 40,
            // a price of 60 returns 20 and a price of 30 returns 40. A price of 10 returns
            // refreshInterval. With highPriceAutoRefresh 0, a price of 60 falls through and
            // returns 40.
            if (this.price >= this.highPrice && highPrice != 0) {
                if (highPriceAutoRefresh > 0) {
                    return highPriceAutoRefresh;
                }
            }

            if (this.price >= this.midPrice && this.midPrice != 0) {
                if (midPriceAutoRefresh > 0) {
                    return midPriceAutoRefresh;
                }
            }


            return refreshInterval;
        }

        public void setRefreshInterval(long refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public boolean isHasSendBiddingResult() {
            return hasSendBiddingResult;
        }

        public boolean isBiddingWin() {
            return biddingWin;
        }

        public boolean isC2sBidingType() {
            return isC2sBidingType;
        }

        public void setHasSendBiddingResult(boolean hasSendBiddingResult) {
            this.hasSendBiddingResult = hasSendBiddingResult;
        }

        public void setBiddingWin(boolean biddingWin) {
            this.biddingWin = biddingWin;
        }

        @SerializedName("requestId")
        private String requestId = ""; //单次请求id

        public float getRequestFailInterval() {
            return requestFailInterval;
        }
        public int getRequestFailIntervalMs() {
            // Converts seconds to milliseconds with truncation, so 0.25 becomes 250.
            return (int) (requestFailInterval * 1000);
        }

        public void setRequestFailInterval(float requestFailInterval) {
            this.requestFailInterval = requestFailInterval;
        }

        public float getShowInterval() {
            return showInterval;
        }

        public int getShowIntervalMs() {
            return (int) (showInterval * 1000 );
        }

        public void setShowInterval(float showInterval) {
            this.showInterval = showInterval;
        }

        public float getShowRevenue() {
            return showRevenue;
        }

        public void setShowRevenue(float showRevenue) {
            this.showRevenue = showRevenue;
        }


        /**
         * This explicit no-arg constructor lets Gson run the field initializers, so defaults such
         * as timeout 10 and cacheTime 30 hold for keys missing from the JSON.
         */
        public AdUnit(){}


        public AdUnit(AdProviderType adProviderType, String appId, String appKey, String unitId, int hybridType, String placementId) {
            // Sets exactly the six fields that equals and hashCode compare, so two units built
            // with the same arguments are equal.
            this.adProviderType = adProviderType;
            this.appId = appId;
            this.appKey = appKey;
            this.unitId = unitId;
            this.hybridType = hybridType;
            this.placementId = placementId;
        }




        public List<AdOwnData> getAdOwnDataList() {
            return adOwnDataList;
        }

        public AdProviderType getAdProviderType() {
            return adProviderType;
        }

        public int getAdVertiserID() {
            return adVertiserID;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getBiddingErrorMsg() {
            return biddingErrorMsg;
        }

        public void setBiddingErrorMsg(String biddingErrorMsg) {
            this.biddingErrorMsg = biddingErrorMsg;
        }

        public int getBiddingType() {
            return biddingType;
        }

        public boolean isBidding() {
            // True only when biddingType is 2. The default of 1 and an unset 0 both count as not
            // bidding.
            return getBiddingType() == BIDDING_TYPE_BIDDING;
        }

        public float getCacheTime() {
            return cacheTime;
        }

        public int getCacheTimeMs() {
            // Minutes × 1000 × 60, so 0.5 becomes 30000. Above about 35791 minutes the int cast
            // saturates at Integer.MAX_VALUE.
            return (int) (cacheTime * 1000 * 60);
        }

        public int getCapsByDay() {
            return capsByDay;
        }

        public int getCapsByHour() {
            return capsByHour;
        }

        public String getKeyForLoad() {
            // Joins the provider name, hybrid type and unit id with underscores. For example, a
            // provider whose name() is P, with hybridType 2 and unitId "u1", gives "P_2_u1". A
            // null provider leaves the leading part empty and gives "_2_u1", and a null unitId is
            // appended as "null".
            return getAdProviderType() != null ?  getAdProviderType().name() + "_" + getHybridType() + "_" + getUnitId() : "" + "_" + getHybridType() + "_" + getUnitId() ;
        }

        public String getPlacementId() {
            return placementId;
        }

        public float getPrice() {
            return price;
        }

        public boolean isDeviceAdSourceEcpm() {
            // Only the exact value 1 enables the device-level price, and any other number reads as
            // off.
            return isDeviceAdSourceEcpm == 1;
        }

        public int getDeviceAdSourceRange() {
            return deviceAdSourceRange;
        }

        public int getPriority() {
            return priority;
        }

        //设备广告源的比例计算，比如，100%设备广告源价格，返回1
        public float getRebate() {
            // Percent to fraction, so 80 gives 0.8 and 100 gives 1.0. The default of 0 gives 0.
            return rebatePercent/100;
        }

        public String getPrimeRit() {
            return primeRit;
        }

        public String getRequestId() {
            return requestId;
        }

        public float getRequestCostTime() {
            return requestCostTime;
        }

        public int getRequestCostTimeMs() {
            return (int) (requestCostTime * 1000);
        }

        public String getUnitId() {
            return unitId;
        }

        public float getUnitOverLoadTime() {
            return unitOverLoadTime;
        }

        public int getUnitOverLoadTimeMs() {
            // Converts seconds to milliseconds, so the default 10 becomes 10000.
            return (int) (unitOverLoadTime*1000);
        }

        @Override
        public int getWeight() {
            return weight;
        }

        @Override
        public int compareTo(AdUnit t1) {
            //先按价格从高到低比较，价格相同时芒果广告源优先
            int cmp = Float.compare(t1.price, this.price);
            if (cmp != 0){
                return cmp;
            }
            // On equal prices, the one provider constant checked here is placed ahead of all
            // others, and two units that both match or both differ compare as 0. Only price and
            // provider type are read, unlike equals and hashCode.
            int thisPriority = this.adProviderType == AdProviderType.MANGGUO ? 1 : 0;
            int t1Priority = t1.adProviderType == AdProviderType.MANGGUO ? 1 : 0;
            return t1Priority - thisPriority;
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares. Changing any of them, as
            // enableUseDemoId does with appId and unitId, changes the hash of a unit already
            // stored in a hash-based set or map.
            return Objects.hash(appId, appKey, unitId, adProviderType,  hybridType, placementId);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AdUnit adUnit = (AdUnit) o;
            // Compares hybridType and the provider enum by value, and uses Objects.equals for the
            // nullable strings. Price, weight and every other setting are ignored.
            return hybridType == adUnit.hybridType &&
                    Objects.equals(appId, adUnit.appId) &&
                    Objects.equals(appKey, adUnit.appKey) &&
                    Objects.equals(unitId, adUnit.unitId) &&
                    Objects.equals(placementId, adUnit.placementId) &&
                    adProviderType == adUnit.adProviderType;
        }


        public boolean isSuccessForResult() {
            return successForResult;
        }

        public float getMidPrice() {
            return midPrice;
        }

        public int getMidPriceAutoRefresh() {
            return midPriceAutoRefresh;
        }

        public float getHighPrice() {
            return highPrice;
        }

        public int getHighPriceAutoRefresh() {
            return highPriceAutoRefresh;
        }

        public int getSourceID() {
            return sourceID;
        }

        public int getStyleID() {
            return styleID;
        }

        public int getTriggerType() {
            return triggerType;
        }

        public int getGspType() {
            return gspType;
        }


        public boolean isRequestIntervalLimitEnable() {
            return requestIntervalLimitEnable;
        }

        public void setRequestIntervalLimitEnable(boolean requestIntervalLimitEnable) {
            this.requestIntervalLimitEnable = requestIntervalLimitEnable;
        }

        public void setMidPrice(float midPrice) {
            this.midPrice = midPrice;
        }

        public void setMidPriceAutoRefresh(int midPriceAutoRefresh) {
            this.midPriceAutoRefresh = midPriceAutoRefresh;
        }

        public void setHighPrice(float highPrice) {
            this.highPrice = highPrice;
        }

        public void setHighPriceAutoRefresh(int highPriceAutoRefresh) {
            this.highPriceAutoRefresh = highPriceAutoRefresh;
        }

        public void setPrimeRit(String primeRit) {
            this.primeRit = primeRit;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public void setStyleID(int styleID) {
            this.styleID = styleID;
        }

        public void setBiddingType(int biddingType) {
            this.biddingType = biddingType;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setCacheTime(float cacheTime) {
            this.cacheTime = cacheTime;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }



        public void setUnitOverLoadTime(float unitOverLoadTime) {
            // Zero or negative input is ignored, so the 10-second default or the last positive
            // value remains.
            if(unitOverLoadTime>0) {
                this.unitOverLoadTime = unitOverLoadTime;
            }
        }

        public void setRequestCostTime(float requestCostTime) {
            this.requestCostTime = requestCostTime;
        }

        public void setCapsByDay(int capsByDay) {
            this.capsByDay = capsByDay;
        }

        public void setCapsByHour(int capsByHour) {
            this.capsByHour = capsByHour;
        }

        public void setAdProviderType(AdProviderType adProviderType) {
            this.adProviderType = adProviderType;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setAdOwnDataList(List<AdOwnData> adOwnDataList) {
            this.adOwnDataList = adOwnDataList;
        }

        public void setAdVertiserID(int adVertiserID) {
            this.adVertiserID = adVertiserID;
        }


        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setSuccessForResult(boolean successForResult) {
            this.successForResult = successForResult;
        }

        public void setDeviceAdSourceEcpm(int deviceAdSourceEcpm) {
            isDeviceAdSourceEcpm = deviceAdSourceEcpm;
        }

        public void setDeviceAdSourceRange(int deviceAdSourceRange) {
            this.deviceAdSourceRange = deviceAdSourceRange;
        }

        public int getHybridType() {
            return hybridType;
        }

        public void setHybridType(int hybridType) {
            this.hybridType = hybridType;
        }

        //AdIdManager 返回演示ID时，用其替换 appId 和 unitId
        public void enableUseDemoId(AdParam.Base adParam){
            // Passes the current ids with the hybrid type, params and provider. A null result
            // leaves them untouched. Otherwise, element 0 replaces appId and element 1 replaces
            // unitId, which also changes this unit's equals and hashCode.
            String[] ids = AdIdManager.enableUseDemoId(this.appId, this.unitId, this.hybridType,adParam,this.adProviderType);
            if (ids != null) {
                this.appId = ids[0];
                this.unitId = ids[1];
            }
        }


        public void setFilterAdOwnDatatList(List<AdOwnData> filterAdOwnDatatList) {
            // Stores the given list by reference, separately from adOwnDataList. It has no
            // @SerializedName, so it is normally filled through this setter.
            this.filterAdOwnDatatList = filterAdOwnDatatList;
        }

        private List<AdOwnData> filterAdOwnDatatList;

        public List<AdOwnData> getFilterAdOwnDatatList() {
            return filterAdOwnDatatList;
        }

        public JSONObject toJson() {
            // Writes readable labels instead of raw codes for the provider, hybrid type, device
            // price flag and bidding type, so the output is for inspection rather than
            // round-tripping.
            JSONObject jsonObject = new JSONObject();

            try {
                // A null provider is written as an empty string, which avoids a
                // NullPointerException from getName.
                jsonObject.put("adProviderType",this.adProviderType != null ? this.adProviderType.getName() : "");
                jsonObject.put("appId",this.appId);
                jsonObject.put("appKey",this.appKey);
                jsonObject.put("sourceID",this.sourceID);
                jsonObject.put("unitId",this.unitId);
                jsonObject.put("cacheTime",this.cacheTime);
                jsonObject.put("hybridType",ConvertUtil.getHybridTypeName(this.hybridType));
                jsonObject.put("unitOverLoadTime",Float.valueOf(this.unitOverLoadTime));
                jsonObject.put("showLimitDay",this.capsByDay);
                jsonObject.put("showLimitHour",this.capsByHour);
                // The price is written as a string, so 2.0f appears as "2.0".
                jsonObject.put("price",String.valueOf(this.price));
                String isDeviceAdSourceEcpmName = this.isDeviceAdSourceEcpm() ? "设备级广告源价格开启" : "设备级广告源价格关闭";
                jsonObject.put("isDeviceAdSourceEcpm",isDeviceAdSourceEcpmName);
                jsonObject.put("deviceAdSourceRange",this.deviceAdSourceRange);
                // Only BIDDING_TYPE_BIDDING gets the bidding label, and every other value,
                // including BIDDING_TYPE_UNSET, gets the ordinary label.
                String biddingTypeName = this.biddingType == AdUnit.BIDDING_TYPE_BIDDING ? "竞价" : "普通";
                jsonObject.put("biddingType",biddingTypeName);
                jsonObject.put("weight",this.weight);
            }catch (Throwable throwable){
                // Stops at the first failing put, for example on a NaN float, and still returns
                // the keys already written.
                throwable.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        public String toString() {
            // Shows the bidding type as a label and the device price flag as its raw int. The
            // provider falls back to an empty name when it is null.
            return "AdUnit{" +
                    "adProviderType=" + (adProviderType != null ? adProviderType.getName() : "") +
                    ", appId=" + appId +
                    ", unitId=" + unitId +
                    ", biddingType=" + (this.biddingType == AdUnit.BIDDING_TYPE_BIDDING ? "竞价" : "普通") +
                    ", hybridType=" + hybridType +
                    ", weight=" + weight +
                    ", placementId='" + placementId + '\'' +
                    ", sourceID='" + sourceID + '\'' +
                    ", capsByDay=" + capsByDay +
                    ", capsByHour=" + capsByHour +
                    ", requestFailureLimitHour=" + requestFailureLimitHour +
                    ", showFailureLimitHour=" + showFailureLimitHour +
                    ", unitOverLoadTime=" + unitOverLoadTime +
                    ", showInterval=" + showInterval +
                    ", price=" + price +
                    ", isDeviceAdSourceEcpm=" + isDeviceAdSourceEcpm +
                    ", deviceAdSourceRange=" + deviceAdSourceRange +
                    '}';
        }

        /**
         * Allowed biddingType values. Only BIDDING_TYPE_BIDDING is tested by name in this class.
         */
        public static final int BIDDING_TYPE_UNSET = 0;
        public static final int BIDDING_TYPE_WALLTERFALL = 1;

        public static final int BIDDING_TYPE_BIDDING = 2;

        /**
         * One entry from a unit's adInfos list, carrying its display, link, media, date and
         * tracking fields. Its weightValue is exposed through WeightHelper.IWeight.
         */
        public static class AdOwnData implements WeightHelper.IWeight{

            /**
             * Both constants are 1, matching the documented "1 means yes" for isShowCheck and
             * isShowMark.
             */
            public static final int SHOW_CHECK_SHOW = 1;

            public static final int SHOW_MARK_SHOW = 1;

            public static final int MATERIAL_TYPE_IMG = 1;

            public static final int MATERIAL_TYPE_VIDEO = 2;

            public static final int MATERIAL_TYPE_AUDIO = 3;

             //用户类型
            public static final int USER_TYPE_NONE = 0;
            /**
             * Values for userType: 1 is VIP and 2 is a normal user, with 0 as none.
             */
            public static final int USER_TYPE_VIP = 1;
            public static final int USER_TYPE_NORMAL = 2;
            /**
             * Values for showType. The field's default of 3 equals SHOW_TYPE_WEIGTH.
             */
            public static final int SHOW_TYPE_WEIGTH = 3;
            public static final int SHOW_TYPE_LIST = 4;

            /**
             * Compared against isRecommend, where 1 means recommended.
             */
            public static final int IS_RECOMMEND_ENABLE = 1;

            public static final String INVOKE_TYPE_OPENPROGRAM = "OpenProgram";//打开小程序

            public static final String INVOKE_TYPE_OPEN_WEB = "OpenWeb";//打开网页

            public static final String INVOKE_TYPE_RECOMMEND_APP = "OperationRecommendApp";//运营推荐app

            public static final String INVOKE_TYPE_BUSINESS = "Business";//营业

            public static final String INVOKE_TYPE_DOWNLOAD_APP = "DownLoadApp";//下载app

            public static final String INVOKE_TYPE_OPEN_EXTERNAL_APP = "OpenExternalApp";//打开外部应用

            public static final String INVOKE_TYPE_NOOPERATE = "NoOperate";//无具体操作

            /**
             * 广告id
             */
            @SerializedName("adID")
            public int adID;

            /**
             *广告名称
             */
            @SerializedName("adName")
            public String adName;

            /**
             * 是否加账号认证，1：加， 其他：否
             */
            @SerializedName("isShowCheck")
            public int isShowCheck;


            /**
             * 是否显示广告角标，1：显示 其他：否
             */
            @SerializedName("isShowMark")
            public int isShowMark;

            /**
             * 用户跳转类型：OpenProgram:打开小程序，OpenWeb打开网页，DownLoadApp 推荐下载APP，OpenExternalApp：打开外部应用，OperationRecommendApp：运营推荐app
             */
            @SerializedName("invokeTypeCode")
            public String invokeTypeCode;


            @SerializedName("materialLandscapeConfig")
            public String materialLandscapeConfig;


            @SerializedName("materialVerticalConfig")
            public String materialVerticalConfig;

            @SerializedName("adConfig")
            public String adConfig;

            /**
             * 支持的用户类型，1：vip, 2: 普通用户
             */
            @SerializedName("userType")
            public int userType;


            @SerializedName("deviceViewCount")
            public int deviceViewCount;

            @SerializedName("deviceDayViewCount")
            public int deviceDayViewCount;

            @SerializedName("deviceClickCount")
            public int deviceClickCount;

            /**
             * 权重值
             */
            @SerializedName("weightValue")
            public int weightValue;

            /**
             * Falls back to 3 (SHOW_TYPE_WEIGTH) when the JSON omits showType.
             */
            @SerializedName("showType")
            public int showType = 3;



            /**
             * 1：是 其他否
             */
            @SerializedName("isRecommend")
            public int isRecommend;

            @SerializedName("singleKey")
            public String singleKey;

            @SerializedName("singleID")
            public String singleID;

            @SerializedName("albumKey")
            public String albumKey;

            @SerializedName("albumID")
            public String albumID;

            @SerializedName("packageKey")
            public String packageKey;

            @SerializedName("packageID")
            public String packageId;


            /**
             * Filled from the key materieType as written. Its values follow the MATERIAL_TYPE
             * constants: 1 image, 2 video, 3 audio.
             */
            @SerializedName("materieType")
            public int materialType;
            /**
             *音频地址
             */
            @SerializedName("audioLink")
            public String audioLink;


            @SerializedName("clickUrl")
            public String clickUrl;

            @SerializedName("viewUrl")
            public String viewUrl;

            @SerializedName("linkTitle")
            public String title;

            @SerializedName("linkDesc")
            public String desc;

            @SerializedName("icon")
            public String icon;

            @SerializedName("staticIcon")
            public String staticIcon;


            @SerializedName("entryIcon")
            public String entryIcon;

            @SerializedName("btnText")
            public String btnText;

            @SerializedName("btnPic")
            public String btnPic;


            @SerializedName("audioDuration")
            public float audioDuration;

            /**
             * Kept as a raw long. toString formats both startDate and endDate through
             * DateUtil.getTimeString.
             */
            @SerializedName("startDate")
            public long startDate;

            @SerializedName("endDate")
            public long endDate;

            //活动ID
            @SerializedName("activeTagIDs")
            public String activeTagIDs;

            @SerializedName("selfConfigValue")
            public String selfConfigValue;//自定义 UI 相关配置

            @SerializedName("offBtnPic")
            public String closeBtnPic; //关闭按钮 icon 地址

            @SerializedName("dotTag")
            public String dotTag; //广告追踪监测 ID

            @SerializedName("trackID")
            public String trackID;

            @SerializedName("biddingPrice")
            public float biddingPrice;

            @SerializedName("adIdText")
            public String adLogoText;

            @Override
            public int getWeight() {
                // Returns weightValue as the weight required by WeightHelper.IWeight. An absent
                // key gives 0.
                return weightValue;
            }

            @Override
            public String toString() {
                // Lists every field in one line, formatting the two dates through
                // DateUtil.getTimeString. The key adIdText is printed for the adLogoText field.
                return "AdOwnData{" +
                        "adID=" + adID +
                        ", adName='" + adName + '\'' +
                        ", isShowCheck=" + isShowCheck +
                        ", isShowMark=" + isShowMark +
                        ", invokeTypeCode='" + invokeTypeCode + '\'' +
                        ", materialLandscapeConfig='" + materialLandscapeConfig + '\'' +
                        ", materialVerticalConfig='" + materialVerticalConfig + '\'' +
                        ", adConfig='" + adConfig + '\'' +
                        ", userType='" + userType + '\'' +
                        ", deviceViewCount=" + deviceViewCount +
                        ", deviceDayViewCount=" + deviceDayViewCount +
                        ", deviceClickCount=" + deviceClickCount +
                        ", weightValue=" + weightValue +
                        ", showType=" + showType +
                        ", isRecommend=" + isRecommend +
                        ", singleKey='" + singleKey + '\'' +
                        ", singleID='" + singleID + '\'' +
                        ", albumKey='" + albumKey + '\'' +
                        ", albumID='" + albumID + '\'' +
                        ", packageKey='" + packageKey + '\'' +
                        ", packageId='" + packageId + '\'' +
                        ", materialType=" + materialType +
                        ", audioLink='" + audioLink + '\'' +
                        ", clickUrl='" + clickUrl + '\'' +
                        ", viewUrl='" + viewUrl + '\'' +
                        ", title='" + title + '\'' +
                        ", desc='" + desc + '\'' +
                        ", icon='" + icon + '\'' +
                        ", staticIcon='" + staticIcon + '\'' +
                        ", entryIcon='" + entryIcon + '\'' +
                        ", btnText='" + btnText + '\'' +
                        ", btnPic='" + btnPic + '\'' +
                        ", audioDuration=" + audioDuration +
                        ", startDate=" + DateUtil.getTimeString(startDate) +
                        ", endDate=" + DateUtil.getTimeString(endDate) +
                        ", selfConfigValue='" + selfConfigValue + '\'' +
                        ", closeBtnPic='" + closeBtnPic + '\'' +
                        ", dotTag='" + dotTag + '\'' +
                        ", trackID='" + trackID + '\'' +
                        ", adIdText='" + adLogoText + '\'' +
                        ", activeTagIDs='" + activeTagIDs + '\'' +
                        '}';
            }


        }
    }
}
